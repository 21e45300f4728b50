/*
 * Boots an embedded broker, an in-memory H2 database and an InterfaceRemoteImpl once for the
 * class, then boots an EchoInterface adapter for EMS "ems1", so the tests can check what the
 * service makes of adapter traffic. Alarm events on NmsTopic_AlarmEvent collect in one shared
 * queue, which the first test drains in order: the startup clear first, then the raised alarm. The
 * ems helper polls the database because the EMS row changes only after the messages have been
 * handled. The node test sends ESB messages and runs NodeHeartBeatSupport directly, and needs no
 * adapter.
 */
package com.taldatia.nms.interfaces.service;

import static com.taldatia.nms.TestHosts.freePort;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.taldatia.nms.TestHosts;
import com.taldatia.nms.common.SpringContext;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.interfaces.adapters.InterfaceCall;
import com.taldatia.nms.interfaces.adapters.ManagedInterface;
import com.taldatia.nms.interfaces.adapters.annotation.CallHandler;
import com.taldatia.nms.interfaces.mgmt.EMSEventUtil;
import com.taldatia.nms.interfaces.mgmt.NodeHeartBeatSupport;
import com.taldatia.nms.sesb.ESBHelper;
import com.taldatia.nms.sesb.common.ESBMessage;
import com.taldatia.nms.util.jms.JMSSupportSpringImpl;
import com.taldatia.nms.valueobject.CdcpDictionary;
import com.taldatia.nms.valueobject.alarm.Alarminformation;
import com.taldatia.nms.valueobject.sys.Ems;
import com.taldatia.nms.valueobject.sys.SysNode;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The interface management service with an adapter of the test's own on a broker and a database
 * of the test's own.
 */
public class InterfaceRemoteImplTest {

    /**
     * Started in start on the URL built there and stopped in stop.
     */
    private static BrokerService broker;
    /**
     * Shared by all tests; the echo call test depends on it having been booted for "ems1" in
     * start.
     */
    private static EchoInterface adapter;
    /**
     * Unbounded and static, filled by the topic subscriber for the whole class, so alarms stay
     * queued until a test polls them.
     */
    private static final BlockingQueue<Alarminformation> alarms = new LinkedBlockingQueue<Alarminformation>();

    /**
     * Minimal adapter: always alive, vendor code "ECHO", no work on startup or shutdown, and
     * readAllCurrentAlarms returns null.
     */
    public static class EchoInterface extends ManagedInterface {
        public boolean isAlive() { return true; }
        public String getVendorCodes() { return "ECHO"; }
        public void startup() { }
        public void shutdown() { }
        public List<Alarminformation> readAllCurrentAlarms() { return null; }

        /**
         * Registered under the call name "echo"; the reply puts the adapter's EMS dn in front, so
         * "hi" sent to ems1 comes back as "ems1:hi".
         */
        @CallHandler(method = "echo")
        public String echo(String text) {
            return getEmsDn() + ":" + text;
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        // One URL serves both the broker and the connection factory below, so they meet on the
        // same free port.
        String url = "tcp://127.0.0.1:" + freePort();
        broker = TestHosts.startBroker(url);
        // Set before any JpaClient use; with DB_CLOSE_DELAY=-1 the named in-memory database
        // outlives closed connections, and MODE=Oracle turns on H2's Oracle compatibility.
        System.setProperty("nms.db.url", "jdbc:h2:mem:interfaces;DB_CLOSE_DELAY=-1;MODE=Oracle");
        // The node name the first test expects to find in the EMS row's sysNodeDn.
        System.setProperty("node", "adapternode");
        JMSSupportSpringImpl jms = new JMSSupportSpringImpl(new ActiveMQConnectionFactory(url));
        // JMS support is installed, and the alarm subscriber attached, before the service and
        // adapter start; a non-durable topic subscriber only gets messages sent after it
        // subscribes, so the startup clear reaches the queue.
        SpringContext.getInstance().setJMSSupport(jms);
        jms.addTopicSubscriber("NmsTopic_AlarmEvent", new MessageListener() {
            public void onMessage(Message message) {
                try {
                    alarms.add((Alarminformation) ((ObjectMessage) message).getObject());
                } catch (Exception e) {
                    // Rethrows failures of the cast or getObject unchecked, because onMessage
                    // cannot throw checked exceptions.
                    throw new IllegalStateException(e);
                }
            }
        });

        // The EMS row exists with OK status before the service and the adapter start.
        Ems ems = new Ems();
        ems.setDn("ems1");
        ems.setName("ems1");
        ems.setStatus(CdcpDictionary.EMSSTATUS.OK.value);
        JpaClient.getInstance().saveObject(-1L, ems);

        InterfaceRemoteImpl service = new InterfaceRemoteImpl();
        service.setProperties(new Properties());
        service.start();

        adapter = new EchoInterface();
        adapter.setEmsDn("ems1");
        adapter.setName("回声");
        // Booted last, once the service, the database row and the alarm subscriber are all in
        // place.
        adapter.initAndBoot();
    }

    @AfterClass
    public static void stop() throws Exception {
        broker.stop();
    }

