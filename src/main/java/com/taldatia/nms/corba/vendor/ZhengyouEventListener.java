/*
 * Turns CORBA structured alarm events and TCA notifications into queued items, forwards the alarms
 * to a JMS topic on a background thread, and records each recognised field in a per-EMS daily text
 * file. alarmNotified copies the event's filterable properties into a map, writes each field to
 * the DailyFileWriter as it fills an Alarminformation, and offers the result to a bounded queue
 * read by the inner NotificationProcessor thread, which the constructor starts. That thread sends
 * each alarm by JMS, appends a summary and an empty line to the daily file, and only logs TCAs.
 * stopListen sets its stop flag and queues a String marker that wakes the waiting poll.
 */
package com.taldatia.nms.corba.vendor;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.corba.AlarmFileUtils;
import com.taldatia.nms.corba.session.TCANotification;
import com.taldatia.nms.util.DailyFileWriter;
import com.taldatia.nms.util.SysProperty;
import com.taldatia.nms.util.jms.JMSUtil;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import globaldefs.NameAndStringValue_T;
import globaldefs.NamingAttributes_THelper;

import java.io.IOException;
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

public class ZhengyouEventListener extends ThreadGroup implements AlarmEventListener{

    private static final Logger logger = Logger.getLogger(ZhengyouEventListener.class);

    /**
     * Handoff between the notification callers and the processor thread; it holds
     * Alarminformation, TCANotification or the String stop marker, up to 1000 items.
     */
    public BlockingQueue<Object> events;

    public NotificationProcessor processor;
    private String emsDn = "ZhengYou";
    /**
     * Compact pattern for parsing emsTime; SimpleDateFormat keeps mutable state, so every use
     * locks on it.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss.S");
    /**
     * Pattern with separators, used only for text written to the daily file; locked for the same
     * reason.
     */
    private static SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");

    private JMSUtil jmsUtil = new JMSUtil();
    /**
     * The broker URL key NMS_JMS_BROKER_URL is read through SysProperty, with a default URL passed
     * as the second argument.
     */
    private String jmsUrl = SysProperty.getString("NMS_JMS_BROKER_URL", "tcp://10.181.130.2:61616");
    /**
     * Stays null until setEmsDn or the first alarmNotified call creates it.
     */
    private DailyFileWriter dailyFileWriter = null;

    public void setEmsDn(String emsDn) {
        this.emsDn = emsDn;
        // Each call creates a new writer for the given name and replaces the previous one.
        dailyFileWriter = new DailyFileWriter(emsDn);
    }
    /**
     * Like the other listener, this reinitialises JMS with the given URL. A failure is only
     * printed.
     */
    public void setJmsUrl(String jmsUrl) {
        this.jmsUrl= jmsUrl;
        System.out.println("setJmsUrl:"+jmsUrl);
        try {
            jmsUtil.init(jmsUrl);
        } catch (JMSException e) {
            e.printStackTrace();
        }
    }


