package com.taldatia.nms.alarm.service.core;

import com.taldatia.nms.alarm.common.AlarmWrapper;
import com.taldatia.nms.alarm.common.CurralarmInterceptor;
import com.taldatia.nms.alarm.common.CurralarmInterceptorFactory;
import com.taldatia.nms.alarm.service.AlarmRecorder;
import com.taldatia.nms.common.message.GeneralMessage;
import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.alarm.Curralarm;
import com.taldatia.nms.valueobject.alarm.HisAlarm;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanUtils;

/**
 * The current alarms (table F_STATUS), held in memory by dn and changed only through here, one
 * change of a dn at a time. Each create, update and delete runs the interceptor that the factory
 * named by the system property CurralarmInterceptorFactory makes for the alarm (none when it is
 * not set), is stored, counted in CurralarmServerStatistics, recorded by AlarmRecorder, kept in
 * GeneralMessageArray and passed to the change listeners. A deleted alarm becomes a HisAlarm row.
 */
public class CurralarmServer {
    private static CurralarmServer instance = new CurralarmServer();

    private Log logger = LogFactory.getLog(getClass());

    private ConcurrentHashMap<String, Curralarm> alarms = new ConcurrentHashMap<String, Curralarm>();

    private ReentrantLock[] locks = new ReentrantLock[64];

    private List<CurralarmChangeEventListener> listeners = new CopyOnWriteArrayList<CurralarmChangeEventListener>();

    private CurralarmInterceptorFactory interceptorFactory;

    private CurralarmServer() {
        for (int i = 0; i < locks.length; i++)
            locks[i] = new ReentrantLock();
    }

    public static CurralarmServer getInstance() {
        return instance;
    }

    /**
     * Makes the interceptor factory and loads the current alarms of the database.
     */
    public synchronized void start() throws Exception {
        String factory = System.getProperty("CurralarmInterceptorFactory");
        interceptorFactory = factory == null || factory.trim().length() == 0 ? null
                : (CurralarmInterceptorFactory) Class.forName(factory.trim()).newInstance();
        JPAContext context = JPAContext.prepareReadOnlyContext();
        try {
            List list = JPAUtil.getInstance().findAllObjects(context, Curralarm.class);
            alarms.clear();
            CurralarmServerStatistics.getInstance().reset();
            for (Object o : list) {
                Curralarm alarm = (Curralarm) o;
                alarms.put(alarm.getDn(), alarm);
                CurralarmServerStatistics.getInstance().add(alarm.getSeverity(), 1);
            }
        } finally {
            context.release();
        }
        logger.info("CurralarmServer started with " + alarms.size() + " current alarms, interceptor factory " + factory);
    }

    public void addCurralarmChangeEventListener(CurralarmChangeEventListener listener) {
        listeners.add(listener);
    }

    /**
     * The current alarm with this dn, or null.
     */
    public Curralarm curralarmRead(String dn) {
        return alarms.get(dn);
    }

    /**
     * Hands every current alarm to the work; an exception of the work is logged and the others
     * are still read.
     */
    public void curralarmRead(CurralarmReadWork work) {
        for (Curralarm alarm : alarms.values()) {
            try {
                work.readAlarmSafty(alarm);
            } catch (Exception e) {
                logger.error(e, e);
            }
        }
    }

