/*
 * Remote contract for writing a topology map's node positions back to storage.
 */
package com.taldatia.nms.topo.service;

import com.taldatia.nms.valueobject.sys.RTopoNode;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RTopoRemoteIfc  extends Remote {
    boolean saveTopoPositions(RTopoNode map) throws RemoteException;
}
