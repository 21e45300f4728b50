package com.taldatia.nms.db.api;

import com.taldatia.nms.valueobject.BObject;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * The db service (JNDI prefix "nms.db"): the JPA operations of JpaServerUtil for other processes.
 */
public interface JpaRemoteIFC extends Remote {

    public List findAllObjects(Class cls) throws RemoteException, Exception;

    public Object findObjectById(Class cls, long id) throws RemoteException, Exception;

    public BObject saveObject(long sessionKey, BObject obj) throws RemoteException, Exception;

    public void removeObject(BObject obj) throws RemoteException, Exception;

    public int executeUpdateSQL(String ql) throws RemoteException, Exception;
}
