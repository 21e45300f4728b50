/*
 * Exposes the current-alarm service remotely and boots its alarm-processing pipeline. start
 * registers a JMS notifier on the CurralarmServer singleton and starts that server. It then
 * subscribes an AlarmEventListener to the alarm event topic; the listener hands events to an
 * AlarmEventProducer, which fills a DelayQueue drained by five AlarminformationConsumer threads.
 * It also starts the cache-cleanup and ack-and-clear schedulers and, on its own thread after a 30
 * second pause, the automatic alarm sync. Remote operations delegate to the CurralarmOperations
 * and CurralarmServer singletons, while stop, also reached through the signal handler, runs its
 * teardown at most once.
 */
package com.taldatia.nms.alarm.service;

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

import gxlu.afx.system.common.service.DefaultServiceImpl;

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
 * Implements SignalHandler so that a delivered signal runs the same teardown as stop.
 */
public class CurralarmRemoteImpl extends DefaultServiceImpl implements FaultRemoteIFC,SignalHandler {
    private Log log = LogFactory.getLog(getClass());

    /**
     * Created in start and set back to null in stop after it is unsubscribed; stop's null check
     * skips unsubscribing when start never reached the subscription step.
     */
    private AlarmEventListener m_alarmEventListener = null;

    /**
     * Shared by the producer and all five consumer threads. A DelayQueue releases an element only
     * once its getDelay has reached zero, which is how events are handed out in time order.
     */
    private DelayQueue<DelayedAlarmEvent> delayAlarmEventQueue = null;
    
    /**
     * Sets DebugUtil.useCore and registers this instance in the JVMRegistry singleton under the
     * key "CurralarmRemoteImpl" before any alarm work runs.
     */
    public CurralarmRemoteImpl() throws RemoteException {
        DebugUtil.useCore = true;
        JVMRegistry.getInstance().registerObject("CurralarmRemoteImpl",this);

    }



    @Override
    public String getJndiNamePrefix() {
        return "nms.alarm";
    }

    public void init(){

    }

