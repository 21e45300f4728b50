/*
 * RMI contract for customer records. Records are updated through a generic BObject, listed by DN
 * and deleted by passing a key object.
 */
package com.taldatia.nms.db.api.customer;

import com.taldatia.nms.valueobject.BObject;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface CustomerRemoteIFC extends Remote {
    BObject updateCustomer(BObject msg) throws RemoteException, Exception;
    List<BObject> getAllObject(String dn) throws RemoteException, Exception;
    void delete(BObject key) throws RemoteException, Exception;
}
