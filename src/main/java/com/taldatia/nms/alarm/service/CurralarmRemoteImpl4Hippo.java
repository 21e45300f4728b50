/*
 * Exposes current-alarm operations as a remote service and runs the alarm-processing pipeline
 * behind it. start wires CurralarmServer to a JMS change notifier and subscribes a listener to the
 * alarm event topic. The listener hands events through a producer into a shared DelayQueue, which
 * five consumer threads drain. start also launches the cache-cleanup and daily ack-and-clear
 * schedulers, then after thirty seconds schedules automatic alarm sync. Remote calls mostly
 * delegate to the CurralarmOperations or CurralarmServer singletons and wrap failures in
 * ServiceException or RemoteException. stop, also reached through the signal handler, unsubscribes
 * the listener once, guarded by a synchronized flag.
 */
package com.taldatia.nms.alarm.service;

import com.taldatia.hippo.framework.service.DefaultServiceImpl;
import com.taldatia.nms.alarm.cache.AlarmLibCacheManager;
import com.taldatia.nms.alarm.service.core.AlarminformationConsumer;
import com.taldatia.nms.alarm.service.core.CurralarmChangeEvent;
import com.taldatia.nms.alarm.service.core.CurralarmJMSNotifier;
import com.taldatia.nms.alarm.service.core.CurralarmOperations;
import com.taldatia.nms.alarm.service.core.CurralarmServer;
import com.taldatia.nms.alarm.service.core.CurralarmServerStatistics;
import com.taldatia.nms.alarm.service.core.CurralarmWriteWork;
import com.taldatia.nms.alarm.service.core.DebugUtil;
import com.taldatia.nms.alarm.service.core.GeneralMessageArray;
import com.taldatia.nms.alarm.service.core.IllegalCurralarmStateException;
import com.taldatia.nms.alarm.service.timefilter.AlarmEventProducer;
import com.taldatia.nms.alarm.service.timefilter.ClearUpAlarmEventCacheScheduler;
import com.taldatia.nms.alarm.service.timefilter.DelayedAlarmEvent;
import com.taldatia.nms.common.CommonUtil;
import com.taldatia.nms.common.ServiceException;
import com.taldatia.nms.common.SpringContext;
import com.taldatia.nms.common.message.GeneralMessage;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.interfaces.adapters.ManagedInterfaceDiscover;
import com.taldatia.nms.interfaces.adapters.ManagedInterfaceMBean;
import com.taldatia.nms.interfaces.publics.EmsDataCache;
import com.taldatia.nms.util.JVMRegistry;
import com.taldatia.nms.util.ObjectUtil;
import com.taldatia.nms.util.ServerEnv;
import com.taldatia.nms.valueobject.alarm.Alarminformation;
import com.taldatia.nms.valueobject.alarm.Curralarm;
import com.taldatia.nms.valueobject.alarm.HisAlarm;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.physical.Managedelement;
import com.taldatia.nms.valueobject.sys.Ems;
import com.taldatia.nms.valueobject.sys.SysNode;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;

import sun.misc.Signal;
import sun.misc.SignalHandler;

/**
 * Remote service object that also acts as a JVM signal handler, so a delivered signal runs the
 * same shutdown path as stop.
 */
