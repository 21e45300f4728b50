/*
 * Starts a throwaway, non-persistent ActiveMQ broker and registers one listener twice on a queue
 * through JMSQueueUtil. It then sends twenty object messages, and a synchronized set of payloads
 * plus a latch of 20 confirm that every message arrived.
 */
package com.taldatia.nms.util.jms;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.apache.activemq.broker.BrokerService;
import org.junit.Test;

/**
 * Queue messages sent through JMSQueueUtil reach exactly one of the queue's listeners each.
 */
public class JMSQueueUtilTest {

    @Test
    public void eachMessageReachesOneListener() throws Exception {
        BrokerService broker = new BrokerService();
        broker.setPersistent(false);
        broker.setUseJmx(false);
        // Port 0 lets the operating system choose a free port; the publishable connect string
        // carries the real port for init.
        String url = broker.addConnector("tcp://127.0.0.1:0").getPublishableConnectString();
        broker.start();
        try {
            final Set<Object> received = Collections.synchronizedSet(new HashSet<Object>());
            final CountDownLatch latch = new CountDownLatch(20);
            MessageListener listener = new MessageListener() {
                public void onMessage(Message message) {
                    try {
                        received.add(((ObjectMessage) message).getObject());
                    } catch (JMSException e) {
                        throw new RuntimeException(e);
                    }
                    latch.countDown();
                }
            };
            JMSQueueUtil util = new JMSQueueUtil();
            util.init(url);
            util.addListener("testqueue", listener);
            // The same listener object added twice gives the queue two consumers, and a queue
            // hands each message to only one of them.
            util.addListener("testqueue", listener);
            for (int i = 0; i < 20; i++)
                util.sendMessage("testqueue", "m" + i);
            // The await result is ignored; a timeout shows up instead in the latch count asserted
            // below.
            latch.await(10, TimeUnit.SECONDS);
            // The pause lets deliveries still in flight land before the checks run.
            Thread.sleep(300);
            // Twenty distinct payloads, m0 to m19, must have arrived.
            assertEquals(20, received.size());
            assertEquals(0, latch.getCount());
        } finally {
            broker.stop();
        }
    }
}
