/*
 * Runs both JMSSupport implementations against a broker that is started on a fresh port before
 * each test and stopped after it. The first test fans a GeneralMessage out on a topic to one
 * Spring subscriber and two JMSUtil subscribers, after a third was removed. The second test shows
 * that queue messages wait for a late consumer while a topic message sent beforehand is lost. The
 * recorder turns each delivery, or its failure, into a name=payload string so one list can be
 * compared.
 */
package com.taldatia.nms.util.jms;

import static com.taldatia.nms.TestHosts.freePort;
import static org.junit.Assert.assertEquals;

import com.taldatia.nms.TestHosts;
import com.taldatia.nms.common.JMSSupport;
import com.taldatia.nms.common.message.GeneralMessage;
import com.taldatia.nms.valueobject.alarm.Curralarm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQTopic;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The two JMSSupport implementations on one embedded broker: JMSUtil (topics over a shared
 * connection) and JMSSupportSpringImpl (Spring listener containers, topics and queues).
 */
public class JMSUtilTest {

    private BrokerService broker;
    private String url;

    @Before
    public void startBroker() throws Exception {
        // A new port for each test keeps one test's broker apart from the next; the same port
        // forms the client URL once the broker is up.
        int port = freePort();
        broker = TestHosts.startBroker("tcp://127.0.0.1:" + port);
        broker.waitUntilStarted();
        url = "tcp://127.0.0.1:" + port;
    }

    @After
    public void stopBroker() throws Exception {
        broker.stop();
        broker.waitUntilStopped();
    }

    /** Records the payload of each ObjectMessage it gets, prefixed with its name. */
    private static MessageListener recorder(final String name, final List<String> got) {
        return new MessageListener() {
            public void onMessage(Message m) {
                try {
                    Object o = ((ObjectMessage) m).getObject();
                    if (o instanceof GeneralMessage) {
                        GeneralMessage g = (GeneralMessage) o;
                        // GeneralMessage payloads are reduced to operationType:dn, so a Curralarm
                        // sent with type 2 and dn alarm-1 is recorded as 2:alarm-1.
                        o = g.getOperationType() + ":" + ((Curralarm) g.getMsgObj()).getDn();
                    }
                    got.add(name + "=" + o);
                } catch (Exception e) {
                    // Failures, such as a cast error from another payload type, are recorded
                    // instead of thrown, so they appear in the compared list and break the
                    // equality.
                    got.add(name + "=" + e);
                }
            }
        };
    }

    /**
     * Polls for up to 10 s until the list reaches the given size and returns without failing on
     * timeout. It then waits 100 ms more so that unexpected extra deliveries can still arrive and
     * break the exact comparison.
     */
    private static void waitFor(List<?> list, int size) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (list.size() < size && System.currentTimeMillis() < end)
            Thread.sleep(50);
        Thread.sleep(100);
    }

    @Test
    public void topicMessagesReachEverySubscriberOfBothImplementations() throws Exception {
        List<String> got = Collections.synchronizedList(new ArrayList<String>());
        JMSUtil util = new JMSUtil();
        util.init(url);
        JMSSupport spring = new JMSSupportSpringImpl(new ActiveMQConnectionFactory(url));
        spring.addTopicSubscriber("NmsTopic_Alarm", recorder("spring", got));
        util.addSubscriber("NmsTopic_Alarm", recorder("util-a", got));
        util.addSubscriber("NmsTopic_Alarm", recorder("util-b", got));
        MessageListener removed = recorder("removed", got);
        util.addSubscriber("NmsTopic_Alarm", removed);
        util.removeSubscriber("NmsTopic_Alarm", removed);
        long end = System.currentTimeMillis() + 10000;
        // Subscription is asynchronous, and a topic drops messages sent before a consumer exists,
        // so this waits up to 10 s for the broker to report at least two consumers on the topic.
        while (broker.getDestination(new ActiveMQTopic("NmsTopic_Alarm")).getConsumers().size() < 2
                && System.currentTimeMillis() < end)
            Thread.sleep(50);

        Curralarm alarm = new Curralarm();
        alarm.setDn("alarm-1");
        // The alarm goes out wrapped in a GeneralMessage with operation type 2, the prefix the
        // recorder shows.
        util.sendGeneralMessage("NmsTopic_Alarm", alarm, 2);
        waitFor(got, 3);
        // Delivery order across subscribers is not fixed, so the list is sorted before comparing;
        // the removed listener must not appear at all.
        Collections.sort(got);
        assertEquals("[spring=2:alarm-1, util-a=2:alarm-1, util-b=2:alarm-1]", got.toString());
    }

    @Test
    public void queueKeepsMessagesUntilAConsumerComes() throws Exception {
        List<String> got = Collections.synchronizedList(new ArrayList<String>());
        JMSSupport spring = new JMSSupportSpringImpl(new ActiveMQConnectionFactory(url));
        spring.produceQueueMessage("NmsQueue_Task", "task-1");
        spring.produceQueueMessage("NmsQueue_Task", "task-2");
        // Sent before any subscriber exists, so the topic recorder added next must never see it,
        // unlike the two queue messages sent just before.
        spring.sendTopicMessage("NmsTopic_Task", "nobody listens");
        spring.addTopicSubscriber("NmsTopic_Task", recorder("topic", got));
        spring.addQueueConsumer("NmsQueue_Task", recorder("queue", got));
        waitFor(got, 2);
        // Exactly the two queue entries in send order: the queue kept both tasks for the late
        // consumer, and the topic recorder got nothing.
        assertEquals("[queue=task-1, queue=task-2]", got.toString());
    }
}
