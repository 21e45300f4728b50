/*
 * RMI remote contract for listing interfaces and interface logs, and for driving one interface:
 * connect, liveness check, disconnect, alarm and resource synchronization, and sending a bus
 * message. Every method can fail with RemoteException on remote communication failure or with
 * InterfaceException for service-side failures.
 */
package com.taldatia.nms.interfaces.api;

import com.taldatia.nms.sesb.common.ESBMessage;
import com.taldatia.nms.valueobject.domain.Interface;
import com.taldatia.nms.valueobject.sys.Log;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface InterfaceRemoteIFC extends Remote {
    public List<Interface> findAllInterfaces() throws RemoteException, InterfaceException;
    public List<Log> findInterfaceLogs(Integer count) throws RemoteException, InterfaceException;
    public boolean connect(Interface iface) throws RemoteException, InterfaceException;
    public boolean isAlive(Interface iface) throws RemoteException, InterfaceException;
    public boolean disconnect(Interface iface) throws RemoteException, InterfaceException;
    public boolean synchronizeAlarms(Interface iface) throws RemoteException, InterfaceException;
    public boolean synchronizeResources(Interface iface) throws RemoteException, InterfaceException;
    public boolean sendMessage(Interface iface, ESBMessage message) throws RemoteException, InterfaceException;
}
