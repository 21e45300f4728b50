/*
 * Declares the operations a caller in another JVM can invoke over Java RMI. Policies are passed as
 * BObject, and the batch operations take raw Lists together with product dns, start times and a
 * Map.
 */
package com.taldatia.nms.business.service;

import com.taldatia.nms.valueobject.BObject;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * Every method declares RemoteException, as java.rmi requires of a Remote interface, so any call
 * can fail in transport as well as on the server.
 */
public interface RegularDateRemoteIFC extends Remote {

    public BObject createPolicy(BObject bm) throws RemoteException;

    public BObject updatePolicy(BObject bm) throws RemoteException;

    public void deletePolicy(BObject bm) throws RemoteException;

    public List<BObject> getPolicies(String productDn, Integer start, Integer limit) throws RemoteException;

    public void executeQL(String excuteQL) throws RemoteException;

    public void executeBusinessAddRegularDate(String productDN, List products, long startTime, Integer i) throws RemoteException;

    public void executeBusinessModifyRegularDate(String productDN, List products, long startTime) throws RemoteException;

    public void executeDeleteRegularDateSegments(List ids) throws RemoteException;

    public void executeUpdateRegularDateSegments(List updateSegments) throws RemoteException;

    public void executeCreateOrder(List segmentId) throws RemoteException;

    public void executeCreateEngineerOrder(List segmentId) throws RemoteException;

    public void executeDeleteRegularDateOrders(List orderId) throws RemoteException;

    public void executeUpdateRegularDateOrders(List updateRegularDateOrder) throws RemoteException;

    public void executeOperateOrder(List orderIds, String dac, String operationDn, Map description) throws RemoteException;
}
