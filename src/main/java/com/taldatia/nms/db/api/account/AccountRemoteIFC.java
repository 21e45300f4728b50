/*
 * RMI contract for account administration. It reads roles, permissions and operators, and inserts,
 * updates and deletes operators and roles. Every method declares a plain Exception, so callers
 * must handle general failures as well as RemoteException.
 */
package com.taldatia.nms.db.api.account;

import com.taldatia.nms.db.components.service.account.Operator;
import com.taldatia.nms.valueobject.domain.Permission;
import com.taldatia.nms.valueobject.domain.Role;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface AccountRemoteIFC extends Remote {

    public List<Role> getAllRoles() throws java.rmi.RemoteException, Exception;

    public List<Permission> getAllPermissions() throws java.rmi.RemoteException, Exception;

    public List<Operator> getAllUsers() throws java.rmi.RemoteException, Exception;

    /**
     * Takes an int id, while the delete methods and queryPU take long ids.
     */
    public List<Role> getRoles(int id) throws RemoteException, Exception;

    public void InsertOperator(Operator operator) throws Exception;

    public void DeleteOperator(long id) throws Exception;

    public void UpdateOperator(Operator operator) throws Exception;

    public List queryPU(long id) throws RemoteException, Exception;

    /**
     * Insert and update both take a raw List, so element types are not checked when the code is
     * compiled.
     */
    public void InsertRole(List roles) throws Exception;

    public void DeleteRole(long id) throws Exception;

    public void UpdateRole(List roles) throws Exception;

    /**
     * Search criteria are passed as an untyped list, and roles and permissions are filtered by a
     * single String.
     */
    public List<Operator> FindOperator(List mapKey) throws Exception;

    public List<Role> FindRole(String limit) throws Exception;

    public List<Permission> FindPermission(String limit) throws Exception;

}
