/*
 * Turns CORBA structured alarm events and TCA notifications into queued items and forwards the
 * alarms to a JMS topic on a background thread. alarmNotified copies the event's filterable
 * properties into a map, fills an Alarminformation from known keys and offers it to a bounded
 * queue shared with the inner NotificationProcessor thread, which the constructor starts. That
 * thread polls the queue, sends alarms by JMS and only logs TCAs, until stopListen sets its stop
 * flag and queues a String marker that wakes the waiting poll. JMS is initialised by the
 * constructor and again on every setJmsUrl call.
 */
package com.taldatia.nms.corba.vendor;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.corba.session.TCANotification;
import com.taldatia.nms.util.jms.JMSUtil;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import globaldefs.NVSList_THelper;
import globaldefs.NameAndStringValue_T;
import globaldefs.NamingAttributes_THelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.JMSException;

import notifications.ObjectType_THelper;
import notifications.PerceivedSeverity_THelper;

import org.apache.log4j.Logger;
import org.omg.CORBA.Any;
import org.omg.CosNotification.Property;
import org.omg.CosNotification.StructuredEvent;

public class HuahuanEventListener extends ThreadGroup implements AlarmEventListener {

    private static final Logger logger = Logger.getLogger(HuahuanEventListener.class);

    /**
     * Handoff between the callers of alarmNotified and TCANotified and the processor thread; it
     * holds Alarminformation, TCANotification or the String stop marker.
     */
    public BlockingQueue<Object> events;

    public NotificationProcessor processor;
    private String emsDn = "Huahuan";
    /**
     * Shared by all instances; SimpleDateFormat keeps mutable parse state, so the parse below
     * locks on this object.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss.S");

    private JMSUtil jmsUtil = new JMSUtil();
    /**
     * Default broker URL used by the constructor until setJmsUrl replaces it.
     */
    private String jmsUrl = "tcp://10.175.54.200:61616";

    public void setEmsDn(String emsDn) {
        this.emsDn = emsDn;
    }
    /**
     * The field keeps the new URL even when init fails; the failure is only logged.
     */
    public void setJmsUrl(String jmsUrl) {
        this.jmsUrl= jmsUrl;
        try {
            jmsUtil.init(jmsUrl);
        } catch (JMSException e) {
            logger.error("failed to init jms with [" + jmsUrl + "]", e);
        }
    }