    public AlarmEventListener getAlarmMessageListener() {
        return m_alarmEventListener;
    }
    private  CurralarmJMSNotifier jmsNotifier = new CurralarmJMSNotifier();
    /**
     * Order matters here. The interceptor factory property is copied into the system properties
     * and the JMS notifier is added before CurralarmServer starts, so both are in place from its
     * first change event. An exception inside the main try block is logged and rethrown, so the
     * remaining setup steps and the delayed auto-sync thread below are skipped.
     */
    public void start() throws Exception {
        // A failure reading the property is only printed; factory then stays null and the system
        // property is left untouched.
        String factory = null;
        try {
            factory = getProperty("CurralarmInterceptorFactory");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(factory != null)System.setProperty("CurralarmInterceptorFactory",factory);

 
        CurralarmServer.getInstance().addCurralarmChangeEventListener(jmsNotifier);
        CurralarmServer.getInstance().start();
        try {
            initJms();


            getLogger().debug("begin to initialize the jms subscriber");

            // 保证告警按照时间先后顺序进行入队列处理
            delayAlarmEventQueue = new DelayQueue<DelayedAlarmEvent>();

            AlarmEventProducer alarmEventProducer = new AlarmEventProducer(delayAlarmEventQueue, getLogger());

            m_alarmEventListener = new AlarmEventListener(alarmEventProducer);

            // setFilterString is called only when a properties object exists and the filter value
            // is non-empty; otherwise the listener is left as constructed.
            String filter = getProperties() == null ? null : getProperty("filter");
            if (filter != null && filter.length() > 0) {
                m_alarmEventListener.setFilterString(filter);
            }

            // Runs before the topic subscription below, so the cache initialisation has returned
            // before the listener is attached.
            AlarmLibCacheManager.getInstance().initCache();

            // From here on, events published on "NmsTopic_AlarmEvent" reach the listener, go
            // through the producer and land in delayAlarmEventQueue.
            SpringContext.getInstance().getJMSSupport().addTopicSubscriber("NmsTopic_AlarmEvent", m_alarmEventListener);

            // One second pause before the consumers start; an interrupt is printed and startup
            // continues.
            try {
                Thread.sleep(1000);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // 单开5条线程，从队列中取数据处理
            for (int i = 0; i < 5; i++) {
                // Every consumer is given the same queue instance, so all five compete for the
                // events in it.
                new Thread(new AlarminformationConsumer(delayAlarmEventQueue)).start();
            }
            ClearUpAlarmEventCacheScheduler.getInstance().startScheduler();
            getLogger().debug("finish to initialize the jms subscriber");

            getLogger().debug("begin to start alarm ack schedule");
            getLogger().debug("begin to start alarm ack schedule");

            getLogger().debug("begin to start ems status check schedule");
            getLogger().debug("begin to start ems status check schedule");

            // Without a properties object both values stay 0, and the scheduler gets "0" and "0".
            // With properties, each value falls back on its own: a missing or non-numeric hour
            // becomes 3 and a missing or non-numeric minute becomes 30. For example, hour " 5 "
            // with no minute gives "5" and "30".
            int hour = 0;
            int minute = 0;
            if (getProperties() != null) {
                String hourStr = getProperties().getProperty("hour");
                String minuteStr = getProperties().getProperty("minute");

                // Trimming lets values with surrounding spaces still parse, since parseInt rejects
                // them; a null value skips the trim and then fails parseInt, taking the fallback.
                if (hourStr != null)
                    hourStr = hourStr.trim();
                if (minuteStr != null)
                    minuteStr = minuteStr.trim();
                try {
                    hour = Integer.parseInt(hourStr);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    hour = 3;
                }
                try {
                    minute = Integer.parseInt(minuteStr);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    minute = 30;
                }
            }

            // The ints are turned into strings by concatenation, e.g. 3 and 30 become "3" and
            // "30".
            AlarmAckAndClearScheduler.getInstance().startScheduler(hour+"", minute+"");
        } catch (Exception e) {
            e.printStackTrace();
            logger.debug(e,e);
            throw e;
        }
        
        // Runs on a separate thread so start returns without waiting the 30 seconds. An
        // interrupted sleep is printed and the sync is scheduled early, and an exception from
        // creating or scheduling AutoSynAlarmManager is logged and ends the thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(30*1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }                
                try {
                    AutoSynAlarmManager autoSynAlarmManager = new AutoSynAlarmManager();
                    autoSynAlarmManager.schedule();                    
                } catch (Exception e) {
                    logger.error(e,e);
                }
            }
        }).start();

    }
    
    /**
     * Shuts down the given Quartz scheduler when it is non-null; a SchedulerException is printed
     * and not passed to the caller.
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
     * Guarded by this instance's monitor and never reset, so every call to stop after the first
     * returns at once, including calls arriving through handle.
     */
    private boolean stop = false;
    /**
     * Unsubscribing and stopping the ack scheduler share one try block, so an exception from
     * removeTopicSubscriber also skips stopScheduler; either failure is printed and logged, not
     * thrown.
     */
    public void stop() {
        synchronized (this){
            if(stop)return;
            stop = true;;            
        }
        logger.debug("Stoping service!!!!!!!!!!");
        try {
            if (m_alarmEventListener != null) {
                SpringContext.getInstance().getJMSSupport().removeTopicSubscriber("NmsTopic_AlarmEvent", m_alarmEventListener);

                m_alarmEventListener = null;
            }
            AlarmAckAndClearScheduler.getInstance().stopScheduler();
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.debug(ex);
        }
    }


    /**
     * Passes the alarm's dn, memo and fault cause, with the fixed short value 2, to
     * CurralarmOperations. It returns the same object the caller passed in rather than a reloaded
     * alarm, and any exception is logged and wrapped in ServiceException.
     */
    public Curralarm ackCurrAlarm(long sessionKey,Curralarm curralarm, String userName) throws RemoteException, ServiceException {
        try {
            CurralarmOperations.getInstance().ackCurAlarm(sessionKey,curralarm.getDn(),curralarm.getMemo(),curralarm.getFaultCause() ,(short)2,userName);
            return curralarm;
        } catch (Exception e) {
            logger.error(e);
            throw new ServiceException(e);
        }
    }

    /**
     * sessionKey is passed as its decimal string, e.g. 42 becomes "42", together with the alarm's
     * dn and alert key.
     */
    public  void clearCurrAlarm(long sessionKey,Curralarm currAlarm) throws RemoteException, ServiceException{
         try {
            CurralarmOperations.getInstance().manuClearCurrAlarm(currAlarm.getDn(),sessionKey + "",currAlarm.getAlertkey());
        }  catch (Exception e) {
            logger.error(e,e);
            throw new ServiceException(e);
        }
    }

    /**
     * Unlike clearCurrAlarm, this passes the alarm's alert group rather than its alert key, along
     * with the numeric session key.
     */
    public void ackAndClearCurrAlarm(long sessionKey, Curralarm currAlarm) throws RemoteException, ServiceException{
        try {
            CurralarmOperations.getInstance().ackAndClearCurrAlarm(sessionKey,currAlarm.getDn(),currAlarm.getAlertgroup());
        }  catch (Exception e) {
            logger.error(e,e);
            throw new ServiceException(e);
        }
    }

    public Vector getCustomersByCurralarm(long sessionKey, Curralarm curralarm) throws RemoteException, ServiceException {
        return getCustomersByCurralarm(sessionKey, curralarm.getId());
    }

    public Vector getCustomersByCurralarm(long sessionKey, long _curralarmid) throws RemoteException, ServiceException {
        JPAContext context = JPAContext.prepareContext(sessionKey);
        try {
            Vector vector = null;
            return vector;
        }
 
           finally {
                context.release();
            }
   }

    public Vector getHisalarmsByCustomer(long sessionKey, RCustomer _customer) throws RemoteException, ServiceException{
      JPAContext context = JPAContext.prepareContext(sessionKey);
        try {
            Vector vector = null;
            return vector;
        }
        finally {
                context.release();
            }

    }

    public Vector getCustomersByHisalarm(long sessionKey, HisAlarm _hisalarm) throws RemoteException, ServiceException{
        return null;
    }

    public Vector getCustomersByHisalarm(long sessionKey, long _hisalarmid) throws RemoteException, ServiceException {
        JPAContext context = JPAContext.prepareContext(sessionKey);
        try {
            Vector vector = null;
            return vector;
        }
        finally {
                context.release();
            }
   }

    public Vector getCurralarmsByCond(long _sessionKey,Map _cond) throws RemoteException, ServiceException {
        JPAContext context = JPAContext.prepareContext(_sessionKey);
        try {
            Vector vector = null;
            return vector;
        } finally {
                context.release();
            }
    }

    public Vector getCurralarmsByMe(long _sessionKey, Managedelement _me) throws RemoteException, ServiceException{
        JPAContext context = JPAContext.prepareContext(_sessionKey);
        try {
            Vector vector = null;
            return vector;
        }
        finally {
                context.release();
            }
 
    }

    public Vector getCurralarmsByCustomer(long _sessionKey, RCustomer _customer) throws RemoteException, ServiceException {
        JPAContext context = JPAContext.prepareContext(_sessionKey);
        try {
            Vector vector = null;
            return vector;
        }
        finally {
                context.release();
            }
    }

    public Vector getCustomersAssociatedCurralarm() throws RemoteException, ServiceException{
        JPAContext context = JPAContext.prepareContext(-1);
        try {
            Vector vector = null;
            return vector;
        }
        finally {
                context.release();
            }
    }
    private void initJms() {



    }


    /**
     * These three setters forward settings straight to the CurralarmOperations singleton, so a
     * change applies to every user of that singleton, not only to this service instance.
     */
    public void setNeedToAckedBeforeBecomingHisAlarm(boolean[] _needToAck)throws ServiceException, RemoteException {
        CurralarmOperations.getInstance().setNeedToAckedBeforeBecomingHisAlarm(_needToAck);
    }

    public void setCurAcked(Integer curAck) throws ServiceException, RemoteException{
        CurralarmOperations.getInstance().setCurAcked(curAck);
    }

    public void setSendTicket(Integer sendTicket)throws ServiceException, RemoteException {
        CurralarmOperations.getInstance().setSendTicket(sendTicket);
    }

    public void shieldCurrAlarm(long sessionKey,
                                Curralarm currAlarm, Date startTime, Date endTime,
                                long userId, int ifNeedEnd) throws ServiceException, RemoteException {
    }

    public void customShield(long sessionKey, String alarmName, String neName, String faultCause,
                             String sourceObjectNameCN, Date startTime, Date endTime,long emsId, long userId)
            throws ServiceException, RemoteException {
    }

    /**
     * Every signal, whatever its type, triggers stop.
     */
    public void handle(Signal signal) {
     stop();
    }

    /**
     * A non-empty event list from the caller is synced directly. Only a null or empty list makes
     * the service read all current alarms from the EMS over JMX. A read failure returns a fixed
     * prefix plus the exception message instead of a sync result, so callers must be ready for a
     * String. If createMI returns null, the call inside the try throws and takes the same
     * error-string path.
     */
    public Object syncAlarms(String emsdn,int fieldtype,List<Alarminformation> _events) throws RemoteException {

        if(_events != null && _events.size() > 0)
        return new CurralarmSync().sync(emsdn,fieldtype, _events);

        ManagedInterfaceMBean managedInterfaceMBean = createMI(EmsDataCache.getInstance().getEMS(emsdn));

        List events = null;
        try {
            events = managedInterfaceMBean.readAllCurrentAlarms();
        } catch (Exception e) {
            logger.error(e,e);
            return "接口异常:"+e.getMessage();
        }

        return new CurralarmSync().sync(emsdn,fieldtype, events);

    }

    /**
     * Builds a JMXMP proxy from the sys node's IP address and JMX port, with the EMS dn as the
     * name argument. It returns null when no sys node is found or proxy creation fails. A null ems
     * also ends in the else branch, because querySysNode catches the resulting exception and
     * returns null.
     */
    private ManagedInterfaceMBean createMI(Ems ems) {
        SysNode sysNode = querySysNode(ems);
        if(sysNode != null) {
            logger.info("createJmxmpProxy-> "+sysNode.getIpaddress()+":"+sysNode.getJmxport()+"\\"+ems.getDn());
            try {

                return (ManagedInterfaceMBean) ManagedInterfaceDiscover.createJmxmpProxy(ManagedInterfaceMBean.class,
                                sysNode.getIpaddress(), ems.getDn(), sysNode.getJmxport());
            } catch (Exception e) {
                logger.error(e.getMessage(),e);
                return null;
            }
        } else {
            logger.error("Failed to find sysnode : "+(ems == null ? null : ems.getSysNodeDn()));
            return null;
        }

    }

    /**
     * Looks the node up by the EMS's sys node dn through JpaClient; any exception, including one
     * from a null ems, is logged and turned into a null result.
     */
    private SysNode querySysNode(Ems ems) {
        try {
            SysNode sysNode = JpaClient.getInstance().findObjectByDN(SysNode.class,ems.getSysNodeDn());
            return sysNode;
        } catch (Exception e) {
            logger.error(e.getMessage(),e);
            return null;
        }
    }


    public static void main(String[] args) throws Exception {
        List<Alarminformation> alarms = (List<Alarminformation>) ObjectUtil.readObject("alarminfo");


        ServerEnv.initServiceEnv();
        JPAContext.prepareContext();
        Alarminformation al = alarms.get(0);
    }


    public List<GeneralMessage> readGeneralMessages(long serial) throws RemoteException, ServiceException {
        return GeneralMessageArray.getInstance().read(serial);
    }

    /**
     * The map mixes key types: the String "total" and Integer indexes 0 to n-1, one per severity
     * counter. For example, with three counters it holds "total", 0, 1 and 2. Each atomic counter
     * is read separately, so the total and the per-severity numbers may come from slightly
     * different moments.
     */
    public HashMap readCurralarmStat() throws RemoteException, ServiceException {
        HashMap map = new HashMap();
        long total = CurralarmServerStatistics.getInstance().getTotal().longValue();
        map.put("total",total);
        AtomicLong[] al = CurralarmServerStatistics.getInstance().getSeverityNumbers();
        for(int i=0;i<al.length;i++) {
            map.put(i,al[i].longValue());
        }
        return map;
    }

    /**
     * CurralarmServer supplies the alarm to the write work, and each map entry is applied to it by
     * field name through CommonUtil.setFiledValue in the map's iteration order. Exceptions here
     * become RemoteException, while the other write methods in this class throw ServiceException.
     */
    public Curralarm updateCurralarm(String dn,final HashMap fieldValueMap) throws RemoteException, ServiceException {
        try {
            return  CurralarmServer.getInstance().curralarmWrite(dn, new CurralarmWriteWork() {
                @Override
                public int prepareBeforeOperation(Curralarm curralarm) throws Exception {
                    Iterator iterator = fieldValueMap.keySet().iterator();
                    while (iterator.hasNext()){
                        String fieldName = (String) iterator.next();
                        Object value = fieldValueMap.get(fieldName);
                        CommonUtil.getInstance().setFiledValue(curralarm,fieldName,value);
                    }

                    // The other write work in this class, used by deleteCurralarm, returns WORK_TYPE_DELETE.
                    return WORK_TYPE_UPDATE;
                }

                @Override
                public void prepareCurralarmChangeEvent(CurralarmChangeEvent event) {

                }
            });
        } catch (Exception e) {
            logger.error(e,e);
            throw new RemoteException(e.getMessage(),e);
        }
    }

    /**
     * Only IllegalCurralarmStateException is logged and wrapped; any runtime exception from
     * createCurralarm propagates unchanged.
     */
    public Curralarm createCurralarm(Curralarm alarm) throws RemoteException, ServiceException {
        try {
            return  CurralarmServer.getInstance().createCurralarm(alarm);
        }catch (IllegalCurralarmStateException e) {
            logger.error(e,e);
            throw new ServiceException(e);
        }

    }

    /**
     * No fields are changed before the delete work type is returned; the result is whatever
     * curralarmWrite returns for the alarm under alarmDn.
     */
    public Curralarm deleteCurralarm(String alarmDn) throws RemoteException, ServiceException {

        try {
            return  CurralarmServer.getInstance().curralarmWrite(alarmDn, new CurralarmWriteWork() {
                @Override
                public int prepareBeforeOperation(Curralarm curralarm) throws Exception {
                    return WORK_TYPE_DELETE;
                }

                @Override
                public void prepareCurralarmChangeEvent(CurralarmChangeEvent event) {

                }
            });
        } catch (Exception e) {
            logger.error(e,e);
            throw new ServiceException(e);
        }

    }

    /**
     * Reads through CurralarmServer by dn; any exception is logged and wrapped in
     * ServiceException.
     */
    public Curralarm readCurralarm(String dn) throws RemoteException, ServiceException {
        try {
            Curralarm curralarm = CurralarmServer.getInstance().curralarmRead(dn);
            return  curralarm;

        } catch (Exception e) {
            logger.error(e,e);
            throw new ServiceException(e);
        }


    }
}
