/*
 * Runs the same receive, queue and publish pipeline as the Huahuan listener, fitted to this EMS's
 * property set, and also writes every received field and every sent alarm to a per-EMS daily file.
 * alarmNotified runs on the caller's thread, copies the event's properties into an
 * Alarminformation and queues it. The inner NotificationProcessor thread polls the queue,
 * publishes alarms to a JMS topic and logs TCA notifications. setEmsDn must run before events
 * arrive, because it creates the file writer that both threads use. stopListen ends the thread
 * through a flag and a String marker.
 */
package com.taldatia.nms.corbahuahuan.vendor;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.corbahuahuan.session.TCANotification;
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

public class ZhengyouEventListener extends ThreadGroup implements AlarmEventListener {
    private final static Logger logger = Logger.getLogger(ZhengyouEventListener.class);
    public BlockingQueue events;
    public NotificationProcessor processor;
    private String emsDn = "ZhengYou";
    /**
     * Both formatters are static and shared by all instances, so every use locks the one it
     * touches. sdf reads 14 digits with no separators; sdf2 uses dashes and colons and also
     * formats the times written to the daily file.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    private static SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private JMSUtil jmsUtil = new JMSUtil();
    /**
     * Read once at construction through SysProperty; setJmsUrl replaces it and re-runs init.
     */
    private String jmsUrl = SysProperty.getString("NMS_JMS_BROKER_URL", "tcp://10.181.130.2:61616");
    /**
     * Stays null until setEmsDn runs; every write in alarmNotified and processAlarm depends on it.
     */
    private DailyFileWriter dailyFileWriter = null;

    @Override
    public void setEmsDn(String emsDn) {
        this.emsDn = emsDn;
        // Each call creates a new writer from the EMS name, replacing any earlier one.
        dailyFileWriter = new DailyFileWriter(emsDn);
    }

    @Override
    public void setJmsUrl(String jmsUrl) {
        // Like the Huahuan listener, this calls init again with the new URL. The constructor's
        // init already used the default URL.
        this.jmsUrl = jmsUrl;
        try {
            jmsUtil.init(jmsUrl);
        } catch (JMSException e) {
            e.printStackTrace();
        }
    }

    public ZhengyouEventListener() {
        super("ZhengyouEventListener");
        events = new ArrayBlockingQueue(1000);
        processor = new NotificationProcessor(this);
        processor.start();
        try {
            jmsUtil.init(jmsUrl);
        } catch (JMSException e) {
            e.printStackTrace();
        }
    }

    public void stopListen() {
        processor.stopProcess();
    }

    @Override
    public void TCANotified(TCANotification notification) {
        logger.debug("[TCA] received! " + notification.toString());
        // offer does not block: with all 1000 slots taken it returns false and the notification is
        // not queued.
        events.offer(notification);
    }



    void processTCA(TCANotification notification) {
        logger.debug("[TCA] processed! " + notification.toString());
    }

