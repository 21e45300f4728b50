/*
 * Subscribes to two JMS topics on a local ActiveMQ broker and prints a line for each message
 * received. A Spring caching factory wraps the ActiveMQ factory and is handed to
 * JMSSupportSpringImpl, which registers each listener.
 */
package com.taldatia.nms.test;

import com.taldatia.nms.common.JMSSupport;
import com.taldatia.nms.util.jms.JMSSupportSpringImpl;

import javax.jms.Message;
import javax.jms.MessageListener;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jms.connection.CachingConnectionFactory;

public class JMSReceiver {
    private Log logger = LogFactory.getLog(this.getClass());

    public static void main(String[] args) throws Exception {
        CachingConnectionFactory connectionFactory = new CachingConnectionFactory(new ActiveMQConnectionFactory("tcp://127.0.0.1:61616"));
        JMSSupport support = new JMSSupportSpringImpl(connectionFactory);

        // The listener on this topic waits one second before printing, so each message takes at
        // least a second to log.
        support.addTopicSubscriber("mytopic", new MessageListener() {
            public void onMessage(Message msg) {
                try {
                    Thread.sleep(1000);
                    System.out.println("Receive:mytopic");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        support.addTopicSubscriber("mytopic2", new MessageListener() {
            public void onMessage(Message msg) {

                System.out.println("Receive:mytopic2");
            }
        });

        // 10,000,000 ms is about 2 hours 47 minutes; main returns after that.
        Thread.sleep(10000000);

    }
}