public class CurralarmRemoteImpl4Hippo extends DefaultServiceImpl
        implements FaultRemoteIFC, SignalHandler {

    private Log log = LogFactory.getLog(this.getClass());

    /**
     * Sets the static DebugUtil.useCore flag and registers this instance in JVMRegistry under the
     * key "CurralarmRemoteImpl" as soon as it is constructed, before start runs.
     */
    public CurralarmRemoteImpl4Hippo() throws java.rmi.RemoteException {
        DebugUtil.useCore = true;

        JVMRegistry.getInstance().registerObject("CurralarmRemoteImpl", this);
    }

    @Override
    public String getJndiNamePrefix() {
        return "nms.alarm";
    }


    /**
     * Created in start and cleared in stop, so getAlarmMessageListener returns null before start
     * and after stop.
     */
    private AlarmEventListener m_alarmEventListener = null;
    /**
     * Shared between the producer fed by the listener and the five consumer threads; a DelayQueue
     * hands out an element only after its delay has expired.
     */
    private DelayQueue<DelayedAlarmEvent> delayAlarmEventQueue = null;
    /**
     * Registered as a change listener on CurralarmServer in start, before the server itself is
     * started.
     */
    private CurralarmJMSNotifier jmsNotifier = new CurralarmJMSNotifier();

    public void init() {


    }

    public AlarmEventListener getAlarmMessageListener() {
        return m_alarmEventListener;
    }

    /**
     * Starts the curralarm server, the alarm event subscriber, its consumers and the schedulers.
     *
     * @throws Exception
     */
    public void start() throws Exception {

        // The optional interceptor factory setting is copied into a JVM system property before the
        // curralarm server starts; if reading it throws, the trace is printed and the system
        // property is left untouched.
        String factory = null;
        try {
            factory = getProperty("CurralarmInterceptorFactory");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (factory != null)
            System.setProperty("CurralarmInterceptorFactory", factory);
        // The notifier is added before CurralarmServer.start, so changes made during and after
        // server start reach it.
        CurralarmServer.getInstance().addCurralarmChangeEventListener(jmsNotifier);
        CurralarmServer.getInstance().start();
        try {

            initJms();

            getLogger().debug("begin to initialize the jms subscriber");
            // Builds the event chain in order: the queue first, then the producer that writes into
            // it, then the listener that feeds the producer.
            delayAlarmEventQueue = new DelayQueue<DelayedAlarmEvent>();
            AlarmEventProducer alarmEventProducer = new AlarmEventProducer(delayAlarmEventQueue, null);
            m_alarmEventListener = new AlarmEventListener(alarmEventProducer);
            // The filter is read only when service properties exist; a null or empty value leaves
            // the listener unfiltered.
            String filter = getProperties() == null ? null : getProperty("filter");
            if (filter != null && filter.length() > 0) {
                m_alarmEventListener.setFilterString(filter);
            }
            // The alarm library cache is initialised before the topic subscription is added.
            AlarmLibCacheManager.getInstance().initCache();

            SpringContext.getInstance().getJMSSupport().addTopicSubscriber("NmsTopic_AlarmEvent", m_alarmEventListener);
            // 等待listener初始化完毕
            try {
                Thread.sleep(1000);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Starts five consumer threads over the same delay queue; each runs an
            // AlarminformationConsumer on the shared queue.
            for (int i = 0; i < 5; i++) {
                new Thread(new AlarminformationConsumer(delayAlarmEventQueue)).start();
            }
            ClearUpAlarmEventCacheScheduler.getInstance().startScheduler();
            getLogger().debug("finish to initialize the jms subscriber");
            getLogger().debug("begin to start alarm ack schedule");

            getLogger().debug("begin to start alarm ack schedule");

            getLogger().debug("begin to start ems status check schedule");

            getLogger().debug("begin to start ems status check schedule");
            // When no properties are set, hour and minute stay 0 and 0. When properties exist but
            // a value is missing or not a number, they fall back to 3 and 30. Example: hour " 4 "
            // is trimmed and parsed as 4, while an absent minute gives parseInt(null), which
            // throws NumberFormatException and yields 30.
            int hour = 0, minute = 0;
            if (getProperties() != null) {
                String hourStr = getProperties().getProperty("hour");
                String minuteStr = getProperties().getProperty("minute");
                if (hourStr != null) {
                    hourStr = hourStr.trim();
                }
                if (minuteStr != null) {
                    minuteStr = minuteStr.trim();
                }
                try {
                    hour = Integer.parseInt(hourStr);
                } catch (Exception ex) {
                    hour = 3;
                }
                try {
                    minute = Integer.parseInt(minuteStr);
                } catch (Exception ex) {
                    minute = 30;
                }
            }

            // 每天hour:minute触发一次ALARM确认到历史表
            AlarmAckAndClearScheduler.getInstance().startScheduler("" + hour, "" + minute);
        } catch (Exception e) {
            // A failure anywhere in the setup is printed, logged and rethrown, so the caller sees
            // start fail and the delayed auto-sync thread below is never launched.
            e.printStackTrace();
            logger.debug(e, e);
            throw e;
        }
        // Background thread that waits thirty seconds and then schedules AutoSynAlarmManager. An
        // interrupt during the wait is only printed and scheduling still proceeds, and a
        // scheduling failure is logged rather than thrown.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1000 * 30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    new AutoSynAlarmManager().schedule();
                } catch (Exception e) {
                    logger.error(e, e);
                }
            }
        }).start();


    }

    /**
     * Shuts down the given Quartz scheduler when it is non-null; a SchedulerException is printed
     * and not propagated.
     */
    protected void stopSchedule(Scheduler m_scheduler) {
        try {
            if (m_scheduler != null) {
                m_scheduler.shutdown();
                m_scheduler = null;
            }
        } catch (SchedulerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Guarded by this object's monitor; once true, further stop calls return at once.
     */
    private boolean stop = false;

    /**
     * Stops the alarm event subscriber and the ack-and-clear scheduler; runs only once.
     */
    public void stop() {
        // The check-and-set under the lock makes stop run its body once, even if a signal and a
        // normal shutdown call it from different threads. The unsubscribe work itself runs outside
        // the lock.
        synchronized (this) {
            if (stop) return;
            stop = true;
        }
        logger.debug("Stoping service!!!!!!!!!!");
        // If removing the subscriber throws, the scheduler stop below is skipped. Any exception
        // here is printed and logged, not thrown.
        try {
            if (m_alarmEventListener != null) {
                SpringContext.getInstance().getJMSSupport()
                        .removeTopicSubscriber("NmsTopic_AlarmEvent", m_alarmEventListener);
                m_alarmEventListener = null;
            }

            AlarmAckAndClearScheduler.getInstance().stopScheduler();

        } catch (Exception ex) {
            ex.printStackTrace();
            logger.debug(ex);
        }

    }

    /**
     * Acknowledges a current alarm.
     *
     * @param sessionKey
     * @param curralarm
     * @return the given alarm
     * @throws java.rmi.RemoteException
     * @throws com.taldatia.nms.common.ServiceException
     */
    public Curralarm ackCurrAlarm(long sessionKey, Curralarm curralarm, String userName)
            throws java.rmi.RemoteException, ServiceException {


        try {
            // Acknowledges by the alarm's dn, memo and fault cause. The returned object is the
            // same instance that was passed in, not a re-read copy. Any failure, including a null
            // argument, is logged and wrapped in ServiceException.
            CurralarmOperations.getInstance().ackCurAlarm(sessionKey, curralarm.getDn(), curralarm.getMemo(),curralarm.getFaultCause(), (short) 2,userName);
            return curralarm;
        } catch (Exception e) {
            logger.error(e);
            throw new ServiceException(e);
        }
    }

    /**
     * Clears a current alarm manually.
     *
     * @param sessionKey
     * @param currAlarm
     * @throws java.rmi.RemoteException
     * @throws com.taldatia.nms.common.ServiceException
     */
    public void clearCurrAlarm(long sessionKey, Curralarm currAlarm) throws java.rmi.RemoteException, ServiceException {

        try {
            // The numeric session key is turned into its decimal string by concatenation, for
            // example 42 becomes "42". The alarm's alert key identifies what to clear.
            CurralarmOperations.getInstance().manuClearCurrAlarm(currAlarm.getDn(), sessionKey + "", currAlarm.getAlertkey());

        } catch (Exception e) {
            logger.error(e, e);
            throw new ServiceException(e);
        }
    }

    /**
     * Acknowledges and clears a current alarm.
     *
     * @param sessionKey
     * @param currAlarm
     */
    public void ackAndClearCurrAlarm(long sessionKey, Curralarm currAlarm) throws java.rmi.RemoteException, ServiceException {
        try {
            // Unlike clearCurrAlarm, this passes the alarm's alert group rather than its alert
            // key, and the session key stays numeric.
            CurralarmOperations.getInstance().ackAndClearCurrAlarm(sessionKey, currAlarm.getDn(), currAlarm.getAlertgroup());
        } catch (Exception e) {
            logger.error(e, e);
            throw new ServiceException(e);
        }
    }

    /**
     * @param sessionKey
     * @param curralarm
     * @return
     * @throws java.rmi.RemoteException
     * @throws com.taldatia.nms.common.ServiceException
     */
    public Vector getCustomersByCurralarm(long sessionKey, Curralarm curralarm) throws java.rmi.RemoteException, ServiceException {

        // Delegates by alarm id. A null alarm throws NullPointerException here, outside any try
        // block, so it is not wrapped in ServiceException.
        return getCustomersByCurralarm(sessionKey, curralarm.getId());
    }

    /**
     * @param sessionKey
     * @param _curralarmid
     * @return
     * @throws java.rmi.RemoteException
     * @throws com.taldatia.nms.common.ServiceException
     */
    public Vector getCustomersByCurralarm(long sessionKey, long _curralarmid) throws java.rmi.RemoteException, ServiceException {
        JPAContext context = JPAContext.prepareContext(sessionKey);
        Vector vector = null;
        context.release();
        return vector;
    }

    public Vector getHisalarmsByCustomer(long sessionKey, RCustomer _customer) throws java.rmi.RemoteException, ServiceException {
        JPAContext context = JPAContext.prepareContext(sessionKey);
        Vector vector = null;
        context.release();
        return vector;
    }

    public Vector getCustomersByHisalarm(long sessionKey, HisAlarm _hisalarm) throws java.rmi.RemoteException, ServiceException {
        return null;
    }

    /**
     * @param sessionKey
     * @param _hisalarmID
     * @return
     * @throws java.rmi.RemoteException
     * @throws com.taldatia.nms.common.ServiceException
     */
    public Vector getCustomersByHisalarm(long sessionKey, long _hisalarmID) throws java.rmi.RemoteException, ServiceException {
        JPAContext context = JPAContext.prepareContext(sessionKey);
        Vector vector = null;
        context.release();
        return vector;
    }

    /**
     * @param _sessionKey
     * @param _cond
     * @return
     * @throws java.rmi.RemoteException
     * @throws com.taldatia.nms.common.ServiceException
     */
    public Vector getCurralarmsByCond(long _sessionKey, Map _cond) throws java.rmi.RemoteException, ServiceException {
        JPAContext context = JPAContext.prepareContext(_sessionKey);
        Vector vector = null;
        context.release();
        return vector;
    }

    public Vector getCurralarmsByMe(long _sessionKey, Managedelement _me) throws java.rmi.RemoteException, ServiceException {
        JPAContext context = JPAContext.prepareContext(_sessionKey);
        Vector vector = null;
        context.release();
        return vector;
    }

    /**
     * @param _sessionKey
     * @param _customer
     * @return
     * @throws java.rmi.RemoteException
     * @throws com.taldatia.nms.common.ServiceException
     */
    public Vector getCurralarmsByCustomer(long _sessionKey, RCustomer _customer) throws java.rmi.RemoteException, ServiceException {
        JPAContext context = JPAContext.prepareContext(_sessionKey);
        Vector vector = null;
        context.release();
        return vector;
    }

    /**
     * @return
     * @throws java.rmi.RemoteException
     * @throws com.taldatia.nms.common.ServiceException
     */
    public Vector getCustomersAssociatedCurralarm() throws java.rmi.RemoteException, ServiceException {
        JPAContext context = JPAContext.prepareContext(-1L);
        Vector vector = null;
        context.release();
        return vector;
    }

    private void initJms() {
    }

    public void setNeedToAckedBeforeBecomingHisAlarm(boolean[] _needToAck) throws ServiceException, RemoteException {
        // Passes the array straight to CurralarmOperations; this service keeps no copy of the
        // setting.
        CurralarmOperations.getInstance().setNeedToAckedBeforeBecomingHisAlarm(_needToAck);
    }

    public void setCurAcked(Integer curAck) throws ServiceException, RemoteException {
        // Forwards the setting to CurralarmOperations without validation.
        CurralarmOperations.getInstance().setCurAcked(curAck);
    }


    public void setSendTicket(Integer sendTicket) throws ServiceException, RemoteException {
        // Forwards the setting to CurralarmOperations without validation.
        CurralarmOperations.getInstance().setSendTicket(sendTicket);
    }

    @Override
    public void shieldCurrAlarm(long sessionKey, Curralarm currAlarm, java.util.Date startTime, java.util.Date endTime, long userId, int ifNeedEnd) throws ServiceException, RemoteException {
    }

    @Override
    public void customShield(long sessionKey, String alarmName, String neName, String faultCause, String sourceObjectNameCN, java.util.Date startTime, java.util.Date endTime, long emsId, long userId) throws ServiceException, RemoteException {
    }

    /**
     * Any signal delivered to this handler runs stop, and the flag there makes repeated signals
     * harmless.
     */
    public void handle(Signal signal) {
        stop();
    }

    @Override
    public Object syncAlarms(String emsdn, int fieldtype, List<Alarminformation> _events) throws RemoteException {
        // With a non-empty event list the supplied events are synced directly. Otherwise every
        // current alarm is read from the EMS over JMX and synced. If no proxy can be built, the
        // read throws a NullPointerException inside the try, and the method returns a message
        // string made of a fixed prefix plus the exception message instead of a sync result.
        if (_events != null && _events.size() > 0) {
            return new CurralarmSync().sync(emsdn, fieldtype, _events);
        } else {
            List events = null;
            ManagedInterfaceMBean managedInterfaceMBean = createMI(EmsDataCache.getInstance().getEMS(emsdn));
            try {
                events = managedInterfaceMBean.readAllCurrentAlarms();
            } catch (Exception e) {
                logger.error(e, e);
                return "接口异常:" + e.getMessage();
            }
            return new CurralarmSync().sync(emsdn, fieldtype, events);
        }

    }


    /**
     * @param ems
     * @return a JMXMP proxy to the EMS interface, or null if it cannot be created
     */
    private ManagedInterfaceMBean createMI(Ems ems) {
        // A null ems makes querySysNode fail inside its own try and return null, so this falls
        // into the else branch and logs a null dn.
        SysNode sysNode = querySysNode(ems);
        if (sysNode != null) {
            logger.info("createJmxmpProxy-> " + sysNode.getIpaddress() + ":" + sysNode.getJmxport() + "\\" + ems.getDn());

            try {
                // The proxy is addressed by the system node's IP address and JMX port and is bound
                // to the EMS dn. Any creation error is logged and null is returned.
                return (ManagedInterfaceMBean) ManagedInterfaceDiscover.createJmxmpProxy(ManagedInterfaceMBean.class, sysNode.getIpaddress(), ems.getDn(), sysNode.getJmxport());
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
                return null;
            }
        } else {
            logger.error("Failed to find sysnode : " + (ems == null ? null : ems.getSysNodeDn()));
            return null;
        }
    }

    /**
     * @param ems
     * @return SysNode
     */
    private SysNode querySysNode(Ems ems) {
        try {
            // Looks up the system node by the EMS's sysNodeDn; any exception, including one from a
            // null ems, is logged and turns into a null result.
            SysNode sysNode = JpaClient.getInstance().findObjectByDN(SysNode.class, ems.getSysNodeDn());
            return sysNode;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Reads a serialized alarm list from the file "alarminfo", initialises the service environment
     * and a JPA context, and takes the first alarm. An empty list throws
     * IndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        List<Alarminformation> alarms = (List<Alarminformation>) ObjectUtil.readObject("alarminfo");
        ServerEnv.initServiceEnv();
        JPAContext.prepareContext();
        Alarminformation al = alarms.get(0);

    }

    public List<GeneralMessage> readGeneralMessages(long serial) throws RemoteException, ServiceException {
        // Returns whatever GeneralMessageArray yields for the given serial; no filtering or
        // copying happens here.
        return GeneralMessageArray.getInstance().read(serial);
    }

    public HashMap readCurralarmStat() throws RemoteException, ServiceException {
        // The map mixes key types: the String key "total" and Integer keys 0 through length minus
        // 1 for the severity counters. Example: three counters give keys "total", 0, 1, 2. Each
        // value is read separately, so the counts are not taken as one atomic snapshot.
        HashMap map = new HashMap();
        long total = CurralarmServerStatistics.getInstance().getTotal().longValue();
        map.put("total", total);
        AtomicLong[] al = CurralarmServerStatistics.getInstance().getSeverityNumbers();
        for (int i = 0; i < al.length; i++) {
            map.put(i, al[i].longValue());
        }
        return map;
    }


    public Curralarm updateCurralarm(String dn, final HashMap fieldValueMap) throws RemoteException, ServiceException {
        try {
            // Runs a write work on the alarm named by dn. Each map entry is applied as a field
            // assignment by name, and the work reports an update type while leaving the change
            // event untouched. Keys must be Strings, or the cast fails with ClassCastException.
            // Failures are rethrown as RemoteException, not ServiceException.
            return CurralarmServer.getInstance().curralarmWrite(dn, new CurralarmWriteWork() {
                @Override
                public int prepareBeforeOperation(Curralarm curralarm) throws Exception {
                    Iterator iterator = fieldValueMap.keySet().iterator();
                    while(iterator.hasNext()){
                        String fieldName = (String) iterator.next();
                        Object value = fieldValueMap.get(fieldName);
                        CommonUtil.getInstance().setFiledValue(curralarm,fieldName,value);
                    }
                    return WORK_TYPE_UPDATE;
                }

                @Override
                public void prepareCurralarmChangeEvent(CurralarmChangeEvent event) {
                }
            });
        } catch (Exception e) {
            logger.error(e, e);
            throw new RemoteException(e.getMessage(),e);
        }
    }

    public Curralarm createCurralarm(Curralarm alarm) throws RemoteException, ServiceException {
        try {
            // Only IllegalCurralarmStateException is wrapped in ServiceException; runtime
            // exceptions from creation propagate unchanged.
            return CurralarmServer.getInstance().createCurralarm(alarm);
        } catch (IllegalCurralarmStateException e) {
            logger.error(e, e);
            throw new ServiceException(e);
        }
    }

    public Curralarm deleteCurralarm(String alarmDn) throws RemoteException, ServiceException {
        try {
            // Deletes through the same write-work path as updates: the work changes no fields and
            // only returns the delete type.
            return CurralarmServer.getInstance().curralarmWrite(alarmDn, new CurralarmWriteWork() {
                @Override
                public int prepareBeforeOperation(Curralarm curralarm) throws Exception {
                    return WORK_TYPE_DELETE;
                }

                @Override
                public void prepareCurralarmChangeEvent(CurralarmChangeEvent event) {
                }
            });
        } catch (Exception e) {
            logger.error(e, e);
            throw new ServiceException(e);
        }
    }

    public Curralarm readCurralarm(String dn) throws RemoteException, ServiceException {
        try {
            // Reads the current alarm by dn, wrapping any failure in ServiceException after
            // logging it.
            return CurralarmServer.getInstance().curralarmRead(dn);
        } catch (Exception e) {
            logger.error(e, e);
            throw new ServiceException(e);
        }
    }
}