    public ZhengyouEventListener() {
        super("ZhengyouEventListener");
        // Once 1000 items are waiting, offer returns false and new items are dropped.
        events = new ArrayBlockingQueue<Object>(1000);
        processor = new NotificationProcessor(this);
        // The processor starts before JMS init; it sends only what alarmNotified queues, and field
        // initialisers have already created jmsUtil.
        processor.start();
        try {
            jmsUtil.init(jmsUrl);
        } catch (JMSException e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns at once without waiting for the processor thread.
     */
    public void stopListen() {
        processor.stopProcess();
    }

    public void TCANotified(TCANotification tca) {

        logger.debug("[TCA] received! " + tca.toString());
        // Dropped when the queue is full, since offer then returns false.
        events.offer(tca);

    }

    /**
     * TCAs are only logged at debug level; nothing is sent or written to the file.
     */
    void processTCA(TCANotification tca) {
        logger.debug("[TCA] received! " + tca.toString());
    }

    public void alarmNotified(StructuredEvent alarmValue) {
        logger.debug("[ALARM] received! " + alarmValue);
        // Created before the null check, so even a null event leaves a writer in place; this makes
        // sure processAlarm always finds one.
        if(dailyFileWriter == null)
            dailyFileWriter = new DailyFileWriter(emsDn);

        if (alarmValue == null)
            return;

        Alarminformation information = new Alarminformation();
        Hashtable propMap = new Hashtable();

        // Properties with the same name overwrite each other, so the last one wins.
        for (int i = 0; i < alarmValue.filterable_data.length; i++) {
            Property prop = alarmValue.filterable_data[i];
            propMap.put(prop.name, prop.value);
        }

        // Any exception, including an IOException from a write, stops filling here; the partial
        // object is still queued below.
        try {

            // If this first write throws, no field is set and an empty Alarminformation is still
            // queued.
            dailyFileWriter.write("[ALARM] received! " );
            String receivedTime;
            synchronized (sdf1) {
                receivedTime = sdf1.format(new Date());
            }
            dailyFileWriter.write("our received time:"+ receivedTime);

            information.setEmsDn(emsDn);
            // The notificationId is only written to the file; unlike the dn, it is not copied into
            // the alarm.
            if(null != propMap.get("notificationId"))
            {
                dailyFileWriter.write("notificationId:"+ new String(((Any) propMap.get("notificationId")).extract_string().getBytes("iso8859_1"), "gbk") );
            }
            if(null != propMap.get("alarmEventName"))
            {
                // The string's characters are re-encoded as ISO-8859-1 bytes and decoded as GBK;
                // the same conversion is used for every text field below.
                information.setEventname(
                        new String(((Any) propMap.get("alarmEventName")).extract_string().getBytes("iso8859_1"), "gbk"));
                dailyFileWriter.write("alarmEventName:"+new String(((Any) propMap.get("alarmEventName")).extract_string().getBytes("iso8859_1"), "gbk") );
            }


            information.setCreateDate(new Date());
            information.setNetime(new Date());
            if (null != propMap.get("emsTime")) {
                String parse = ((Any) propMap.get("emsTime")).extract_string();
                // Null or empty emsTime text is skipped, so emstime stays unset; malformed text
                // throws a ParseException to the catch.
                if (null != parse && !"".equals(parse)) {
                    Date emsTime;
                    synchronized (sdf) {
                        emsTime = sdf.parse(parse);
                    }
                    information.setEmstime(emsTime);
                    String emsTimeText;
                    synchronized (sdf1) {
                        // Reformats the parsed time with separators for the file, e.g.
                        // "20001231235959.0" becomes "2000-12-31 23:59:59.0".
                        emsTimeText = sdf1.format(emsTime);
                    }
                    dailyFileWriter.write("emsTime:"+ emsTimeText);
                }
            }
            // The extracted enum's integer value is mapped by SysUtil.getAlarmSeverity; the raw
            // value goes to the file.
            if(null !=propMap.get("perceivedSeverity"))
            {
                information.setSeverity(SysUtil.getAlarmSeverity(PerceivedSeverity_THelper.extract((Any) propMap.get("perceivedSeverity")).value()));
                dailyFileWriter.write("perceivedSeverity:"+ PerceivedSeverity_THelper.extract((Any) propMap.get("perceivedSeverity")).value() );
            }
            if(null != propMap.get("probableCause")){
                information.setDescription(new String(((Any) propMap.get("probableCause")).extract_string().getBytes("iso8859_1"), "gbk"));
                dailyFileWriter.write("probableCause:"+new String(((Any) propMap.get("probableCause")).extract_string().getBytes("iso8859_1"), "gbk"));
            }
            if(null != propMap.get("X.733::EventType")) {
                information.setAlarmtype(new String(((Any) propMap.get("X.733::EventType")).extract_string().getBytes("iso8859_1"), "gbk"));
                dailyFileWriter.write("X.733::EventType :"+new String(((Any) propMap.get("X.733::EventType")).extract_string().getBytes("iso8859_1"), "gbk") );
            }
            if(null != propMap.get("objectType")){
                information.setObjecttype(SysUtil.getObjectType(ObjectType_THelper.extract((Any) propMap.get("objectType")).value()));
                dailyFileWriter.write("objectType: "+ ObjectType_THelper.extract((Any) propMap.get("objectType")).value());
            }

            // Each pair is joined as name:value followed by a dash, e.g. (EMS,a) and (PTP,b) give
            // "EMS:a-PTP:b-".
            if(null != propMap.get("objectName")){
                NameAndStringValue_T nas[] = NamingAttributes_THelper.extract((org.omg.CORBA.Any) propMap.get("objectName"));
                if (null != nas && nas.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (NameAndStringValue_T value : nas) {
                        sb.append(value.name).append(":").append(value.value).append("-");
                    }
                    information.setObjectname(sb.toString());
                    information.setSourceobjectname(sb.toString());
                    dailyFileWriter.write("objectname:"+sb.toString());
                }
            }
            // The dn copies the joined object name; it stays null when objectName is absent or
            // empty.
            information.setDn(information.getSourceobjectname());

            if (null != propMap.get("additionalInfo")) {
                // Extracted with the naming-attributes helper, and each name and value is passed
                // through AlarmFileUtils.decoding before being joined in the same name:value-
                // form.
                NameAndStringValue_T[] nas = NamingAttributes_THelper.extract((Any) propMap.get("additionalInfo"));
                if (null != nas && nas.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (NameAndStringValue_T value : nas) {
                        String nameString= AlarmFileUtils.decoding(value.name,true);
                        String valString= AlarmFileUtils.decoding(value.value,true);
                        dailyFileWriter.write("nameString:"+nameString +" valueString:"+valString);
                        sb.append(nameString).append(":").append(valString).append("-");
                    }
                    information.setAddintionalinfo(sb.toString());
                    dailyFileWriter.write("addintionalinfo :"+sb.toString());
                }
            }
            if(null != propMap.get("nativeEMSName")) {
                information.setMenativeemsname(new String(((Any) propMap.get("nativeEMSName")).extract_string().getBytes("iso8859_1"), "gbk"));
                dailyFileWriter.write("nativeEMSName :"+new String(((Any) propMap.get("nativeEMSName")).extract_string().getBytes("iso8859_1"), "gbk") );
            }
            // For example, emsDn "E1", dn "EMS:a-" and eventname "LOS" give "E1-EMS:a-" followed
            // by SysUtil.DN_SEPERATOR and "LOS"; a null dn or eventname appears as "null".
            information.setCorrelationId(information.getEmsDn() + "-" + information.getDn()+SysUtil.DN_SEPERATOR+information.getEventname());
            information.setFieldType(10);

        } catch (Exception e) {
            logger.warn("have an exception when parse alarm [" + information.getDn() + "]", e);

        }
        // Queued even after a failure, so partially filled alarms still reach JMS.
        events.offer(information);
        logger.debug("event's length[" + events.size() + "]");
    }

    /**
     * Runs on the processor thread; only items queued by alarmNotified get here, and that method
     * has already created dailyFileWriter.
     */
    void processAlarm(Alarminformation information) {
        // An exception from sendMessage skips the file writes below and reaches the run loop's
        // catch.
        jmsUtil.sendMessage("NmsTopic_AlarmEvent", information);
        logger.debug("send alarm by jms [" + information.getCorrelationId() + "], emsdn :"+information.getEmsDn()+",nativeEmsName :"+information.getMenativeemsname()+
                " ,dn "+ information.getSourceobjectname()+ ",emstime :"+information.getEmstime()+",getSeverity :"+information.getSeverity()+",getEventname :"+information.getEventname()
                +",getEventname :"+information.getEventname());
        try {
            dailyFileWriter.write("send alarm by jms [" + information.getCorrelationId() + "], emsdn :"+information.getEmsDn()+",nativeEmsName :"+information.getMenativeemsname()
                    +" ,dn "+ information.getSourceobjectname()+ ",emstime :"+information.getEmstime()+",getSeverity :"+information.getSeverity()+",getEventname :"
                    +information.getEventname()+",getEventname :"+information.getEventname());
            // The empty line separates one alarm's record from the next in the daily file.
            dailyFileWriter.write("");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    void processNotification() throws InterruptedException {
        // Waits up to 100 seconds; null on timeout matches none of the branches below and does
        // nothing.
        Object notify = events.poll(100, TimeUnit.SECONDS);
        // The stop marker only wakes the poll so the loop can recheck its flag.
        if (notify instanceof String) {
            return;
        }
        if (null != notify) {
            logger.debug("get alarm from events[" + events.size() + "]");
        }

        // Dispatch by runtime type; anything else taken from the queue is ignored.
        if (notify instanceof TCANotification)
            processTCA((TCANotification) notify);
        else if (notify instanceof Alarminformation)
            processAlarm((Alarminformation) notify);
        else if (notify instanceof TCANotification)
            processTCA((TCANotification) notify);

    }

    class NotificationProcessor extends Thread {

        /**
         * Accessed only through the synchronized methods below, so a stop requested from another
         * thread is seen here.
         */
        boolean isStopped = false;
        ZhengyouEventListener eventSink;

        NotificationProcessor(ZhengyouEventListener eventSink) {
            super();
            this.eventSink = eventSink;
        }

        public void run() {

            // Checked only between polls, so exit can wait up to the 100-second poll timeout.
            while (!isStopped()) {
                try {
                    processNotification();
                } catch (Throwable e) {
                    logger.error("Unknown exception occured when process notifcaion!");
                    logger.warn(e);
                }

            }
            logger.debug("processor for notificaion exited!");
        }

        /**
         * If the queue is full the marker is dropped, yet the loop still exits after its next
         * item, because it rechecks the flag each iteration.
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