    /**
     * Stores a new current alarm. Returns null when the interceptor turns it down.
     *
     * @throws IllegalCurralarmStateException when it has no dn or its dn is current already
     */
    public Curralarm createCurralarm(Curralarm alarm) throws IllegalCurralarmStateException {
        if (alarm.getDn() == null)
            throw new IllegalCurralarmStateException("Curralarm without dn");
        ReentrantLock lock = lockOf(alarm.getDn());
        lock.lock();
        try {
            if (alarms.containsKey(alarm.getDn()))
                throw new IllegalCurralarmStateException("Curralarm " + alarm.getDn() + " exists already");
            AlarmWrapper wrapper = new AlarmWrapper(alarm);
            CurralarmInterceptor interceptor = createInterceptor(alarm);
            if (interceptor != null && !interceptor.beforeAlarmCreate(wrapper)) {
                logger.info("Curralarm " + alarm.getDn() + " turned down by " + interceptor.getHandleCode());
                return null;
            }
            JPAContext context = JPAContext.prepareContext();
            try {
                JPAUtil.getInstance().createObject(context, -1, alarm);
                context.end();
            } catch (Exception e) {
                throw new IllegalStateException("Failed to store Curralarm " + alarm.getDn(), e);
            } finally {
                context.release();
            }
            alarms.put(alarm.getDn(), alarm);
            CurralarmServerStatistics.getInstance().add(alarm.getSeverity(), 1);
            AlarmRecorder.getInstance().recordCurralarm(alarm, "CREATE");
            if (interceptor != null)
                interceptor.afterAlarmCreate(wrapper);
            fire(new CurralarmChangeEvent(null, alarm, 1));
            return alarm;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs the work on a copy of the current alarm with this dn and then does what the work
     * returns: WORK_TYPE_NONE nothing, WORK_TYPE_UPDATE stores the copy, WORK_TYPE_DELETE moves
     * it to the history table; any other value throws IllegalCurralarmStateException. Returns the
     * alarm as it is afterwards (as it was, when the interceptor turns the change down), or null
     * when there is no current alarm with this dn.
     */
    public Curralarm curralarmWrite(String dn, CurralarmWriteWork work) throws Exception {
        ReentrantLock lock = lockOf(dn);
        lock.lock();
        try {
            Curralarm old = alarms.get(dn);
            if (old == null)
                return null;
            Curralarm alarm = (Curralarm) SerializationUtils.clone(old);
            int type = work.prepareBeforeOperation(alarm);
            if (type == CurralarmWriteWork.WORK_TYPE_NONE)
                return old;
            if (type != CurralarmWriteWork.WORK_TYPE_UPDATE && type != CurralarmWriteWork.WORK_TYPE_DELETE)
                throw new IllegalCurralarmStateException("Curralarm " + dn + ": work type " + type);

            AlarmWrapper wrapper = new AlarmWrapper(alarm);
            CurralarmInterceptor interceptor = createInterceptor(alarm);
            CurralarmChangeEvent event;
            JPAContext context = JPAContext.prepareContext();
            try {
                if (type == CurralarmWriteWork.WORK_TYPE_UPDATE) {
                    if (interceptor != null && !interceptor.beforeAlarmUpdate(wrapper))
                        return old;
                    alarm = (Curralarm) JPAUtil.getInstance().storeObject(context, -1, alarm);
                    context.end();
                    alarms.put(dn, alarm);
                    event = new CurralarmChangeEvent(old, alarm, 3);
                } else {
                    if (interceptor != null && !interceptor.beforeAlarmDelete(wrapper))
                        return old;
                    if (alarm.getDeletedat() == null)
                        alarm.setDeletedat(new Date());
                    HisAlarm hisAlarm = new HisAlarm();
                    BeanUtils.copyProperties(alarm, hisAlarm, "id", "version");
                    JPAUtil.getInstance().removeObject(context, -1, alarm);
                    JPAUtil.getInstance().createObject(context, -1, hisAlarm);
                    context.end();
                    alarms.remove(dn);
                    event = new CurralarmChangeEvent(old, alarm, 2);
                }
            } finally {
                context.release();
            }
            CurralarmServerStatistics.getInstance().add(old.getSeverity(), -1);
            if (type == CurralarmWriteWork.WORK_TYPE_UPDATE) {
                CurralarmServerStatistics.getInstance().add(alarm.getSeverity(), 1);
                AlarmRecorder.getInstance().recordCurralarm(alarm, "UPDATE");
                if (interceptor != null)
                    interceptor.afterAlarmUpdate(wrapper);
            } else {
                AlarmRecorder.getInstance().recordCurralarm(alarm, "DELETE");
                if (interceptor != null)
                    interceptor.afterAlarmDelete(wrapper);
            }
            work.prepareCurralarmChangeEvent(event);
            fire(event);
            return alarm;
        } finally {
            lock.unlock();
        }
    }

    private CurralarmInterceptor createInterceptor(Curralarm alarm) {
        return interceptorFactory == null ? null : interceptorFactory.createCurralarmInterceptor(alarm);
    }

    private ReentrantLock lockOf(String dn) {
        return locks[(dn.hashCode() & 0x7fffffff) % locks.length];
    }

    private void fire(CurralarmChangeEvent event) {
        GeneralMessageArray.getInstance().add(new GeneralMessage(event.getCurralarm(), event.getEventType()));
        for (CurralarmChangeEventListener listener : listeners) {
            try {
                listener.fireOnCurralarmChange(event);
            } catch (Exception e) {
                logger.error(e, e);
            }
        }
    }
}
