/*
 * Remote interface to the cached OLT element service: trigger a reload, fetch one element by id,
 * or list all of them. Any call may fail with RemoteException.
 */
package com.taldatia.nms.util.service.reload;

import com.taldatia.nms.valueobject.physical.Managedelement;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface OltServiceIFC extends Remote{

    /**
     * reload olt service
     */
    public Integer reloadOltService() throws RemoteException;

    public Managedelement getOltMgr(Long id) throws RemoteException;

    public List<Managedelement> getOltMgrList() throws RemoteException;

}
