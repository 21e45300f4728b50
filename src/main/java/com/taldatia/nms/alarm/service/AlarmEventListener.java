package com.taldatia.nms.alarm.service;

import com.taldatia.nms.alarm.service.timefilter.AlarmEventProducer;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Subscriber of NmsTopic_AlarmEvent: records each Alarminformation received and hands it to the
 * time filter. With a filter (a regular expression) only the alarms of the EMSes whose dn matches
 * it are taken.
 */
public class AlarmEventListener implements MessageListener {
    private Log logger = LogFactory.getLog(getClass());

    private AlarmEventProducer producer;

    private String filterString;

    public AlarmEventListener(AlarmEventProducer producer) {
        this.producer = producer;
    }

    public void setFilterString(String filterString) {
        this.filterString = filterString;
    }

    public void onMessage(Message message) {
        try {
            if (!(message instanceof ObjectMessage))
                return;
            Object obj = ((ObjectMessage) message).getObject();
            if (!(obj instanceof Alarminformation))
                return;
            Alarminformation info = (Alarminformation) obj;
            if (filterString != null && (info.getEmsDn() == null || !info.getEmsDn().matches(filterString)))
                return;
            AlarmRecorder.getInstance().recordAlarminformation(info, "RECEIVE");
            producer.produce(info);
        } catch (Exception e) {
            logger.error(e, e);
        }
    }
}
