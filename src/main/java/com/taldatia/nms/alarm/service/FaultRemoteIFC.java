/*
 * Declares the remote (RMI) operations of the current-alarm service. Every method can throw
 * RemoteException, and all of them except syncAlarms can also throw ServiceException. Operator
 * actions take a session key together with a Curralarm or its id, the queries return raw Vectors
 * or maps of alarms and customers, and the setters carry server-wide alarm policies. Because this
 * is an RMI interface, arguments and results that are not Remote travel by value and must be
 * serializable.
 */
package com.taldatia.nms.alarm.service;

import com.taldatia.nms.common.ServiceException;
import com.taldatia.nms.common.message.GeneralMessage;
import com.taldatia.nms.valueobject.alarm.Alarminformation;
import com.taldatia.nms.valueobject.alarm.Curralarm;
import com.taldatia.nms.valueobject.alarm.HisAlarm;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.physical.Managedelement;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The current-alarm service (JNDI nms.alarm): acknowledge and clear, the alarm policies, CRUD on
 * current alarms, EMS resynchronisation and monitoring.
 */
public interface FaultRemoteIFC extends Remote {

    /**
     * The returned Curralarm reaches an RMI client as a copy; later changes the client makes to it
     * are not seen by the server unless sent back.
     */
    Curralarm ackCurrAlarm(long sessionKey, Curralarm curralarm, String userName) throws RemoteException, ServiceException;

    void clearCurrAlarm(long sessionKey, Curralarm currAlarm) throws RemoteException, ServiceException;

    void ackAndClearCurrAlarm(long sessionKey, Curralarm currAlarm) throws RemoteException, ServiceException;

    /**
     * There are two overloads each for current and for history alarms: one takes the alarm object,
     * the other only its numeric id.
     */
    Vector getCustomersByCurralarm(long sessionKey, Curralarm curralarm) throws RemoteException, ServiceException;

    Vector getCustomersByCurralarm(long sessionKey, long _curralarmid) throws RemoteException, ServiceException;

    Vector getHisalarmsByCustomer(long sessionKey, RCustomer _customer) throws RemoteException, ServiceException;

    Vector getCustomersByHisalarm(long sessionKey, HisAlarm _hisalarm) throws RemoteException, ServiceException;

    Vector getCustomersByHisalarm(long sessionKey, long _hisalarmid) throws RemoteException, ServiceException;

    /**
     * The raw Map and Vector types carry no element type, so callers cast the results; over RMI
     * the map and its contents must be serializable.
     */
    Vector getCurralarmsByCond(long _sessionKey, Map _cond) throws RemoteException, ServiceException;

    Vector getCurralarmsByMe(long _sessionKey, Managedelement _me) throws RemoteException, ServiceException;

    Vector getCurralarmsByCustomer(long _sessionKey, RCustomer _customer) throws RemoteException, ServiceException;

    Vector getCustomersAssociatedCurralarm() throws RemoteException, ServiceException;

    /**
     * Indexed by severity, 0 critical to 5 cleared, with one flag per severity.
     */
    void setNeedToAckedBeforeBecomingHisAlarm(boolean[] _needToAck) throws ServiceException, RemoteException;

    void setCurAcked(Integer curAck) throws ServiceException, RemoteException;

    void setSendTicket(Integer sendTicket) throws ServiceException, RemoteException;

    void shieldCurrAlarm(long sessionKey, Curralarm currAlarm, Date startTime, Date endTime,
                         long userId, int ifNeedEnd) throws ServiceException, RemoteException;

    void customShield(long sessionKey, String alarmName, String neName, String faultCause,
                      String sourceObjectNameCN, Date startTime, Date endTime, long emsId, long userId)
            throws ServiceException, RemoteException;

    /**
     * Returns the CurralarmSync result, or an error text when the EMS could not be read.
     */
    Object syncAlarms(String emsdn, int fieldtype, List<Alarminformation> _events) throws RemoteException;

    List<GeneralMessage> readGeneralMessages(long serial) throws RemoteException, ServiceException;

    HashMap readCurralarmStat() throws RemoteException, ServiceException;

    Curralarm updateCurralarm(String dn, HashMap fieldValueMap) throws RemoteException, ServiceException;

    /**
     * Apart from create, which takes the whole alarm, these calls address an alarm by its dn; each
     * returns the alarm to the caller as a copy.
     */
    Curralarm createCurralarm(Curralarm alarm) throws RemoteException, ServiceException;

    Curralarm deleteCurralarm(String alarmDn) throws RemoteException, ServiceException;

    Curralarm readCurralarm(String dn) throws RemoteException, ServiceException;
}
