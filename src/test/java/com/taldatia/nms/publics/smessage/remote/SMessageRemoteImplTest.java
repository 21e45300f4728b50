/*
 * Starts an embedded broker on a free port and points SpringContext's JMS support at it. A topic
 * subscriber collects the announcements while messages are sent to one user, to everyone and to a
 * role. The test then checks each recipient's inbox as sorted "title/readStatus" entries, marks a
 * message read, deletes a sent broadcast, and finally compares the announcements seen on
 * NmsTopic_Message.
 */
package com.taldatia.nms.publics.smessage.remote;

import static com.taldatia.nms.TestHosts.freePort;
import static org.junit.Assert.assertEquals;

import com.taldatia.nms.TestHosts;
import com.taldatia.nms.common.SpringContext;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.util.jms.JMSSupportSpringImpl;
import com.taldatia.nms.valueobject.domain.Operator;
import com.taldatia.nms.valueobject.domain.RoleAssign;
import com.taldatia.nms.valueobject.sys.SMessage;
import com.taldatia.nms.valueobject.sys.SMessageAssign;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQTopic;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * User messages stored on in-memory H2 and announced on NmsTopic_Message of an embedded broker.
 */
public class SMessageRemoteImplTest {

    private static BrokerService broker;

    @BeforeClass
    public static void startHosts() throws Exception {
        System.setProperty("nms.db.url", "jdbc:h2:mem:smessage;MODE=Oracle;DB_CLOSE_DELAY=-1");
        int port = freePort();
        broker = TestHosts.startBroker("tcp://127.0.0.1:" + port);
        // The JMS support connects only after the broker is up.
        broker.waitUntilStarted();
        SpringContext.getInstance().setJMSSupport(new JMSSupportSpringImpl(new ActiveMQConnectionFactory("tcp://127.0.0.1:" + port)));
    }

    @AfterClass
    public static void stopBroker() throws Exception {
        broker.stop();
    }

    private static String inbox(SMessageRemoteImpl impl, long userId) throws Exception {
        List<String> titles = new ArrayList<String>();
        for (SMessageAssign a : impl.readUserMessageList(userId))
            titles.add(a.getMessage().getTitle() + "/" + a.getReadStatus());
        Collections.sort(titles);
        return titles.toString();
    }

    @Test
    public void messagesAreStoredPerRecipientAndAnnouncedOnTheTopic() throws Exception {
        final List<String> announced = Collections.synchronizedList(new ArrayList<String>());
        // Records each announcement as "type:title", or the exception text if the payload cannot
        // be read.
        SpringContext.getInstance().getJMSSupport().addTopicSubscriber("NmsTopic_Message", new MessageListener() {
            public void onMessage(Message m) {
                try {
                    SMessage s = (SMessage) ((ObjectMessage) m).getObject();
                    announced.add(s.getType() + ":" + s.getTitle());
                } catch (Exception e) {
                    announced.add(e.toString());
                }
            }
        });
        // Waits up to 10 seconds until the broker shows a consumer on the topic. A non-durable
        // subscriber misses topic messages sent before it is registered.
        long end = System.currentTimeMillis() + 10000;
        while (broker.getDestination(new ActiveMQTopic("NmsTopic_Message")).getConsumers().isEmpty()
                && System.currentTimeMillis() < end)
            Thread.sleep(50);

        // Three operators: ids[0] sends, ids[1] receives the direct message, and ids[2] is reached
        // through role 7.
        Long[] ids = new Long[3];
        for (int i = 0; i < 3; i++) {
            Operator o = new Operator();
            o.setDn("operator-" + i);
            o.setLoginName("user" + i);
            ids[i] = JpaClient.getInstance().saveObject(-1L, o).getId();
        }
        RoleAssign role = new RoleAssign();
        role.setDn("role-7-user2");
        role.setRoleid(7L);
        role.setOperatorid(ids[2]);
        JpaClient.getInstance().saveObject(-1L, role);

        SMessageRemoteImpl impl = new SMessageRemoteImpl();
        // A direct message from ids[0] to ids[1] only.
        impl.publishMessageToUsers(new SMessage(ids[0], "维护通知", "今晚割接"), Arrays.asList(ids[1]));
        impl.publishMessageBroadCast(new SMessage(ids[0], "broadcast", "to all"));
        impl.publishMessageToRoles(new SMessage(ids[1], "role", "to role 7"), Arrays.asList(7L));

        // The broadcast also lands in its sender's inbox, and every entry starts with read status
        // 0.
        assertEquals("[broadcast/0]", inbox(impl, ids[0]));
        assertEquals("[broadcast/0, 维护通知/0]", inbox(impl, ids[1]));
        assertEquals("[broadcast/0, role/0]", inbox(impl, ids[2]));

        // Marking ids[1]'s copy of the direct message read changes its status to 1.
        for (SMessageAssign a : impl.readUserMessageList(ids[1]))
            if (a.getMessage().getTitle().equals("维护通知"))
                impl.markMessageRead(a);
        assertEquals("[broadcast/0, 维护通知/1]", inbox(impl, ids[1]));

        // ids[0] sent two messages, the direct one and the broadcast. Deleting the broadcast
        // removes it from the inboxes too.
        List<SMessage> sent = impl.readMySentMessageList(ids[0]);
        assertEquals(2, sent.size());
        for (SMessage s : sent)
            if (s.getTitle().equals("broadcast"))
                impl.deleteMessage(s);
        assertEquals("[维护通知/1]", inbox(impl, ids[1]));

        // Waits up to 10 seconds for the three announcements. Their type is 0 for the broadcast
        // and 1 for the direct and role messages.
        end = System.currentTimeMillis() + 10000;
        while (announced.size() < 3 && System.currentTimeMillis() < end)
            Thread.sleep(50);
        Collections.sort(announced);
        assertEquals("[0:broadcast, 1:role, 1:维护通知]", announced.toString());
    }
}
