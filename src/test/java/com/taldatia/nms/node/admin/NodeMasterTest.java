/*
 * Boots a broker on a free port, an FTP server serving a dump file written to a temporary folder,
 * and an in-memory H2 database in Oracle mode. It then starts a NodeMaster with the ASBPon adapter
 * and an annotated EchoAdapter. Setup seeds three instance rows recorded under another node and
 * waits until the master has stored a probe node. Only then does it boot the asbpon bean from
 * node.xml and two EchoInstance objects on one NodeContext. The tests check how the master records
 * instance states, that the dump becomes managed elements plus a summary log, that MI calls reach
 * each echo instance, and that a ping returns through the adapter of its process key.
 */
package com.taldatia.nms.node.admin;

import static com.taldatia.nms.TestHosts.freePort;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taldatia.nms.TestHosts;
import com.taldatia.nms.common.SpringContext;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.node.CommandMessage;
import com.taldatia.nms.node.Constants;
import com.taldatia.nms.node.MICall;
import com.taldatia.nms.node.ManagedInstance;
import com.taldatia.nms.node.NodeContext;
import com.taldatia.nms.node.NodeMessage;
import com.taldatia.nms.node.annotations.CallHandler;
import com.taldatia.nms.node.annotations.OnCommandMessage;
import com.taldatia.nms.node.test.ASBPonAdapter;
import com.taldatia.nms.node.test.ASBPonInterface;
import com.taldatia.nms.util.jms.JMSSupportSpringImpl;
import com.taldatia.nms.valueobject.sys.SysInstance;
import com.taldatia.nms.valueobject.sys.SysNode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.ftpserver.FtpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The node master with its adapters, against instances booted from node.xml and a broker, an FTP
 * server and a database of the test's own.
 */
