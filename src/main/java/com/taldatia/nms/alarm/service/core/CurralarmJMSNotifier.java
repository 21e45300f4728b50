/*
 * A listener that forwards every current-alarm change to JMS subscribers, sending the alarm's new
 * state together with its event type.
 */
package com.taldatia.nms.alarm.service.core;

import com.taldatia.nms.common.SpringContext;
import com.taldatia.nms.common.message.GeneralMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Publishes each current-alarm change as GeneralMessage(Curralarm, event type) on the topic
 * NmsAlarm_Topic.
 */
public class CurralarmJMSNotifier implements CurralarmChangeEventListener {
    public static final String TOPIC = "NmsAlarm_Topic";

    private Log logger = LogFactory.getLog(getClass());

    public void fireOnCurralarmChange(CurralarmChangeEvent event) {
        try {
            SpringContext.getInstance().getJMSSupport().sendTopicMessage(TOPIC,
                    new GeneralMessage(event.getCurralarm(), event.getEventType()));
        } catch (Exception e) {
            // A failed send is logged and not rethrown, so a JMS problem does not reach the code
            // that fired the change.
            logger.error(e, e);
        }
    }
}
