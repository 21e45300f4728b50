package com.taldatia.nms.alarm.service;

import com.taldatia.nms.alarm.common.AlarmProcessException;
import com.taldatia.nms.valueobject.alarm.Curralarm;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * 告警根源分析接口
 */
public interface RootAnalysisRemoteIFC extends Remote {

    /**
     * @param curralarm
     */
    void sentToRootAnalysisQueue(Curralarm curralarm) throws RemoteException, AlarmProcessException;

}
