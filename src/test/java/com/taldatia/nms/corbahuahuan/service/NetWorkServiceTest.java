/*
 * Connects NetWorkService to an EmsStub server through a corba.properties file written by the
 * test. It then answers an ACTIVEALARM bus request with an ActiveAlarmService on that session and
 * checks the reply. The broker, the JMS support and the system property are set up first. The stub
 * must have written its IOR file before the properties point at it. The session returned by
 * connect is used by both the listener check and the alarm service, and the broker started here is
 * stopped in the @After method.
 */
package com.taldatia.nms.corbahuahuan.service;

import static com.taldatia.nms.TestHosts.freePort;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taldatia.nms.TestHosts;
import com.taldatia.nms.common.SpringContext;
import com.taldatia.nms.corbahuahuan.ActiveAlarmService;
import com.taldatia.nms.corbahuahuan.session.NmsSession;
import com.taldatia.nms.corbahuahuan.vendor.ZhengyouEventListener;
import com.taldatia.nms.sesb.ESBHelper;
import com.taldatia.nms.sesb.common.ESBMessage;
import com.taldatia.nms.util.jms.JMSSupportSpringImpl;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The connection of the corbahuahuan/ tools (RunCorba) from a corba.properties file, against the
 * EMS stand-in with conf/ems/ems-data-huahuan.txt on free ports, answering ACTIVEALARM on a broker
 * of the test's own.
 */
public class NetWorkServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BrokerService broker;

    @After
    public void stop() throws Exception {
        broker.stop();
    }

    @Test
    public void connectsWithItsOwnVendorClassesAndAnswersActiveAlarms() throws Exception {
        String url = "tcp://127.0.0.1:" + freePort();
        broker = TestHosts.startBroker(url);
        System.setProperty("NMS_JMS_BROKER_URL", url);
        SpringContext.getInstance().setJMSSupport(new JMSSupportSpringImpl(new ActiveMQConnectionFactory(url)));

        final File ior = new File(folder.getRoot(), "ns.ior");
        final String[] ems = {"--data=conf/ems/ems-data-huahuan.txt", "--ior=" + ior, "--ns-port=" + freePort(),
                "--port=" + freePort(), "--interval=3600"};
        Thread emsThread = new Thread("EMS stand-in") {
            public void run() {
                try {
                    emsstub.EmsStub.main(ems);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        emsThread.setDaemon(true);
        emsThread.start();
        // Up to 100 waits of 100 ms, about ten seconds, for a non-empty IOR file; the test goes on
        // either way.
        for (int i = 0; i < 100 && ior.length() == 0; i++) {
            Thread.sleep(100);
        }
        File conf = folder.newFile("corba.properties");
        FileWriter out = new FileWriter(conf);
        // Every key carries the prefix huahuan, which is the name passed to connect below; the
        // vendor value is the one the event listener check below depends on.
        out.write("huahuan.userName=admin\nhuahuan.password=admin\nhuahuan.jmsUrl=" + url
                + "\nhuahuan.EmsInstance=Huahuan\nhuahuan.vendor=Zhengyou\nhuahuan.Version=2.1"
                + "\nhuahuan.EmsSessionFactory_I=EmsSessionFactory\nhuahuan.iorFilePath=" + ior.getPath() + "\n");
        out.close();

        NetWorkService nws = new NetWorkService();
        nws.setConfPath(conf.getPath());
        // init with no arguments reads the file set by setConfPath; connect then uses the keys
        // under the prefix given as its argument.
        nws.init(new String[0]);
        NmsSession session = nws.connect("huahuan");
        assertTrue(session.getAlarmEventListener() instanceof ZhengyouEventListener);
        // The service gets the session and the temporary folder path and is registered under the
        // ACTIVEALARM command, so the request below is handled by it.
        ESBHelper.getInstance().addMessageListener("ACTIVEALARM", new ActiveAlarmService(session, folder.getRoot().getPath()));

        ESBMessage request = new ESBMessage();
        request.setCommand("ACTIVEALARM");
        request.setProperty("ems.dn", "Huahuan");
        // The ems.dn "Huahuan" is the same string as the EmsInstance configured above.
        ESBMessage reply = ESBHelper.getInstance().sendMessageAndWaitForReply(request, "ACTIVEALARM_RETURN", 10000);
        List<Alarminformation> alarms = (List<Alarminformation>) reply.getMessageObject();
        // the data file's three alarms, element by element, with the short additionalInfo
        assertEquals(3, alarms.size());
        assertEquals("LOS", alarms.get(0).getEventname());
        assertEquals("1", alarms.get(0).getAddintionalinfo());
        assertEquals(0, alarms.get(0).getSeverity());
        // The correlation id joins the ems.dn, a dash, the managed element dn, the "<>" separator
        // and the event name NE_COMMU_BREAK.
        assertEquals("Huahuan-EMS:Huahuan/demoems-ManagedElement:1002-<>NE_COMMU_BREAK", alarms.get(2).getCorrelationId());
        assertEquals(2, alarms.get(2).getSeverity());
    }
}