    /**
     * JMS is initialised with the default jmsUrl; setJmsUrl then initialises it again with its
     * value. An init failure is printed and the listener stays alive.
     */
    public HuahuanEventListener() {
        // Field initialisers run after this super call, so jmsUtil and jmsUrl already hold their
        // defaults when the body below runs.
        super("HuahuanEventListener");
        // Capacity 1000: once full, offer returns false and the new item is dropped without any
        // log.
        events = new ArrayBlockingQueue<Object>(1000);
        processor = new NotificationProcessor(this);
        // The processor starts before JMS init; alarms reach it only through alarmNotified, so
        // nothing is sent until a caller queues one.
        processor.start();
        try {
            jmsUtil.init(jmsUrl);
        } catch (JMSException e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns at once without waiting for the processor thread to finish.
     */
    public void stopListen() {
        processor.stopProcess();
    }

    public void TCANotified(TCANotification tca) {

        logger.debug("[TCA] received! " + tca.toString());
        // A full queue makes offer return false, and the TCA is then lost.
        events.offer(tca);

    }

    /**
     * TCAs are only logged; nothing is sent for them.
     */
    void processTCA(TCANotification tca) {
        logger.debug("[TCA] received! " + tca.toString());
        logger.info("processed TCA [" + tca.toString() + "]");
    }

    public void alarmNotified(StructuredEvent alarmValue) {

        logger.debug("[ALARM] received! " + alarmValue);
        // A null event queues nothing.
        if (alarmValue == null)
            return;

        Alarminformation information = new Alarminformation();
        Hashtable propMap = new Hashtable();

        // Properties with the same name overwrite each other, so the last one in filterable_data
        // wins.
        for (int i = 0; i < alarmValue.filterable_data.length; i++) {
            Property prop = alarmValue.filterable_data[i];
            propMap.put(prop.name, prop.value);
            logger.debug("name:" + prop.name + "=" + prop.value);
            System.out.println("name:" + prop.name + "=" + prop.value);
        }

        // Any exception stops filling at that point; the fields set so far stay and the object is
        // still queued below.
        try {
            information.setEmsDn(emsDn);
            // The string's characters are re-encoded as ISO-8859-1 bytes and decoded as GBK,
            // recovering GBK text carried one byte per character; the result becomes the dn.
            if(null != propMap.get("notificationId"))
                information.setDn(new String(((Any) propMap.get("notificationId")).extract_string().getBytes("iso8859_1"), "gbk"));
            information.setCreateDate(new Date());
            information.setNetime(new Date());
            if (null != propMap.get("emsTime")) {
                // Expects the compact pattern: 14 digits, a dot, then fraction digits; a
                // ParseException jumps to the catch and skips every field after this one.
                synchronized (sdf) {
                    information.setEmstime(sdf.parse(((Any) propMap.get("emsTime")).extract_string()));
                }
                logger.debug((((Any) propMap.get("emsTime")).extract_string()));
            }
            // The extracted enum's integer value is mapped by SysUtil.getAlarmSeverity.
            if(null !=propMap.get("perceivedSeverity"))
                information.setSeverity(SysUtil.getAlarmSeverity(PerceivedSeverity_THelper.extract((Any) propMap.get("perceivedSeverity")).value()));
            if(null != propMap.get("nativeProbableCause"))
                information.setDescription(new String(((Any) propMap.get("nativeProbableCause")).extract_string().getBytes("iso8859_1"), "gbk"));
            if(null != propMap.get("EventType"))
                information.setAlarmtype(new String(((Any) propMap.get("EventType")).extract_string().getBytes("iso8859_1"), "gbk"));
            if(null != propMap.get("objectType"))
                information.setObjecttype(SysUtil.getObjectType(ObjectType_THelper.extract((Any) propMap.get("objectType")).value()));
            // Each name/value pair is joined as name:value followed by a dash, e.g. pairs (EMS,a)
            // and (ManagedElement,b) give "EMS:a-ManagedElement:b-", trailing dash included.
            if(null != propMap.get("objectName")){
                NameAndStringValue_T nas[] = NamingAttributes_THelper.extract((org.omg.CORBA.Any) propMap.get("objectName"));
                if (null != nas && nas.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (NameAndStringValue_T value : nas) {
                        sb.append(value.name).append(":").append(value.value).append("-");
                    }
                    information.setObjectname(sb.toString());
                    information.setSourceobjectname(sb.toString());
                }
            }

            // Extracted as an NVS list and joined the same way as objectName.
            if (null != propMap.get("additionalInfo")) {
                NameAndStringValue_T[] nas = NVSList_THelper.extract((org.omg.CORBA.Any) propMap.get("additionalInfo"));
                if (null != nas && nas.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (NameAndStringValue_T value : nas) {
                        sb.append(value.name).append(":").append(value.value).append("-");
                    }
                    information.setAddintionalinfo(sb.toString());
                }
            }
            if(null != propMap.get("nativeEMSName"))
                information.setMenativeemsname(new String(((Any) propMap.get("nativeEMSName")).extract_string().getBytes("iso8859_1"), "gbk"));
            // Set near the end, so an earlier exception leaves it unset; with emsDn "E1" and dn
            // "N1" it is "E1-N1", and a missing notificationId gives "E1-null".
            information.setCorrelationId(information.getEmsDn() + "-" + information.getDn());
            information.setFieldType(10);

        } catch (Exception e) {
            logger.warn("have an exception when parse alarm [" + information.getDn() + "]", e);

        }
        // Queued even after a parse failure, so partially filled alarms still reach JMS.
        events.offer(information);
        logger.debug("event's length[" + events.size() + "]");
    }

    /**
     * Runs on the processor thread; an exception from sendMessage propagates to the run loop,
     * which logs it and keeps polling.
     */
    void processAlarm(Alarminformation information) {
        logger.debug("before send by jms [" + information.getCorrelationId() + "]");
        jmsUtil.sendMessage("NmsTopic_AlarmEvent", information);
        logger.info("send alarm by jms [" + information.getCorrelationId() + "]");
        System.out.println("send alarm by jms [" + information.getCorrelationId() + "]");
    }

    void processNotification() throws InterruptedException {
        // Waits up to 100 seconds; a timeout yields null, which fails every instanceof test below
        // and does nothing.
        Object notify = events.poll(100, TimeUnit.SECONDS);
        // The marker queued by stopProcess only wakes this poll; the loop then rechecks the stop
        // flag.
        if (notify instanceof String) {
            return;
        }
        if (null != notify) {
            logger.debug("get alarm from events[" + events.size() + "]");
        }

        // Dispatch by runtime type; any other object taken from the queue is ignored.
        if (notify instanceof TCANotification)
            processTCA((TCANotification) notify);
        else if (notify instanceof Alarminformation)
            processAlarm((Alarminformation) notify);
        else if (notify instanceof TCANotification)
            processTCA((TCANotification) notify);

    }

    /**
     * Consumer thread that repeatedly calls processNotification on the enclosing listener and
     * shares its queue.
     */
    class NotificationProcessor extends Thread {

        /**
         * Read and written only through the synchronized methods below, so the write from
         * stopListen's thread is visible to this thread.
         */
        boolean isStopped = false;
        HuahuanEventListener eventSink;

        NotificationProcessor(HuahuanEventListener eventSink) {
            super();
            this.eventSink = eventSink;
        }

        public void run() {

            // The flag is checked only between polls, so exit waits for the current poll to
            // return, at most 100 seconds.
            while (isStopped() == false) {
                try {
                    processNotification();
                } catch (Throwable e) {
                    logger.error("Unknown exception occured when process notifcaion!");
                    logger.warn(e);
                }

            }
            logger.info("processor for notificaion exited!");
        }

        /**
         * If the queue is full the marker is dropped, yet the loop still exits after handling its
         * next item, because it rechecks the flag each iteration.
         */
        synchronized void stopProcess() {
            isStopped = true;
            events.offer("time to exit");

        }

        synchronized boolean isStopped() {
            return isStopped;
        }

    }

}