    @Override
    public void alarmNotified(StructuredEvent notification) {
        logger.debug("[ALARM] received! " + notification);
        if (notification == null)
            return;
        Alarminformation alarm = new Alarminformation();
        Hashtable properties = new Hashtable();

        // With a duplicate name the last one wins. A null name or value makes Hashtable.put throw
        // outside the try, so the event goes back to the caller unqueued.
        for (int i = 0; i < notification.filterable_data.length; i++) {
            Property property = notification.filterable_data[i];
            properties.put(property.name, property.value);
            logger.debug("name:"+property.name+"="+property.value);
        }
        try {
            // This write is the first step in the try, so if setEmsDn has not run, the
            // NullPointerException here skips every field and an empty alarm is still queued. Any
            // later failure likewise leaves the fields after it unset.
            dailyFileWriter.write("[ALARM] received! " + notification);
            String receivedTime;
            synchronized (sdf2) {
                receivedTime = sdf2.format(new Date());
            }
            dailyFileWriter.write("our received time: " + receivedTime);
            alarm.setEmsDn(emsDn);
            if (null != properties.get("notificationId")) {
                // notificationId only goes to the file; the dn comes from the object name further
                // down. Text is recoded by taking the string's chars as ISO-8859-1 bytes and
                // decoding those bytes as GBK.
                dailyFileWriter.write("notificationId:" + new String(((Any) properties.get("notificationId")).extract_string().getBytes("iso8859_1"),"gbk"));
            }
            if (null != properties.get("probableCause")) {
                dailyFileWriter.write("probableCause:"+ new String(((Any) properties.get("probableCause")).extract_string().getBytes("iso8859_1"),"gbk"));
                // probableCause fills both the event name and, below, the description, so it also
                // ends up in the correlation id.
                alarm.setEventname(new String(((Any) properties.get("probableCause")).extract_string().getBytes("iso8859_1"),"gbk"));
            }

            alarm.setCreateDate(new Date());
            alarm.setNetime(new Date());

            // neTime is parsed with the dashed pattern into the EMS-time field. When emsTime is
            // also present, the next block overwrites that field, so emsTime wins.
            if(null != properties.get("neTime") && !"".equals(properties.get("neTime"))) {
            	
            	String parse = ((Any) properties.get("neTime")).extract_string();
            	if(null != parse && !"".equals(parse)){
                    String neTimeText;
                    synchronized (sdf2) {
                        alarm.setEmstime(sdf2.parse(parse));
                        // Formatting the parsed date back shows what was actually stored, since
                        // parse stops after the seconds and ignores any text that follows.
                        neTimeText = sdf2.format(alarm.getEmstime());
                    }
                    dailyFileWriter.write("neTime: " + neTimeText);
            	}
            }
            
            if (null != properties.get("emsTime") && !"".equals(properties.get("emsTime"))) {
            	String parse = ((Any) properties.get("emsTime")).extract_string();
            	if(null != parse && !"".equals(parse)){
                    // sdf is locked for parsing and sdf2 separately for formatting; the two locks
                    // are never held together.
                    synchronized (sdf) {
                        alarm.setEmstime(sdf.parse(parse));
                    }
                    String emsTimeText;
                    synchronized (sdf2) {
                        emsTimeText = sdf2.format(alarm.getEmstime());
                    }
                    dailyFileWriter.write("emsTime:" + emsTimeText);
            	}
            }

            if (null != properties.get("perceivedSeverity")) {
                // The severity enum's integer value is written raw to the file and passed to
                // SysUtil for the stored severity.
                dailyFileWriter.write("perceivedSeverity : + " + PerceivedSeverity_THelper.extract((Any) properties.get("perceivedSeverity")).value());
                alarm.setSeverity(SysUtil.getAlarmSeverity(PerceivedSeverity_THelper.extract((Any) properties.get("perceivedSeverity")).value()));

            }

            if (null != properties.get("probableCause")) {
                dailyFileWriter.write("probableCause : + " + new String(((Any) properties.get("probableCause")).extract_string().getBytes("iso8859_1"),"gbk"));
                alarm.setDescription(new String(((Any) properties.get("probableCause")).extract_string().getBytes("iso8859_1"),"gbk"));
            }

            if (null != properties.get("EventType")) {
                dailyFileWriter.write("EventType:"+new String(((Any) properties.get("EventType")).extract_string().getBytes("iso8859_1"),"gbk"));
                alarm.setAlarmtype(new String(((Any) properties.get("EventType")).extract_string().getBytes("iso8859_1"),"gbk"));
            }
            if (null != properties.get("objectType")) {
                dailyFileWriter.write("objectType :"+ ObjectType_THelper.extract((Any) properties.get("objectType")).value());
                alarm.setObjecttype(SysUtil.getObjectType(ObjectType_THelper.extract((Any) properties.get("objectType")).value()));
            }
            if (null != properties.get("objectName")) {
                NameAndStringValue_T[] nas = NamingAttributes_THelper.extract((Any) properties.get("objectName"));
                if (null != nas && nas.length > 0) {
					StringBuilder sb = new StringBuilder();
					for (NameAndStringValue_T value:nas) {
						// Unlike the Huahuan listener, each attribute name and value is recoded to
						// GBK before joining, e.g. EMS=a and ME=b become "EMS:a-ME:b-".
						String nameString = new String(value.name.getBytes("iso8859-1"),"gbk");
						String valueString = new String(value.value.getBytes("iso8859-1"),"gbk");
						sb.append(nameString)
						.append(":")
						.append(valueString)
						.append("-");
					}
					dailyFileWriter.write("objectName:" + sb.toString());
                    alarm.setObjectname(sb.toString());
                    alarm.setSourceobjectname(sb.toString());
                }
            }
            // The dn is the joined object name, so it carries a name only when objectName was
            // present and non-empty; otherwise it copies the source-object-name field as it
            // stands.
            alarm.setDn(alarm.getSourceobjectname());
            if (null != properties.get("additionalInfo")) {
                // additionalInfo is read as a CORBA short; an Any holding another type makes
                // extract_short throw BAD_OPERATION, which the catch below handles.
                dailyFileWriter.write("additionalInfo:" + ((Any) properties.get("additionalInfo")).extract_short());
            	short addtionInfo = ((Any) properties.get("additionalInfo")).extract_short();
                alarm.setAddintionalinfo(String.valueOf(addtionInfo));
            }

            if (null != properties.get("nativeEMSName")) {
                dailyFileWriter.write("nativeEMSName:"+ new String(((Any) properties.get("nativeEMSName")).extract_string().getBytes("iso8859_1"),"gbk"));
                alarm.setMenativeemsname(new String(((Any) properties.get("nativeEMSName")).extract_string().getBytes("iso8859_1"),"gbk"));
            }

            // Joins EMS name, dn, SysUtil's separator and event name, e.g. "ZhengYou",
            // "EMS:a-ME:b-" and "LOS" give "ZhengYou-EMS:a-ME:b-", then the separator, then "LOS".
            alarm.setCorrelationId(alarm.getEmsDn()+"-"+alarm.getDn()+ SysUtil.DN_SEPERATOR+alarm.getEventname());
            alarm.setFieldType(10);
        } catch (Exception e) {
            logger.warn("have an exception when parse alarm [" + alarm.getDn() + "]",e);
        }
        // Queued even after a failure above, carrying whatever fields were set before it.
        events.offer(alarm);
        logger.debug("event's length[" + events.size() + "]");

    }

    
    void processAlarm(Alarminformation notification) {
        // Runs on the processor thread. The JMS send comes before the file write, so a write
        // failure never blocks publishing. An IOException is printed; a null writer throws out to
        // the processor loop after the send.
        jmsUtil.sendMessage("NmsTopic_AlarmEvent", notification);
        logger.info("send alarm by jms [" + notification.getCorrelationId() + "]"+", emsdn :"+ notification.getEmsDn()
        +",nativeEmsName :"+notification.getMenativeemsname() +" ,dn "+notification.getSourceobjectname() +
        ",emstime :"+notification.getEmstime()+",getSeverity :"+notification.getSeverity()+ ",getEventname :"
        +notification.getEventname() + ",getEventname :" +notification.getEventname());
        try {
            dailyFileWriter.write("send alarm by jms [" + notification.getCorrelationId() + "]"+", emsdn :"+ notification.getEmsDn()
                    +",nativeEmsName :"+notification.getMenativeemsname() +" ,dn "+notification.getSourceobjectname() +
                    ",emstime :"+notification.getEmstime()+",getSeverity :"+notification.getSeverity()+ ",getEventname :"
                    +notification.getEventname() + ",getEventname :" +notification.getEventname());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    void processNotification() throws InterruptedException {

        // Waits up to 100 seconds; on timeout null matches no branch and the loop rechecks the
        // stop flag.
        Object notify = events.poll(100, TimeUnit.SECONDS);
        if (notify instanceof String) {
            return;//exit marker offered by stopProcess
        }
        if (null != notify)
            logger.debug("get alarm from events[" + events.size() + "]");
        if (notify instanceof TCANotification) {
            processTCA((TCANotification) notify);
        } else if (notify instanceof Alarminformation) {
            processAlarm((Alarminformation) notify);
        } else if (notify instanceof TCANotification) {
            processTCA((TCANotification) notify);
        }
    }


    class NotificationProcessor extends Thread {
        boolean isStopped = false;
        ZhengyouEventListener eventSink;

        NotificationProcessor(ZhengyouEventListener es2) {
            eventSink = es2;
        }

        @Override
        public void run() {
            // The synchronized getter makes the flag set by stopProcess on another thread visible
            // here.
            while (!isStopped()) {
                try {
                    processNotification();

                } catch (Throwable t) {
                    // Every Throwable, including InterruptedException from poll, lands here and
                    // the loop continues, so only the stop flag ends it.
                    logger.error("Unknown exception occured when process notifcaion!");
                    logger.warn(t);
                }
            }
            logger.info("processor for notificaion exited!");
        }

        synchronized void stopProcess() {
            // The flag is set before the marker, so it is already true when the marker wakes the
            // thread. If the queue is full the marker is not added, but the loop still ends after
            // the next item.
            isStopped = true;
            events.offer("time to exit");//unblock the waiting processor
        }

        synchronized boolean isStopped() {
            return isStopped;
        }

    }
}
