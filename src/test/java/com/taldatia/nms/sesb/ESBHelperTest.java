/*
 * Starts an embedded broker on a free port for each test. One party is an ESBHelper connection,
 * the other a separate JMSSupportSpringImpl connection, and both subscribe to the shared topics.
 * Topic messages reach only consumers already present, so each test polls the broker until its
 * subscribers appear and only then sends. Listeners run on JMS threads, so the results are
 * gathered in synchronized lists and polled with a timeout.
 */
package com.taldatia.nms.sesb;

import static com.taldatia.nms.TestHosts.freePort;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taldatia.nms.TestHosts;
import com.taldatia.nms.sesb.common.ESBBlobMessage;
import com.taldatia.nms.sesb.common.ESBMessage;
import com.taldatia.nms.sesb.common.ESBMessageListener;
import com.taldatia.nms.util.jms.JMSSupportSpringImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQTopic;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The ESB between two parties on an embedded broker: ESBHelper on one connection, listeners on a
 * JMSSupportSpringImpl connection of their own (as another process would have).
 */
public class ESBHelperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The second party's connection; it is a field so that the anonymous reply listener can send
     * on it.
     */
    private BrokerService broker;
    private String url;
    private JMSSupportSpringImpl other;

    /**
     * A new port and broker for each test, so subscribers and blobs never carry over from one test
     * to the next.
     */
    @Before
    public void startBroker() throws Exception {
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

    /**
     * Polls the broker every 50 ms, for up to 10 s, until the topic has at least count consumers.
     * On timeout it returns silently and the later asserts fail.
     */
    private void waitForConsumers(String topic, int count) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (broker.getDestination(new ActiveMQTopic(topic)).getConsumers().size() < count
                && System.currentTimeMillis() < end)
            Thread.sleep(50);
    }

    /**
     * The same 10-second poll for a list filled by listener threads; it returns once the list
     * holds size entries or the time is up.
     */
    private static void waitFor(List<?> list, int size) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (list.size() < size && System.currentTimeMillis() < end)
            Thread.sleep(50);
    }

    @Test
    public void requestGetsTheReplyOfTheOtherSideAndBroadcastsReachEveryListener() throws Exception {
        // The helper is created uninitialised and then pointed at this test's broker through init.
        final ESBHelper helper = ESBHelper.createUnInitial();
        helper.init(url);
        other = new JMSSupportSpringImpl(new ActiveMQConnectionFactory(url));
        final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
        // Replies to SUM_REQUEST with the sum of the int array, and copies the request's "from"
        // property into "for" so the requester can match the reply.
        other.addTopicSubscriber("NmsTopic_ESB", new ESBMessageListener("SUM_REQUEST") {
            public void handleESBMessage(ESBMessage m) {
                int sum = 0;
                for (int n : (int[]) m.getMessageObject())
                    sum += n;
                ESBMessage reply = new ESBMessage();
                reply.setCommand("SUM_REPLY");
                reply.setMessageObject(sum);
                reply.setProperty("for", m.getProperties().getProperty("from"));
                try {
                    other.sendTopicMessage("NmsTopic_ESB", reply);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        other.addTopicSubscriber("NmsTopic_ESB", new ESBMessageListener("SYNC_DONE") {
            public void handleESBMessage(ESBMessage m) {
                heard.add("other:" + m.getMessageObject());
            }
        });
        // One listener registered for two commands; only SYNC_DONE is sent below.
        helper.addMessageListener(new ESBMessageListener(new String[]{"SYNC_DONE", "SYNC_FAILED"}) {
            public void handleESBMessage(ESBMessage m) {
                heard.add("helper:" + m.getMessageObject());
            }
        });
        // Sending before the subscriptions are registered at the broker would lose the request.
        waitForConsumers("NmsTopic_ESB", 2);

        ESBMessage request = new ESBMessage();
        request.setCommand("SUM_REQUEST");
        request.setMessageObject(new int[]{3, 4, 5});
        request.setProperty("from", "client-1");
        // Waits up to 5000 ms for a SUM_REPLY: 3 + 4 + 5 = 12, with "for" carrying the request's
        // "from".
        ESBMessage reply = helper.sendMessageAndWaitForReply(request, "SUM_REPLY", 5000);
        assertEquals(12, reply.getMessageObject());
        assertEquals("client-1", reply.getProperties().getProperty("for"));

        request.setCommand("UNKNOWN_REQUEST");
        // No listener answers this command, so the 300 ms wait ends with null.
        assertNull(helper.sendMessageAndWaitForReply(request, "SUM_REPLY", 300));

        ESBMessage broadcast = new ESBMessage();
        broadcast.setCommand("SYNC_DONE");
        broadcast.setMessageObject("告警同步完成");
        // The broadcast reaches the helper's own listener as well as the other party's, giving two
        // entries. They arrive in either order, so they are sorted before the compare.
        assertTrue(helper.sendMessage(broadcast));
        waitFor(heard, 2);
        Collections.sort(heard);
        assertEquals("[helper:告警同步完成, other:告警同步完成]", heard.toString());
    }

    @Test
    public void blobMessageMovesAFileToTheListenerOfItsCommand() throws Exception {
        // Both connections use the same blob transfer policy, so the file body goes through a
        // temporary folder given as a file URI.
        String blobUrl = "?jms.blobTransferPolicy.defaultUploadUrl=" + tmp.newFolder("blobs").toURI();
        ESBHelper helper = ESBHelper.createUnInitial();
        helper.init(url + blobUrl);
        other = new JMSSupportSpringImpl(new ActiveMQConnectionFactory(url + blobUrl));
        final File received = new File(tmp.getRoot(), "received.bin");
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        // Two blob subscribers for different commands; only the REPORT_FILE one may be called.
        other.addTopicSubscriber("NmsTopic_ESB_BLOB", new ESBMessageListener("REPORT_FILE") {
            public void handleESBMessage(ESBMessage m) {
                try {
                    ((ESBBlobMessage) m).saveToFile(received.getPath());
                    calls.add("REPORT_FILE month=" + m.getProperties().getProperty("month"));
                } catch (Exception e) {
                    calls.add(e.toString());
                }
            }
        });
        other.addTopicSubscriber("NmsTopic_ESB_BLOB", new ESBMessageListener("OTHER_FILE") {
            public void handleESBMessage(ESBMessage m) {
                calls.add("OTHER_FILE");
            }
        });
        waitForConsumers("NmsTopic_ESB_BLOB", 1);

        // 100000 bytes from a fixed-seed Random, so the content is the same on every run and can
        // be compared byte for byte.
        byte[] content = new byte[100000];
        new java.util.Random(7).nextBytes(content);
        File file = tmp.newFile("report.bin");
        Files.write(file.toPath(), content);
        ESBBlobMessage message = new ESBBlobMessage("REPORT_FILE", file.getPath());
        message.setProperty("month", "2026-12");
        assertTrue(helper.sendMessage(message));
        // sendMessage returns false for a file that does not exist.
        assertTrue(!helper.sendMessage(new ESBBlobMessage("REPORT_FILE", new File(tmp.getRoot(), "missing").getPath())));

        waitFor(calls, 1);
        // The extra pause gives a wrongly routed or duplicated delivery time to show up in calls
        // before the exact compare.
        Thread.sleep(200);
        assertEquals("[REPORT_FILE month=2026-12]", calls.toString());
        assertArrayEquals(content, Files.readAllBytes(received.toPath()));
    }
}