    /**
     * Reads "ems1" up to 50 times, 100 ms apart (about 5 s), until both status and node match. If
     * the row never matches, it returns the last read anyway, so the caller's assertEquals reports
     * the values actually found.
     */
    private static Ems ems(int status, String node) throws Exception {
        Ems ems = null;
        for (int i = 0; i < 50 && (ems == null || ems.getStatus() != status || !node.equals(ems.getSysNodeDn())); i++) {
            Thread.sleep(100);
            ems = JpaClient.getInstance().findObjectByDN(Ems.class, "ems1");
        }
        return ems;
    }

    @Test
    public void adapterMessagesBecomeEmsStatesAlarmsAndLogs() throws Exception {
        // startup: the EMS runs on the adapter's node, and the start-failure alarm is cleared
        assertEquals("adapternode", ems(CdcpDictionary.EMSSTATUS.OK.value, "adapternode").getSysNodeDn());
        // The startup clear is the first alarm expected: its correlation id joins "NMS", the EMS
        // dn and the code with "<>", and its severity is 5. If nothing arrives within 10 s, poll
        // returns null.
        Alarminformation cleared = alarms.poll(10, TimeUnit.SECONDS);
        assertEquals("NMS<>ems1<>STARTUP_FAIL", cleared.getCorrelationId());
        assertEquals(5, cleared.getSeverity());
        assertEquals("NMS", cleared.getEmsDn());
        assertEquals("ems1", cleared.getSourceobjectname());
        assertEquals("回声接口连接失败", cleared.getEventname());
        assertEquals(100, cleared.getFieldType());

        // With the last argument false, the test expects a raised alarm, NMS<>ems1<>NO_ALARM with
        // severity 0, and the EMS switched to ERROR.
        adapter.sendExceptionMessage("NO_ALARM", "ems1", "回声 接口 没有收到告警", "回声长时间未收到告警/心跳", false);
        Alarminformation raised = alarms.poll(10, TimeUnit.SECONDS);
        assertEquals("NMS<>ems1<>NO_ALARM", raised.getCorrelationId());
        assertEquals(0, raised.getSeverity());
        assertEquals("回声 接口 没有收到告警", raised.getDescription());
        // Waits for the ERROR status, which is written independently of the alarm publication.
        assertEquals(Integer.valueOf(CdcpDictionary.EMSSTATUS.ERROR.value), ems(CdcpDictionary.EMSSTATUS.ERROR.value, "adapternode").getStatus());
        // the raise is logged, the clear is not
        assertEquals("[ INTERFACE: 回声 STARTED!, 回声 接口 没有收到告警]", JpaClient.getInstance()
                .findObjects("select l.content from Log l where l.object = 'ems1' and l.category = '接口日志' order by l.time").toString());
    }

    @Test
    public void interfaceCallIsAnsweredByTheAdaptersHandler() throws Exception {
        // The call answers asynchronously; the listener hands the result to this queue, which the
        // test polls for up to 10 s.
        final BlockingQueue<Serializable> results = new LinkedBlockingQueue<Serializable>();
        InterfaceCall.createCall("ems1", "echo", "hi").call(new InterfaceCall.InterfaceCallListener() {
            public void onCallResult(Serializable result) {
                results.add(result);
            }
        });
        assertEquals("ems1:hi", results.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void silentNodeIsMarkedDisconnectedAndBack() throws Exception {
        // A node startup announced over the ESB; the service is expected to create SysNode "node1"
        // with jmxport taken from jmxmpPort (20001), not jmxHtmlPort.
        ESBMessage startup = new ESBMessage();
        startup.setCommand("COMMAND_NODE_STARTUP");
        startup.setProperty("node", "node1");
        startup.setProperty("jmxHtmlPort", "20000");
        startup.setProperty("jmxmpPort", "20001");
        startup.setProperty("PROPERTY_KEY_HOST", "127.0.0.1");
        ESBHelper.getInstance().sendMessage(startup);
        SysNode node = null;
        // Polls for the new row up to 50 times, 100 ms apart.
        for (int i = 0; i < 50 && node == null; i++) {
            Thread.sleep(100);
            node = JpaClient.getInstance().findObjectByDN(SysNode.class, "node1");
        }
        assertEquals(Integer.valueOf(20001), node.getJmxport());
        assertEquals("已启动", node.getStatus());

        // Started with 300 and never fed a beat, the node row is expected to show the disconnected
        // status after an 800 ms wait; one beat afterwards brings state back to 0.
        NodeHeartBeatSupport support = new NodeHeartBeatSupport(300, node);
        support.start();
        Thread.sleep(800);
        assertEquals("断开", JpaClient.getInstance().findObjectByDN(SysNode.class, "node1").getStatus());
        support.beat(null);
        assertEquals(Integer.valueOf(0), JpaClient.getInstance().findObjectByDN(SysNode.class, "node1").getState());

        // With the flag true, the test expects exactly one Log for ems1 whose content is the
        // passed text "同步" extended to "同步成功".
        assertNotNull(EMSEventUtil.createSyncAlarmLog("ems1", "回声", new Date(), true, "同步"));
        assertEquals(1, JpaClient.getInstance().findObjects("select l from Log l where l.object = 'ems1' and l.content = '同步成功'").size());
    }
}
