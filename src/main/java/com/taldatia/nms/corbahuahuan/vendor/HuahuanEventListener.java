/*
 * Buffers incoming CORBA alarm events and TCA notifications in a bounded queue and drains them on
 * one background thread, which publishes each converted alarm to a JMS topic. alarmNotified runs
 * on the caller's thread: it indexes the event's filterable data by property name, copies the
 * known properties into an Alarminformation and offers it to the queue. The inner
 * NotificationProcessor thread polls the same queue and dispatches by type, and TCA notifications
 * are only logged. The constructor starts that thread and initialises JMS, setJmsUrl
 * re-initialises it, and stopListen ends the thread through a flag and a queued String marker.
 */
package com.taldatia.nms.corbahuahuan.vendor;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.corbahuahuan.session.TCANotification;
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
    private final static Logger logger = Logger.getLogger(HuahuanEventListener.class);
    /**
     * Shared by callers of the notify methods and the processor thread; it holds TCANotification,
     * Alarminformation or the String exit marker, up to 1000 entries.
     */
    public BlockingQueue events;
    public NotificationProcessor processor;
    private String emsDn = "Huahuan";
	/**
	 * Static, so all instances share one formatter; SimpleDateFormat keeps state while parsing, so
	 * every use locks it. The pattern reads 14 digits of date and time, a dot, then milliseconds.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss.S");
    private JMSUtil jmsUtil = new JMSUtil();
    private String jmsUrl = "tcp://10.175.54.200:61616";
    @Override
    public void setEmsDn(String emsDn) {
        this.emsDn = emsDn;
    }

    @Override
    public void setJmsUrl(String jmsUrl) {
        this.jmsUrl = jmsUrl;
        // A failure is only logged, so the caller gets no signal that the new broker could not be
        // reached.
        try {
            jmsUtil.init(jmsUrl);
        } catch (JMSException e) {
            logger.error("failed to init jms with [" + jmsUrl + "]", e);
        }
    }

    /**
     * The processor thread starts before jmsUtil.init runs. Init uses the default jmsUrl because
     * setJmsUrl can only be called after construction; setJmsUrl then initialises again with its value.
     */
    public HuahuanEventListener() {
        super("HuahuanEventListener");
        events = new ArrayBlockingQueue(1000);
        processor = new NotificationProcessor(this);
        processor.start();
        try {
            jmsUtil.init(jmsUrl);
        } catch (JMSException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops only the processor thread; entries still queued when it exits are not processed.
     */
    public void stopListen() {
        processor.stopProcess();
    }

    @Override
    public void TCANotified(TCANotification notification) {
        logger.debug("[TCA] received! " + notification.toString());
        // offer does not block: when all 1000 slots are taken it returns false and the
        // notification is not queued.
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

        // With a duplicate property name the last one wins. Hashtable.put throws
        // NullPointerException on a null name or value, and this loop is outside the try, so such
        // an event goes back to the caller instead of being queued.
        for (int i = 0; i < notification.filterable_data.length; i++) {
            Property property = notification.filterable_data[i];
            properties.put(property.name, property.value);
            logger.debug("name:"+property.name+"="+property.value);
        }
        // Fields are filled in order inside one try: the first failure skips every later field,
        // yet the partly filled alarm is still queued below. For example, an emsTime that does not
        // match the pattern throws ParseException after emsDn, dn and both dates are set, so
        // severity, description and the correlation id stay unset.
        try {
            alarm.setEmsDn(emsDn);
            if (null != properties.get("notificationId")) {
                // The string is turned back into bytes as ISO-8859-1, which maps each char up to
                // U+00FF to one unchanged byte, and those bytes are decoded as GBK, so GBK text
                // delivered as Latin-1 chars becomes readable. The other text fields below use the
                // same recoding.
                alarm.setDn(new String(((Any) properties.get("notificationId")).extract_string().getBytes("iso8859_1"),"gbk"));
            }
            // Both dates are the local receive time, not values from the event.
            alarm.setCreateDate(new Date());
            alarm.setNetime(new Date());
            if (null != properties.get("emsTime")) {
                synchronized (sdf) {
                    alarm.setEmstime(sdf.parse(((Any) properties.get("emsTime")).extract_string()));
                }
                logger.debug(((Any) properties.get("emsTime")).extract_string());
            }

            if (null != properties.get("perceivedSeverity")) {
                alarm.setSeverity(SysUtil.getAlarmSeverity(PerceivedSeverity_THelper.extract((Any) properties.get("perceivedSeverity")).value()));

            }

            if (null != properties.get("nativeProbableCause")) {
                alarm.setDescription(new String(((Any) properties.get("nativeProbableCause")).extract_string().getBytes("iso8859_1"),"gbk"));
            }

            if (null != properties.get("EventType")) {
                alarm.setAlarmtype(new String(((Any) properties.get("EventType")).extract_string().getBytes("iso8859_1"),"gbk"));
            }
            if (null != properties.get("objectType")) {
                alarm.setObjecttype(SysUtil.getObjectType(ObjectType_THelper.extract((Any) properties.get("objectType")).value()));
            }
            if (null != properties.get("objectName")) {
                // Each naming attribute becomes name:value followed by a dash, so EMS=a and ME=b
                // give "EMS:a-ME:b-", trailing dash included; an empty array leaves both
                // object-name fields unset.
                NameAndStringValue_T[] nas = NamingAttributes_THelper.extract((Any) properties.get("objectName"));
                if (null != nas && nas.length > 0) {
					StringBuilder sb = new StringBuilder();
					for (NameAndStringValue_T value:nas) {
						sb.append(value.name)
						.append(":")
						.append(value.value)
						.append("-");
					}
                    alarm.setObjectname(sb.toString());
                    alarm.setSourceobjectname(sb.toString());
                }
            }

            if (null != properties.get("additionalInfo")) {
            	NameAndStringValue_T[] nas = NVSList_THelper.extract((Any) properties.get("additionalInfo"));
                if (null != nas && nas.length > 0) {
					StringBuilder sb = new StringBuilder();
					for (NameAndStringValue_T value:nas) {
						sb.append(value.name)
						.append(":")
						.append(value.value)
						.append("-");
					}
                    alarm.setAddintionalinfo(sb.toString());
                }
            }

            if (null != properties.get("nativeEMSName")) {
                alarm.setMenativeemsname(new String(((Any) properties.get("nativeEMSName")).extract_string().getBytes("iso8859_1"),"gbk"));
            }


            // Joins EMS name and dn with a dash, e.g. "Huahuan" and "123" give "Huahuan-123".
            alarm.setCorrelationId(alarm.getEmsDn()+"-"+alarm.getDn());
            alarm.setFieldType(10);
        } catch (Exception e) {
            logger.warn("have an exception when parse alarm [" + alarm.getDn() + "]",e);
        }
        // Queued even after a parse failure; as with TCA notifications, a full queue leaves it
        // out.
        events.offer(alarm);
        logger.debug("event's length[" + events.size() + "]");

    }

    
    /**
     * Runs on the processor thread and publishes the whole Alarminformation object to a fixed
     * topic name.
     */
    void processAlarm(Alarminformation notification) {
        logger.debug("before send by jms [" + notification.getCorrelationId() + "]");
        jmsUtil.sendMessage("NmsTopic_AlarmEvent",notification);
        logger.info("send alarm by jms [" + notification.getCorrelationId() + "]");
        System.out.println("send alarm by jms [" + notification.getCorrelationId() + "]");
    }

    void processNotification() throws InterruptedException {

        // Waits up to 100 seconds; on timeout the null result matches no branch, so the loop
        // rechecks the stop flag and polls again.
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
        HuahuanEventListener eventSink;

        NotificationProcessor(HuahuanEventListener es2) {
            eventSink = es2;
        }

        @Override
        public void run() {
            // The flag is read through a synchronized getter so that the change stopProcess makes
            // on another thread is seen here.
            while (!isStopped()) {
                try {
                    processNotification();

                } catch (Throwable t) {
                    // Every Throwable, including InterruptedException from poll, lands here and
                    // the loop carries on, so only the stop flag ends it.
                    logger.error("Unknown exception occured when process notifcaion!");
                    logger.warn(t);
                }
            }
            logger.info("processor for notificaion exited!");

        }

        synchronized void stopProcess() {
            // The flag is set before the marker, so it is already true when the marker wakes the
            // thread. If the queue is full the marker is not added, but the loop still ends after
            // the next item returns.
            isStopped = true;
            events.offer("time to exit");//unblock the waiting processor
        }

        synchronized boolean isStopped() {
            return isStopped;
        }

    }
}
