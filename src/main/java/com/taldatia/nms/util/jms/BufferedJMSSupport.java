package com.taldatia.nms.util.jms;

import com.taldatia.nms.common.JMSSupport;

import java.io.Serializable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.jms.MessageListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A JMSSupport whose sends return at once: each message is buffered and handed on, in order, to
 * the wrapped JMSSupport by one sender thread (which ends after 5 s without work). A send that
 * fails there is logged. Subscribing and consuming go straight to the wrapped JMSSupport.
 */
public class BufferedJMSSupport implements JMSSupport {

    private Log logger = LogFactory.getLog(getClass());

    private final JMSSupport delegate;

    private final ThreadPoolExecutor sender = new ThreadPoolExecutor(1, 1, 5, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    public BufferedJMSSupport(JMSSupport delegate) {
        this.delegate = delegate;
        sender.allowCoreThreadTimeOut(true);
    }

    public void sendTopicMessage(final String topicName, final Serializable object) {
        sender.execute(new Runnable() {
            public void run() {
                try {
                    delegate.sendTopicMessage(topicName, object);
                } catch (Exception e) {
                    logger.error("send to topic " + topicName + " failed", e);
                }
            }
        });
    }

    public void produceQueueMessage(final String queueName, final Serializable object) {
        sender.execute(new Runnable() {
            public void run() {
                try {
                    delegate.produceQueueMessage(queueName, object);
                } catch (Exception e) {
                    logger.error("send to queue " + queueName + " failed", e);
                }
            }
        });
    }

    public void addTopicSubscriber(String topicName, MessageListener listener) {
        delegate.addTopicSubscriber(topicName, listener);
    }

    public void removeTopicSubscriber(String topicName, MessageListener listener) {
        delegate.removeTopicSubscriber(topicName, listener);
    }

    public void addQueueConsumer(String queueName, MessageListener messageListener) {
        delegate.addQueueConsumer(queueName, messageListener);
    }

    public void removeQueueConsumer(String queueName, MessageListener messageListener) {
        delegate.removeQueueConsumer(queueName, messageListener);
    }
}
