/*
 * Boots one CORBAInterface adapter for the whole class against an EmsStub server on free ports,
 * with its own ActiveMQ broker and FTP server. The tests then drive it three ways: alarm events
 * arriving on a JMS topic, an ACTIVEALARM request and reply over the ESB, and a
 * MIGRATION_FTP_REQUEST answered with uploaded files. The start method sets the system properties
 * and the SpringContext JMS support before the adapter boots. The stub must have written its IOR
 * file before the adapter reads it. The alarms queue is filled by a topic subscriber from the
 * start and drained only by the event test.
 */
package com.taldatia.nms.corba.constrols;

import static com.taldatia.nms.TestHosts.freePort;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taldatia.nms.TestHosts;
import com.taldatia.nms.common.SpringContext;
import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.mgt.FtpData;
import com.taldatia.nms.sesb.ESBHelper;
import com.taldatia.nms.sesb.common.ESBMessage;
import com.taldatia.nms.sesb.common.ESBMessageListener;
import com.taldatia.nms.util.jms.JMSSupportSpringImpl;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.ftpserver.FtpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The corba/ adapter booted against the EMS stand-in (conf/ems/ems-data.txt, an alarm event a
 * second) on free ports, with a broker and an FTP server of the test's own.
 */
public class CORBAInterfaceTest {
    /**
     * This class-level folder holds the IOR file, the FTP root and the adapter's result directory
     * for all tests.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * This is the EMS dn given to the adapter; alarms, replies and FTP paths are checked against
     * it, and another dn must get no reply.
     */
    private static final String EMS_DN = "zhengyou-test";
    private static BrokerService broker;
    private static FtpServer ftp;
    private static JMSSupportSpringImpl jms;
    /**
     * Static and unbounded because the subscriber registered in start adds every alarm event
     * published during the whole class run.
     */
    private static final BlockingQueue<Alarminformation> alarms = new LinkedBlockingQueue<Alarminformation>();

