package com.taldatia.nms.test;

import com.taldatia.nms.common.JMSSupport;
import com.taldatia.nms.util.jms.JMSSupportSpringImpl;

import javax.jms.Message;
import javax.jms.MessageListener;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.springframework.jms.connection.CachingConnectionFactory;

public class TestJMS {
    public static void main(String[] args) throws Exception {

        // The caching wrapper is shared by both supports below, so they reuse the connection and
        // sessions it caches.
        CachingConnectionFactory connectionFactory = new CachingConnectionFactory(new ActiveMQConnectionFactory("tcp://127.0.0.1:61616"));


        final JMSSupport support = new JMSSupportSpringImpl(connectionFactory);
        JMSSupport support2 = new JMSSupportSpringImpl(connectionFactory);
        MessageListener listener1 = new MessageListener() {
            private int count;

            public void onMessage(Message message) {
                try {
                    // Sleeps 1,000,000,000 ms, about 11.6 days, so this listener does not return
                    // from onMessage during the run.
                    Thread.sleep(1000000000);
                } catch (InterruptedException e) {
                }
            }
        };
        support2.addTopicSubscriber("mytopic", listener1);

        MessageListener listener2 = new MessageListener() {
            private int count;

            public void onMessage(Message message) {
                // Each listener instance has its own count starting at 0, so the first message
                // prints onMessage:0.
                System.out.println("onMessage:" + count++);
            }
        };
        support2.addTopicSubscriber("mytopic", listener2);
        MessageListener listener3 = new MessageListener() {
            private int count;

            public void onMessage(Message message) {
                try {
                    Thread.sleep(1000000000);
                } catch (InterruptedException e) {
                }
            }
        };
        support2.addTopicSubscriber("mytopic", listener3);

        // Publishes ten million messages, abcd0 through abcd9999999, and prints each index after
        // its send.
        for (int i = 0; i < 10000000; i++) {
            support.sendTopicMessage("mytopic", "abcd" + i);
            System.out.println(i);

        }


        // Keeps the process alive for 1,000,000 ms, about 16.7 minutes, after sending ends.
        Thread.sleep(1000000);
    }
}