public class NodeMasterTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static BrokerService broker;
    private static FtpServer ftp;
    private static ASBPonInterface asbpon;
    /**
     * Holds a single count and is released by EchoAdapter.pong. It is static because the adapter
     * object is handed to NodeMaster and the ping test has no other way to reach it.
     */
    static final CountDownLatch pong = new CountDownLatch(1);

    /**
     * Does no work at startup or shutdown. Its echo handler prefixes the instance DName, so "hi"
     * sent to echo1 answers "echo1:hi", which tells the two instances' answers apart.
     */
    public static class EchoInstance extends ManagedInstance {
        public boolean isAlive() { return true; }
        public void startup() { }
        public void shutdown() { }

        @CallHandler(method = "echo")
        public String echo(String text) {
            return getDName() + ":" + text;
        }

        @OnCommandMessage(command = "ping")
        public void ping(CommandMessage message) throws Exception {
            // Answers a "ping" by publishing a "pong" MI message on the instance bridge topic
            // under this instance's DName, reusing the serial id of the ping.
            getNodeContext().getMessageDelegation().sendInstanceBridgeTopicMessage(getDName(),
                    getNodeContext().createMIMessage(this, "pong", message.getSerialId()));
        }
    }

    /**
     * Uses process key "echo", the same key both EchoInstances set, so the pong produced for echo1
     * is delivered to this handler.
     */
    @com.taldatia.nms.node.annotations.MIAdapter(processKey = "echo")
    public static class EchoAdapter {
        @OnCommandMessage(command = "pong")
        public void pong(CommandMessage message) {
            pong.countDown();
        }
    }


    /**
     * Seeds a SysInstance row that claims node "old-node" and carries the given status, so the
     * tests can see whether the master moves the row to its own node.
     */
    private static void instanceRow(String dn, int status) throws Exception {
        SysInstance instance = new SysInstance();
        instance.setDn(dn);
        instance.setName(dn);
        instance.setSysNodeDn("old-node");
        instance.setStatus(status);
        JpaClient.getInstance().saveObject(-1L, instance);
    }

    /**
     * The node context is set before initAndBoot, so the instance boots inside the shared context.
     */
    private static ManagedInstance boot(ManagedInstance instance, NodeContext context) throws Exception {
        instance.setNodeContext(context);
        instance.initAndBoot();
        return instance;
    }

    @BeforeClass
    public static void start() throws Exception {
        String url = "tcp://127.0.0.1:" + freePort();
        broker = TestHosts.startBroker(url);

        File pon = folder.newFolder("pon");
        // Writes one OLT row and two ONU rows in gb2312, the same charset the XML header declares.
        // The first test expects exactly these three names and the counts 1 and 2.
        FileOutputStream out = new FileOutputStream(new File(pon, "DUMP_RES_1.xml"));
        out.write(("<?xml version=\"1.0\" encoding=\"gb2312\"?><DUMP>"
                + "<TABLE tablename=\"OLT\"><ROW DEVNAME=\"南昌OLT1\" DEVIP=\"10.0.0.1\" DT=\"AN5516\" DEVER=\"V1\"/></TABLE>"
                + "<TABLE tablename=\"ONU\"><ROW OLTID=\"10.0.0.1\" PONID=\"1-1\" ONUNO=\"1\" NAME=\"客户A\" MAC=\"m1\"/>"
                + "<ROW OLTID=\"10.0.0.1\" PONID=\"1-1\" ONUNO=\"2\" NAME=\"客户B\" MAC=\"m2\"/></TABLE></DUMP>").getBytes("gb2312"));
        out.close();
        int ftpPort = freePort();
        // The FTP root is the temporary folder root, so the dump is served at pon/DUMP_RES_1.xml.
        ftp = TestHosts.startFtp(ftpPort, folder.getRoot().getAbsolutePath(), false);

        // These properties are set before NodeMaster and NodeContext are created, so those objects
        // start against this broker, this database, the node name "masternode" and this FTP port.
        System.setProperty("NMS_JMS_BROKER_URL", url);
        System.setProperty("nms.db.url", "jdbc:h2:mem:nodemaster;DB_CLOSE_DELAY=-1;MODE=Oracle");
        System.setProperty("node", "masternode");
        System.setProperty("asbpon.ftpPort", String.valueOf(ftpPort));
        SpringContext.getInstance().setJMSSupport(new JMSSupportSpringImpl(new ActiveMQConnectionFactory(url)));
        // The asbpon row has status 0 and the echo rows have status 2. The first test expects
        // asbpon to stay at 0 and echo1 to read 0, both under masternode.
        instanceRow("asbpon", 0); // moved to another node while marked running
        instanceRow("echo1", 2);
        instanceRow("echo2", 2);

        // The adapter list mixes a class name given as a string with a ready-made adapter object.
        new NodeMaster(Arrays.asList(ASBPonAdapter.class.getName(), new EchoAdapter())).start();
        // the master listens once a node it is told of shows up in the database
        for (int i = 0; i < 50 && MIDataMgmt.getInstance().getNode("probe") == null; i++) {
            SpringContext.getInstance().getJMSSupport().sendTopicMessage(Constants.TOPIC_NODE_SYSTEM,
                    new NodeMessage(Constants.COMMAND_NODE_STARTUP, "probe", 1, 2, "127.0.0.1"));
            Thread.sleep(200);
        }

        // One NodeContext is shared by asbpon and both echo instances.
        NodeContext context = new NodeContext(new String[]{"node.xml"});
        asbpon = (ASBPonInterface) boot((ManagedInstance) context.getSpringApplicationContext().getBean("asbpon"), context);
        for (String dn : new String[]{"echo1", "echo2"}) {
            EchoInstance echo = new EchoInstance();
            echo.setDName(dn);
            echo.setName(dn);
            echo.setProcessKey("echo");
            boot(echo, context);
        }
    }

    @AfterClass
    public static void stop() throws Exception {
        ftp.stop();
        broker.stop();
    }

    @Test
    public void instanceFileBecomesManagedElementsAndStatesAreKept() throws Exception {
        SysInstance instance = MIDataMgmt.getInstance().getInstance("asbpon");
        assertEquals("masternode", instance.getSysNodeDn());
        assertEquals(Integer.valueOf(0), instance.getStatus());
        assertEquals(Integer.valueOf(0), MIDataMgmt.getInstance().getInstance("echo1").getStatus());
        assertEquals("masternode", MIDataMgmt.getInstance().getInstance("echo1").getSysNodeDn());
        SysNode probe = JpaClient.getInstance().findObjectByDN(SysNode.class, "probe");
        assertEquals(Integer.valueOf(2), probe.getJmxport());

        // Starts the fetch of the dump. The loop after it polls for up to 10 seconds until the
        // three element names for 'asbpon' appear in the database.
        asbpon.getFile();
        List names = Collections.emptyList();
        for (int i = 0; i < 50 && names.size() < 3; i++) {
            Thread.sleep(200);
            names = JpaClient.getInstance().findObjects("select m.name from Managedelement m where m.emsdn = 'asbpon' order by m.name");
        }
        assertEquals(Arrays.asList("南昌OLT1", "客户A", "客户B"), names);
        List logs = Collections.emptyList();
        // Polls for up to 5 seconds for the sync-end log of asbpon. Its text must carry the OLT
        // count 1 and the ONU count 2 taken from the dump.
        for (int i = 0; i < 50 && logs.isEmpty(); i++) {
            Thread.sleep(100);
            logs = JpaClient.getInstance().findObjects("select l.content from Log l where l.object = 'asbpon' and l.content like '同步结束%'");
        }
        assertTrue(String.valueOf(logs), String.valueOf(logs.get(0)).startsWith("同步结束,OLT数:1 ONU数:2"));
    }

    @Test
    public void miCallAnswersEachInstance() throws Exception {
        // A concurrent map, because the call listeners may run on other threads than the test
        // thread.
        final Map<String, Serializable> answers = new ConcurrentHashMap<String, Serializable>();
        // One count per echo instance; each result listener counts down once.
        final CountDownLatch done = new CountDownLatch(2);
        for (final String dn : new String[]{"echo1", "echo2"}) {
            MICall.createCall(dn, "echo", "hi").call(new MICall.InterfaceCallListener() {
                public void onCallResult(Serializable result) {
                    answers.put(dn, result);
                    done.countDown();
                }
            });
        }
        // If the latch times out, the assertion message shows whichever answers did arrive.
        assertTrue(answers.toString(), done.await(10, TimeUnit.SECONDS));
        assertEquals("echo1:hi", answers.get("echo1"));
        assertEquals("echo2:hi", answers.get("echo2"));
    }

    @Test
    public void annotatedAdapterGetsTheMessagesOfItsProcessKey() throws Exception {
        // Sends "ping" to echo1 through the command topic. The pong it triggers has to reach
        // EchoAdapter for the latch to open.
        AdapterUtil.getInstance().sendCommandTopicMessageToInstance("echo1", new CommandMessage("ping"));
        assertTrue(pong.await(10, TimeUnit.SECONDS));
    }
}