    @BeforeClass
    public static void start() throws Exception {
        String url = "tcp://127.0.0.1:" + freePort();
        broker = TestHosts.startBroker(url);

        int ftpPort = freePort();
        ftp = TestHosts.startFtp(ftpPort, folder.newFolder("ftp").getAbsolutePath(), true);

        // These properties are set before the adapter boots, so that its broker, host, credentials
        // and FTP port resolve to the servers started here.
        System.setProperty("NMS_JMS_BROKER_URL", url);
        System.setProperty("node", "adapternode");
        System.setProperty("host", "127.0.0.1");
        System.setProperty("user", "nms");
        System.setProperty("password", "nms");
        System.setProperty("ftp.port", String.valueOf(ftpPort));
        jms = new JMSSupportSpringImpl(new ActiveMQConnectionFactory(url));
        SpringContext.getInstance().setJMSSupport(jms);
        jms.addTopicSubscriber("NmsTopic_AlarmEvent", new MessageListener() {
            public void onMessage(Message message) {
                try {
                    // A message that is not an ObjectMessage holding an Alarminformation makes the
                    // listener throw instead of adding, so only alarm payloads reach the queue.
                    alarms.add((Alarminformation) ((ObjectMessage) message).getObject());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });

        final File ior = new File(folder.getRoot(), "ns.ior");
        // Each port is picked by freePort, and the IOR file named here is written by the stub for
        // the adapter to read.
        final String[] ems = {"--data=conf/ems/ems-data.txt", "--ior=" + ior, "--ns-port=" + freePort(),
                "--port=" + freePort(), "--interval=1"};
        Thread emsThread = new Thread("EMS stand-in") {
            public void run() {
                try {
                    emsstub.EmsStub.main(ems);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Daemon so that the stub thread cannot keep the JVM alive after the tests end.
        emsThread.setDaemon(true);
        emsThread.start();
        // Polls up to 100 times at 100 ms, about ten seconds, until the stub has written a
        // non-empty IOR file; if it never does, the loop just ends and the adapter boots anyway.
        for (int i = 0; i < 100 && ior.length() == 0; i++) {
            Thread.sleep(100);
        }

        CORBAInterface adapter = new CORBAInterface();
        adapter.setName("正友MSAP");
        adapter.setEmsDn(EMS_DN);
        adapter.setRebootWhenConnectFail(false);
        adapter.setCommand("ACTIVEALARM");
        adapter.setUserName("admin");
        adapter.setPassword("admin");
        adapter.setJmsUrl(url);
        adapter.setEmsVendor("Zhengyou");
        adapter.setEmsInstance("demoems");
        adapter.setVersion("3.0");
        adapter.setEmsSessionFactory_I("EmsSessionFactory_I");
        adapter.setIorFilePath(ior.getPath());
        adapter.setResultPath(folder.newFolder("result").getPath() + "/");
        adapter.setToSave(false);
        // initAndBoot runs last: after the stub is up, after the IOR file exists and after every
        // setter above has been applied.
        adapter.initAndBoot();
    }

    @AfterClass
    public static void stop() throws Exception {
        ftp.stop();
        broker.stop();
    }

    @Test
    public void emsAlarmEventsReachTheAlarmTopic() throws Exception {
        // alarms toggle in turn, so the port alarm comes as a clear and then as a raise
        TreeSet<Integer> severities = new TreeSet<Integer>();
        // The loop ends when both severities have been seen or after 20 seconds; each poll waits
        // at most a second, so the deadline is checked regularly.
        for (long end = System.currentTimeMillis() + 20000; severities.size() < 2 && System.currentTimeMillis() < end; ) {
            Alarminformation alarm = alarms.poll(1, TimeUnit.SECONDS);
            // Poll timeouts and events for other alarms are skipped; only LOS events are checked.
            if (alarm == null || !"LOS".equals(alarm.getEventname())) {
                continue;
            }
            severities.add(alarm.getSeverity());
            String dn = "EMS:Zhengyou/demoems-ManagedElement:1001-PTP:/rack=1/shelf=1/slot=1/port=1-";
            assertEquals(EMS_DN, alarm.getEmsDn());
            assertEquals(dn, alarm.getDn());
            assertEquals(dn, alarm.getObjectname());
            assertEquals("LOS", alarm.getDescription());
            assertEquals("communicationsAlarm", alarm.getAlarmtype());
            assertNull(alarm.getAddintionalinfo());
            assertEquals("MSAP-1001", alarm.getMenativeemsname());
            // The correlation id is the EMS dn, a dash, the alarm dn, SysUtil.DN_SEPERATOR and the
            // event name.
            assertEquals(EMS_DN + "-" + dn + SysUtil.DN_SEPERATOR + "LOS", alarm.getCorrelationId());
            assertEquals(10, alarm.getFieldType());
        }
        // perceived severity critical (1) and cleared (5)
        assertEquals("[0, 5]", severities.toString());
    }

    @Test
    public void activeAlarmRequestIsAnsweredForItsEmsOnly() throws Exception {
        ESBMessage request = new ESBMessage();
        request.setCommand("ACTIVEALARM");
        request.setProperty("ems.dn", EMS_DN);
        // Waits up to ten seconds for the ACTIVEALARM_RETURN reply the adapter sends for its own
        // EMS dn.
        ESBMessage reply = ESBHelper.getInstance().sendMessageAndWaitForReply(request, "ACTIVEALARM_RETURN", 10000);
        assertEquals(EMS_DN, reply.getProperties().getProperty("ems.dn"));
        for (Alarminformation alarm : (List<Alarminformation>) reply.getMessageObject()) {
            assertEquals(EMS_DN, alarm.getEmsDn());
            assertTrue(alarm.getCorrelationId(), alarm.getCorrelationId().startsWith(EMS_DN + "-EMS:Zhengyou/demoems-"));
            // Every returned alarm must have a severity below 5, so no alarm at severity 5 is part
            // of the active list.
            assertTrue(alarm.getSeverity() < 5);
        }

        request.setProperty("ems.dn", "another-ems");
        // A request for an unknown EMS dn gets no reply, so the two-second wait returns null.
        assertNull(ESBHelper.getInstance().sendMessageAndWaitForReply(request, "ACTIVEALARM_RETURN", 2000));
    }

    @Test
    public void migrationRequestUploadsTheInventoryFiles() throws Exception {
        final BlockingQueue<ESBMessage> responses = new LinkedBlockingQueue<ESBMessage>();
        // The listener is registered before the request is sent, so that no response can arrive
        // unheard.
        ESBHelper.getInstance().addMessageListener("MIGRATION_FTP_RESPONSE", new ESBMessageListener() {
            public void handleESBMessage(ESBMessage message) {
                responses.add(message);
            }
        });
        ESBMessage request = new ESBMessage();
        request.setCommand("MIGRATION_FTP_REQUEST");
        request.setProperty("MESSAGE_PROPERTY_EMS_DN", EMS_DN);
        request.setProperty("MESSAGE_PROPERTY_EMS_NAME", "正友MSAP");
        ESBHelper.getInstance().sendMessage(request);

        // Files are expected under FTP_DATA, a fixed directory for the EMS name, the EMS dn, and
        // the current day string from SysUtil.
        String dir = "FTP_DATA/ZHENGYOU_MSAP/" + EMS_DN + "/" + SysUtil.getDayString(new Date()) + "/";
        // each bus message is handled on a thread of its own, so the responses may come in any order
        TreeMap<String, String> paths = new TreeMap<String, String>();
        // Four responses are awaited, with up to 20 seconds for each; a missing one leaves
        // response null, and the next line then fails with a NullPointerException.
        for (int i = 0; i < 4; i++) {
            ESBMessage response = responses.poll(20, TimeUnit.SECONDS);
            // Each response carries the total task count 4 and its own sequence number, which keys
            // the map so the order of arrival does not matter.
            assertEquals("4", response.getProperties().getProperty("MESSAGE_PROPERTY_TASK_COUNT"));
            paths.put(response.getProperties().getProperty("MESSAGE_PROPERTY_TASK_SEQ"), ((FtpData) response.getMessageObject()).getFilePath());
        }
        // TreeMap sorts the string keys, so "[1, 2, 3, 4]" confirms that each sequence number came
        // exactly once.
        assertEquals("[1, 2, 3, 4]", paths.keySet().toString());
        assertEquals(dir + EMS_DN + "AllManagedElements.txt", paths.get("1"));
        assertEquals(dir + EMS_DN + "AllPort.txt", paths.get("4"));
        // The uploaded file is read from the FTP root in GBK; three lines are expected, and the
        // second one is checked field by field.
        List<String> rows = Files.readAllLines(new File(folder.getRoot(), "ftp/" + paths.get("1")).toPath(), Charset.forName("GBK"));
        assertEquals(3, rows.size());
        // Fields are tab-separated; the run of tabs at the end stands for empty trailing columns.
        assertEquals("Zhengyou/demoems\t1001\tMSAP-1001\tadmin\t中心机房\tV2.1\tMSAP-A\t0\ttrue\t5,15,\t接入\t127.0.0.1\t\t\t\t", rows.get(1));
    }
}
