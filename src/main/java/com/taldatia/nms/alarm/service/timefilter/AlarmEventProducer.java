package com.taldatia.nms.alarm.service.timefilter;

import com.taldatia.nms.alarm.service.core.MsapAlarminformationSynConsumer;
import com.taldatia.nms.util.SysProperty;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The time filter. Every alarm event waits in the delay queue for the setting rmdelay (seconds,
 * default 60) before the consumers handle it. A clear that comes while the raise of the same
 * correlation id is still waiting takes that raise out of the queue, so an alarm that comes and
 * goes within the delay never becomes a current alarm; the clear itself still goes through.
 * MSAP events (field type 10) are also handed to the MSAP alarm sync (MsapAlarminformationSynConsumer).
 */
public class AlarmEventProducer {
    /**
     * The raises put in a delay queue, by correlation id; ClearUpAlarmEventCacheScheduler drops
     * those whose delay has passed.
     */
    private static final ConcurrentHashMap<String, DelayedAlarmEvent> raises = new ConcurrentHashMap<String, DelayedAlarmEvent>();

    private DelayQueue<DelayedAlarmEvent> queue;

    private Log logger;

    private long delayMillis = Long.parseLong(SysProperty.getString("rmdelay", "60").trim()) * 1000;

    private LinkedBlockingQueue<Alarminformation> msapQueue = new LinkedBlockingQueue<Alarminformation>();

    public AlarmEventProducer(DelayQueue<DelayedAlarmEvent> queue, Log logger) {
        this.queue = queue;
        this.logger = logger == null ? LogFactory.getLog(getClass()) : logger;
        Thread msap = new Thread(new MsapAlarminformationSynConsumer(msapQueue), "MsapAlarminformationSynConsumer");
        msap.setDaemon(true);
        msap.start();
    }

    public void produce(Alarminformation info) {
        DelayedAlarmEvent event = new DelayedAlarmEvent(new AlarmEvent(info), delayMillis);
        String id = info.getCorrelationId();
        if (info.getSeverity() == 5) {
            DelayedAlarmEvent raise = id == null ? null : raises.remove(id);
            if (raise != null && queue.remove(raise))
                logger.info("Alarm " + id + " cleared within the delay, its raise is dropped");
        } else if (id != null) {
            raises.put(id, event);
        }
        queue.offer(event);
        if (info.getFieldType() == 10)
            msapQueue.offer(info);
    }

    /**
     * Drops the raises whose delay has passed.
     */
    static void clearUpCache() {
        for (Iterator<Map.Entry<String, DelayedAlarmEvent>> it = raises.entrySet().iterator(); it.hasNext(); ) {
            if (it.next().getValue().getDelay(java.util.concurrent.TimeUnit.MILLISECONDS) <= 0)
                it.remove();
        }
    }
}
