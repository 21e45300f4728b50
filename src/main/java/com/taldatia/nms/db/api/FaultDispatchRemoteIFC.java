/*
 * RMI contract for paged fault-dispatch queries. Both methods take a criteria map, a start offset
 * and a limit, and return an untyped list.
 */
package com.taldatia.nms.db.api;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

public interface FaultDispatchRemoteIFC extends Remote {
    List queryFaultDispatch(Map<String, Object> map,int start,int limit) throws RemoteException, Exception;
    List queryFaultDispatchNew(Map<String, Object> keyMap,int start,int limit) throws RemoteException, Exception;
}
