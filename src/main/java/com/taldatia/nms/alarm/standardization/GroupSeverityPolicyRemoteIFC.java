/*
 * RMI contract for creating, updating, deleting and querying group severity policies as BObject
 * values; both query forms take a query string, and the second adds start and limit for paging.
 */
package com.taldatia.nms.alarm.standardization;

import com.taldatia.nms.valueobject.BObject;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface GroupSeverityPolicyRemoteIFC extends Remote {

    public BObject createPolicy(BObject obj) throws RemoteException;

    public BObject updatePolicy(BObject obj) throws RemoteException;

    public void deletePolicy(BObject obj) throws RemoteException;

    public List<BObject> getPolicies(String hql) throws RemoteException;

    public List<BObject> getPolicies(String hql, Integer start, Integer limit) throws RemoteException;

}
