/*
 * RMI contract for maintenance policies: create, update, delete, and query by a caller-supplied
 * query string, with a paged variant taking a start offset and a limit; each call may throw
 * RemoteException.
 */
package com.taldatia.nms.alarm.standardization;

import com.taldatia.nms.valueobject.BObject;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface MaintenancePolicyRemoteIFC extends Remote {

    /**
     * 创建策略
     */
    public BObject createPolicy(BObject obj) throws RemoteException;

    /**
     * 编辑策略
     */
    public BObject updatePolicy(BObject obj) throws RemoteException;

    /**
     * 删除策略
     */
    public void deletePolicy(BObject obj) throws RemoteException;

    /**
     * 根据条件查询维护策略
     */
    public List<BObject> getPolicies(String sql)throws RemoteException;

    /**
     * 根据条件查询策略维护策略分页加载
     */
    public List<BObject> getPolicies(String sql,Integer start,Integer limit)throws RemoteException;
}
