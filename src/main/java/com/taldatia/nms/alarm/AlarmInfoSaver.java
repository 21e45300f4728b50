/*
 * Saves alarms that arrive as JMS object messages. Each one that deserializes and has a source
 * object name is stored under the key "alarm." plus a fresh long id, and other messages are
 * ignored.
 */
package com.taldatia.nms.alarm;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.util.ObjectUtil;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

final class AlarmInfoSaver implements MessageListener {

    /**
     * Printed and then incremented on every message, including messages that are not object
     * messages.
     */
    int count = 0;
    @Override
    public void onMessage(Message message) {
        System.out.println(count++);
        if (message instanceof ObjectMessage) {
            Alarminformation info = null;
            try {
                // If getObject throws, the stack trace is printed, info stays null and nothing is
                // saved.
                info = (Alarminformation) ((ObjectMessage) message).getObject();
            } catch (JMSException e) {
                e.printStackTrace();
            }
            if(info != null && info.getSourceobjectname()!=null) {
                ObjectUtil.saveObject("alarm." + SysUtil.nextLongId(), info);
            }
        }
    }
}
