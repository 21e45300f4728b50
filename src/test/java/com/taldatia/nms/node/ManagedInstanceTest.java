/*
 * Boots a node in-process as its start command does. startNode starts an embedded broker and
 * subscribes to the node system topic and to asbpon's from-topic before booting, so startup
 * messages are not missed. It then sets the broker URL, node name and JMX ports as system
 * properties and runs SpringMain with node.xml. All tests share that running node: one waits for
 * the node and instance startups and the cron trigger, one sends a command to asbpon and waits for
 * its reply, one reaches the instances as MBeans over JMXMP.
 */
package com.taldatia.nms.node;

import static com.taldatia.nms.TestHosts.freePort;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taldatia.nms.TestHosts;
import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.Connection;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.management.MBeanServerInvocationHandler;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.CronTrigger;
import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;

/**
 * The node process as its start command runs it: SpringMain with node.xml boots the enabled
 * instances against a broker of the test's own.
 */
public class ManagedInstanceTest {
    private static BrokerService broker;
    private static Connection connection;
    private static int jmxmpPort;
    /**
     * The system topic carries both NodeMessage and MIMessage payloads, so the test checks each
     * message's type.
     */
    private static final BlockingQueue<Serializable> systemMessages = new LinkedBlockingQueue<Serializable>();
    private static final BlockingQueue<Serializable> fromAsbpon = new LinkedBlockingQueue<Serializable>();


    /**
     * Attaches an asynchronous listener that puts the ObjectMessage payload on the queue; failures
     * are rethrown unchecked on the JMS delivery thread.
     */
    private static void listen(Session session, String topic, final BlockingQueue<Serializable> queue) throws Exception {
        session.createConsumer(session.createTopic(topic)).setMessageListener(new MessageListener() {
            public void onMessage(Message message) {
                try {
                    queue.add(((ObjectMessage) message).getObject());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    @BeforeClass
    public static void startNode() throws Exception {
        String url = "tcp://127.0.0.1:" + freePort();
        broker = TestHosts.startBroker(url);
        ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(url);
        // ActiveMQ only deserialises ObjectMessage payloads from trusted packages; trusting all
        // lets the node's message classes through.
        factory.setTrustAllPackages(true);
        connection = factory.createConnection();
        // The connection must be started before its consumers receive anything.
        connection.start();
        Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        listen(session, Constants.TOPIC_NODE_SYSTEM, systemMessages);
        listen(session, MessageUtil.getFromTopicName("asbpon"), fromAsbpon);

        // Kept in a field because the tests compare against it and connect to it.
        jmxmpPort = freePort();
        System.setProperty("NMS_JMS_BROKER_URL", url);
        System.setProperty("node", "testnode");
        System.setProperty("jmxHtmlPort", String.valueOf(freePort()));
        System.setProperty("jmxmpPort", String.valueOf(jmxmpPort));
        // Runs in this JVM, after the topic subscriptions and the system properties are in place.
        SpringMain.main(new String[]{"node.xml"});
    }

    @AfterClass
    public static void stopBroker() throws Exception {
        connection.close();
        broker.stop();
    }

    @Test
    public void nodeAnnouncesItselfAndBootsItsInstances() throws Exception {
        boolean node = false, snmp = false, asbpon = false;
        // Loops until the node startup and both instance startups have been seen; each poll waits
        // up to 10 s, and a timeout fails with the flags showing what had arrived.
        while (!(node && snmp && asbpon)) {
            Serializable message = systemMessages.poll(10, TimeUnit.SECONDS);
            assertNotNull("node=" + node + " snmp1=" + snmp + " asbpon=" + asbpon, message);
            if (message instanceof NodeMessage) {
                NodeMessage nodeMessage = (NodeMessage) message;
                assertEquals("testnode", nodeMessage.getNodeName());
                assertEquals(jmxmpPort, nodeMessage.getJmxmpPort());
                // Set from the latest NodeMessage, so it holds only while that message is the
                // node's startup command.
                node = Constants.COMMAND_NODE_STARTUP.equals(nodeMessage.getCommand());
            } else if (ManagedInstance.MI_COMMAND_STARTUP.equals(((MIMessage) message).getCommand())) {
                MIMessage miMessage = (MIMessage) message;
                assertEquals("testnode", miMessage.getNodeDName());
                snmp |= "snmp1".equals(miMessage.getInstanceDName());
                // asbpon counts only when it reports process key "asbpon1".
                asbpon |= "asbpon".equals(miMessage.getInstanceDName()) && "asbpon1".equals(miMessage.getProcessKey());
            }
        }

        // the @OnSchedule method of ASBPonInterface is a Quartz cron job
        Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
        boolean scheduled = false;
        // Scans the default group's triggers for the cron expression of the scheduled method.
        for (String name : scheduler.getTriggerNames(Scheduler.DEFAULT_GROUP)) {
            CronTrigger trigger = (CronTrigger) scheduler.getTrigger(name, Scheduler.DEFAULT_GROUP);
            scheduled |= "0 * 11 * * ?".equals(trigger.getCronExpression());
        }
        assertTrue(scheduled);
    }

    @Test
    public void commandToTheInstanceReachesItsHandler() throws Exception {
        MessageDelegation delegation = new MessageDelegation(new ActiveMQConnectionFactory(System.getProperty("NMS_JMS_BROKER_URL")));
        Serializable reply = null;
        // Resends the command each second, up to 20 times, until a reply with command
        // "asbponreply" arrives; any other message on the from-topic is skipped.
        for (int i = 0; i < 20 && !(reply instanceof MIMessage && "asbponreply".equals(((MIMessage) reply).getCommand())); i++) {
            delegation.sendTopicMessage(MessageUtil.getToTopicName("asbpon"), new CommandMessage("nodemastermessage"));
            reply = fromAsbpon.poll(1, TimeUnit.SECONDS);
        }
        assertEquals("abc", ((MIMessage) reply).getObject());
        assertEquals("asbpon", ((MIMessage) reply).getInstanceDName());
    }

    @Test
    public void instancesAreMBeansOverJmxmp() throws Exception {
        ManagedInstanceMBean asbpon = null;
        // Retries creating the proxy and calling getName, up to 50 times 200 ms apart, until the
        // node's JMXMP endpoint answers; any exception counts as not ready yet.
        for (int i = 0; i < 50 && asbpon == null; i++) {
            try {
                asbpon = (ManagedInstanceMBean) ManagedInterfaceDiscover.createJmxmpProxy(ManagedInstanceMBean.class, "127.0.0.1", "asbpon", jmxmpPort);
                asbpon.getName();
            } catch (Exception notYet) {
                asbpon = null;
                Thread.sleep(200);
            }
        }
        assertEquals("ASB PON", asbpon.getName());
        assertTrue(asbpon.isAlive());
        NodeAdminMBean admin = (NodeAdminMBean) ManagedInterfaceDiscover.createJmxmpProxy(NodeAdminMBean.class, "127.0.0.1", "NodeAdmin", jmxmpPort);
        // The status string the node admin MBean is expected to report.
        assertEquals("Not Implmented", admin.getStatus());
        // both proxies go through the one connection to the node
        assertSame(((MBeanServerInvocationHandler) Proxy.getInvocationHandler(asbpon)).getMBeanServerConnection(),
                ((MBeanServerInvocationHandler) Proxy.getInvocationHandler(admin)).getMBeanServerConnection());
    }
}
