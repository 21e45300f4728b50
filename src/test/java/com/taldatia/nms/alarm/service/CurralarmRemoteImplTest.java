/*
 * Runs a CurralarmRemoteImpl against an embedded ActiveMQ broker, an in-memory H2 database in
 * Oracle mode and an in-memory MongoDB. The database is seeded with a managed element, port,
 * circuit, customer, leased-line product and section, so an alarm on the port can be traced to its
 * customer. Tests publish Alarminformation events on NmsTopic_AlarmEvent and poll with waitFor
 * until the service's current alarms change. Every GeneralMessage published on NmsAlarm_Topic is
 * collected into one shared list. The service, database and list live for the whole class, so what
 * one test leaves behind is visible to the others.
 */
package com.taldatia.nms.alarm.service;

import static com.taldatia.nms.TestHosts.freePort;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mongodb.Mongo;
import com.taldatia.nms.TestHosts;
import com.taldatia.nms.alarm.service.core.CurralarmOperations;
import com.taldatia.nms.common.SpringContext;
import com.taldatia.nms.common.message.GeneralMessage;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.util.jms.JMSSupportSpringImpl;
import com.taldatia.nms.valueobject.BObject;
import com.taldatia.nms.valueobject.alarm.Alarminformation;
import com.taldatia.nms.valueobject.alarm.Curralarm;
import com.taldatia.nms.valueobject.alarm.FProductalarm;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProductRentline;
import com.taldatia.nms.valueobject.physical.Circuit;
import com.taldatia.nms.valueobject.physical.Equipment;
import com.taldatia.nms.valueobject.physical.Managedelement;
import com.taldatia.nms.valueobject.physical.Physicalterminationpoint;
import com.taldatia.nms.valueobject.physical.Section;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * The nms.alarm service as the admin server starts it, with the standardisation interceptor, on an
 * embedded broker, an in-memory database and an in-memory MongoDB as the alarm record store.
 */
public class CurralarmRemoteImplTest {

    private static BrokerService broker;
    private static MongoServer mongo;
    private static int mongoPort;
    private static CurralarmRemoteImpl service;
    private static JMSSupportSpringImpl jms;
    /**
     * A copy-on-write list because the JMS listener appends from its own thread while tests
     * iterate it. It is never cleared, so messaged also sees messages from earlier tests.
     */
    private static List<GeneralMessage> messages = new CopyOnWriteArrayList<GeneralMessage>();


    /**
     * Sets the dn before saving because the service and the tests look rows up by dn. The -1L is
     * passed through unchanged to saveObject.
     */
    private static void save(BObject o, String dn) throws Exception {
        o.setDn(dn);
        JpaClient.getInstance().saveObject(-1L, o);
    }

    @BeforeClass
    public static void startService() throws Exception {
        // freePort closes its probe socket before returning, so the port is free but not held when
        // the broker binds to it.
        String url = "tcp://127.0.0.1:" + freePort();
        broker = TestHosts.startBroker(url);
        mongoPort = freePort();
        mongo = new MongoServer(new MemoryBackend());
        mongo.bind("127.0.0.1", mongoPort);
        // All properties are set before the first save and before the service starts.
        // DB_CLOSE_DELAY=-1 keeps the named in-memory H2 database alive for the whole JVM instead
        // of dropping it when the last connection closes.
        System.setProperty("nms.db.url", "jdbc:h2:mem:alarmflow;DB_CLOSE_DELAY=-1;MODE=Oracle");
        System.setProperty("rmdelay", "1");
        System.setProperty("mongodb", "on");
        System.setProperty("mongodb_host", "127.0.0.1");
        System.setProperty("mongodb_port", String.valueOf(mongoPort));
        // Points the MSAP setting at the same embedded broker, so the Q_JK_MSAP_Alarms queue
        // consumed in the last test lives there too.
        System.setProperty("MSAP_ALARM_SYN_JMS_BROKEN", url);
        jms = new JMSSupportSpringImpl(new ActiveMQConnectionFactory(url));
        // Installed before the service starts, so anything taking SpringContext's JMS support
        // reaches this broker.
        SpringContext.getInstance().setJMSSupport(jms);

        // a managed element whose port carries the circuit of a customer's leased line
        Managedelement me = new Managedelement();
        me.setEmsdn("EMS-1");
        me.setNativeemsname("me-1");
        me.setName("ME one");
        // The dn joins emsdn and nativeemsname with <>. It uses the same EMS-1 and me-1 names that
        // event() puts into each alarm.
        save(me, "EMS-1<>me-1");
        Physicalterminationpoint ptp = new Physicalterminationpoint();
        ptp.setEmsdn("EMS-1");
        // The native name carries a UUID: prefix, matching the last part of event()'s objectname
        // card-1<>UUID:port-1, while the dn EMS-1<>port-1 leaves the prefix out. The first test
        // expects exactly that dn as the alarm's ptpdn.
        ptp.setNativeemsname("UUID:port-1");
        save(ptp, "EMS-1<>port-1");
        Circuit circuit = new Circuit();
        circuit.setCircuitno("C-0001");
        circuit.setAmedn(me.getDn());
        // The A end is the element and port saved above. The Z end names port-2, the dn of the
        // PORT equipment saved below, which is how the second test reaches the same product.
        circuit.setAportdn(ptp.getDn());
        circuit.setZportdn("port-2");
        save(circuit, "circuit-1");
        RCustomer customer = new RCustomer();
        customer.setName("Railway Bureau");
        customer.setCustomerlevel((short) 2);
        customer.setCustomertype((short) 1);
        save(customer, "customer-1");
        RProductRentline product = new RProductRentline();
        product.setName("Railway leased line");
        // Refers to the customer by the dn given to it just above.
        product.setCustomerdn("customer-1");
        product.setProducttype("1");
        product.setSlalevel("1");
        product.setKuaQuType("0");
        save(product, "product-1");
        Section section = new Section();
        section.setProductDn("product-1");
        section.setEntityDn("circuit-1");
        section.setEntityType("Circuit");
        // The section ties product-1 to circuit-1 by dn. The chain port, circuit, section,
        // product, customer is what gives the first test's alarm its customer and product name.
        save(section, "product-1<>1<>1");
        // a port that the MSAP migration loads as PORT equipment, at the circuit's Z end
        Equipment port = new Equipment();
        port.setEmsdn("EMS-1");
        // The native name embeds EMS-1, me-2 and a rack/shelf/slot/port path. The second test's
        // objectname carries the same path in another format and expects this equipment's dn,
        // port-2, as its ptpdn.
        port.setNativeemsname("EMS-1-me-2-/rack=1/shelf=1/slot=1/port=2-");
        port.setEquipmenttype("PORT");
        save(port, "port-2");
        // a current alarm that the service reads from the database when it starts
        save(manual("m-3", 1), "m-3");

        service = new CurralarmRemoteImpl();
        Properties properties = new Properties();
        properties.setProperty("CurralarmInterceptorFactory", "com.taldatia.nms.alarm.common.DefaultCurralarmInterceptorFactory");
        properties.setProperty("hour", "3");
        properties.setProperty("minute", "30");
        // Properties are set before start; the values match the Hippo test's service.local.1
        // entry.
        service.setProperties(properties);
        service.start();
        // Subscribed only after start, so only messages published from here on are collected. A
        // body that is not a GeneralMessage makes the cast fail, and the failure is rethrown from
        // onMessage as a RuntimeException.
        jms.addTopicSubscriber("NmsAlarm_Topic", new MessageListener() {
            public void onMessage(Message message) {
                try {
                    messages.add((GeneralMessage) ((ObjectMessage) message).getObject());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // A fixed pause rather than a condition, leaving the subscription and the service time to
        // settle before the first test publishes.
        Thread.sleep(500);
    }

    @AfterClass
    public static void stopService() throws Exception {
        // Stops the service before the broker and MongoDB it is connected to.
        service.stop();
        broker.stop();
        mongo.shutdown();
    }

    /**
     * Builds an event on EMS-1, me-1 and card-1<>UUID:port-1 whose correlation id is
     * EMS-1<>name<>port-1, so one name gives the same id for raise, repeat and clear. For example,
     * event("LOS", 1, 0) gives id EMS-1<>LOS<>port-1 with severity 1 and field type 0.
     */
    private static Alarminformation event(String name, int severity, int fieldType) {
        Alarminformation info = new Alarminformation();
        info.setEmsDn("EMS-1");
        info.setEventname(name);
        info.setFieldType(fieldType);
        info.setSeverity(severity);
        info.setMenativeemsname("me-1");
        info.setObjectname("card-1<>UUID:port-1");
        info.setCorrelationId("EMS-1<>" + name + "<>port-1");
        info.setEmstime(new Date());
        return info;
    }

    /**
     * Fixes severity at 1 and swaps in another element and object name. The correlation id is
     * still built by the other overload, so it keeps ending in port-1 whatever objectname says.
     */
    private static Alarminformation event(String name, int fieldType, String me, String objectname) {
        Alarminformation info = event(name, 1, fieldType);
        info.setMenativeemsname(me);
        info.setObjectname(objectname);
        return info;
    }

    /**
     * Polls up to 100 times with 100 ms pauses, about 10 seconds, and stops at the first true. The
     * assignment inside the loop test keeps the last result, so a condition that never holds fails
     * the assertion here.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        boolean met = false;
        for (int i = 0; i < 100 && !(met = condition.call()); i++)
            Thread.sleep(100);
        assertTrue(met);
    }

    private static Callable<Boolean> current(final String dn, final boolean present) {
        return new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // True once an alarm with that dn exists (present true) or no longer exists
                // (present false) in the service.
                return (service.readCurralarm(dn) != null) == present;
            }
        };
    }

    /**
     * Scans every message collected so far, from any test, for one with the given operation type
     * whose payload Curralarm has this dn. The tests look for 1 after a raise and 2 after a clear
     * or delete.
     */
    private static boolean messaged(String dn, int operation) {
        for (GeneralMessage m : messages) {
            if (m.getOperationType() == operation && dn.equals(((Curralarm) m.getMsgObj()).getDn()))
                return true;
        }
        return false;
    }

    @Test
    public void anAlarmEventIsRaisedStandardisedRepeatedAndCleared() throws Exception {
        final String dn = "EMS-1<>LOS<>port-1";
        jms.sendTopicMessage("NmsTopic_AlarmEvent", event("LOS", 1, 0));
        waitFor(current(dn, true));
        // Read from the database rather than the service, to check what was persisted: customer
        // and product come through the port, circuit, section and product chain, and ptpdn is the
        // port's dn.
        Curralarm alarm = JpaClient.getInstance().findObjectByDN(Curralarm.class, dn);
        assertEquals("Railway Bureau", alarm.getCustomer());
        assertEquals("Railway leased line", alarm.getStd_productname());
        assertEquals("EMS-1<>port-1", alarm.getPtpdn());
        assertEquals(1, alarm.getAlarmstatus());
        // Exactly one product alarm row for customer-1 while the alarm is raised; the clear
        // further down must remove it again.
        assertEquals(1, JpaClient.getInstance().findObjects("select p from FProductalarm p where p.customerdn = 'customer-1'").size());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return messaged(dn, 1);
            }
        });

        // Same correlation id with severity 0, so no second alarm appears: the existing one's
        // tally rises to 2 and its severity becomes 0.
        jms.sendTopicMessage("NmsTopic_AlarmEvent", event("LOS", 0, 0));
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                Curralarm c = service.readCurralarm(dn);
                return c.getTally() == 2 && c.getSeverity() == 0;
            }
        });

        // Severity 5 clears the alarm. It must leave the current alarms, produce exactly one
        // HisAlarm row with this dn and leave no FProductalarm behind.
        jms.sendTopicMessage("NmsTopic_AlarmEvent", event("LOS", 5, 0));
        waitFor(current(dn, false));
        assertEquals(1, JpaClient.getInstance().findObjects("select h from HisAlarm h where h.dn = '" + dn + "'").size());
        assertTrue(JpaClient.getInstance().findAllObjects(FProductalarm.class).isEmpty());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return messaged(dn, 2);
            }
        });
    }

    @Test
    public void anAlarmOnAPortLoadedAsEquipmentGetsThatPortAndItsProduct() throws Exception {
        // The object name is in another form than event()'s default and names me-2. The port is
        // resolved to the PORT equipment port-2, and the product is reached through the circuit's
        // Z port.
        Alarminformation info = event("AIS", 0, "me-2", "EMS:EMS-1-ManagedElement:me-2-PTP:/rack=1/shelf=1/slot=1/port=2-");
        jms.sendTopicMessage("NmsTopic_AlarmEvent", info);
        waitFor(current(info.getCorrelationId(), true));
        // Deleting through the service keeps the alarm from lingering into later tests and returns
        // it for the checks.
        Curralarm alarm = service.deleteCurralarm(info.getCorrelationId());
        assertEquals("port-2", alarm.getPtpdn());
        assertEquals("Railway leased line", alarm.getStd_productname());
    }

    @Test
    public void eventsThatCannotBecomeCurrentAlarmsAreDropped() throws Exception {
        // Neither this managed element nor this port was saved, so no current alarm may result.
        Alarminformation unknown = event("UNKNOWN_PORT", 0, "no-such-me", "card-1<>no-such-port");
        jms.sendTopicMessage("NmsTopic_AlarmEvent", unknown);
        // raised and cleared within the delay: the raise never becomes a current alarm
        jms.sendTopicMessage("NmsTopic_AlarmEvent", event("FLAP", 1, 99));
        jms.sendTopicMessage("NmsTopic_AlarmEvent", event("FLAP", 5, 99));
        // An EMS-level event with dn NMS, field type 100, no element or object, and a source
        // naming an EMS that was never saved. Unlike the two events above, it must become a
        // current alarm.
        Alarminformation ems = event("EMS_DOWN", 0, 100);
        ems.setEmsDn("NMS");
        ems.setMenativeemsname(null);
        ems.setObjectname(null);
        ems.setSourceobjectname("NO-SUCH-EMS");
        jms.sendTopicMessage("NmsTopic_AlarmEvent", ems);
        // The two null checks below run only once this last-sent event has become current.
        waitFor(current(ems.getCorrelationId(), true));
        // The same alias the Hippo test expects for its EMS-down alarm.
        assertEquals("551301", service.readCurralarm(ems.getCorrelationId()).getLocalnodealias());
        assertNull(service.readCurralarm(unknown.getCorrelationId()));
        assertNull(service.readCurralarm("EMS-1<>FLAP<>port-1"));
    }

    /**
     * Builds a current alarm directly, without an event: the dn doubles as its identifier, and it
     * sits on EMS-9 with field type 99, which keeps it apart from the EMS-1 events.
     */
    private static Curralarm manual(String dn, int severity) {
        Curralarm alarm = new Curralarm();
        alarm.setDn(dn);
        alarm.setIdentifier(dn);
        alarm.setEmsdn("EMS-9");
        alarm.setFieldtype(99);
        alarm.setSeverity(severity);
        alarm.setFirstoccurrence(new Date());
        return alarm;
    }

    @Test
    public void operatorsAcknowledgeClearAndResynchronise() throws Exception {
        // Starting counts are read first because earlier tests may have left alarms and messages;
        // the later assertions compare against them.
        long total = (Long) service.readCurralarmStat().get("total");
        // The count of messages so far is passed back as the starting point, and exactly two new
        // ones are then expected, for the create and for the update.
        long serial = service.readGeneralMessages(0).size();
        service.createCurralarm(manual("m-1", 2));
        HashMap fields = new HashMap();
        fields.put("memo", "field team");
        assertEquals("field team", service.updateCurralarm("m-1", fields).getMemo());
        // total + 1 is boxed to Long, so assertEquals compares it with the Long from the stat map
        // by equals.
        assertEquals(total + 1, service.readCurralarmStat().get("total"));
        assertEquals(2, service.readGeneralMessages(serial).size());

        // severity 2 must be acknowledged before it becomes history
        service.setNeedToAckedBeforeBecomingHisAlarm(new boolean[]{false, false, true});
        service.clearCurrAlarm(-1L, service.readCurralarm("m-1"));
        // Clearing alone leaves m-1 current with status 1 because it has not been acknowledged
        // yet.
        assertEquals(1, service.readCurralarm("m-1").getStatus());
        service.ackCurrAlarm(-1L, service.readCurralarm("m-1"), "operator");
        assertEquals(2, service.readCurralarm("m-1").getAcknowledged());
        // With m-1 now both acknowledged and cleared, one sweep moves exactly that alarm to
        // history.
        assertEquals(1, CurralarmOperations.getInstance().moveAckedClearedAlarms());
        assertNull(service.readCurralarm("m-1"));

        service.createCurralarm(manual("m-2", 1));
        // Severity 1 needs no acknowledgement, so acknowledge-and-clear removes m-2 at once.
        service.ackAndClearCurrAlarm(-1L, service.readCurralarm("m-2"));
        assertNull(service.readCurralarm("m-2"));
        assertEquals("m-3", service.deleteCurralarm("m-3").getDn());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return messaged("m-3", 2);
            }
        });
        // Three history rows whose dn starts with m-: m-1, m-2 and m-3.
        assertEquals(3, JpaClient.getInstance().findObjects("select h from HisAlarm h where h.dn like 'm-%'").size());

        // The correlation ids of S1 and S2 still begin with EMS-1, because event() builds the id
        // before setEmsDn switches them to EMS-9.
        List<Alarminformation> active = new ArrayList<Alarminformation>(Arrays.asList(event("S1", 1, 99), event("S2", 2, 99)));
        active.get(0).setEmsDn("EMS-9");
        active.get(1).setEmsDn("EMS-9");
        assertEquals("EMS-9: 2 alarms read, 2 raised, 0 cleared, 0 failed", service.syncAlarms("EMS-9", 99, active));
        // The second sync reports only S2, so S1, no longer reported, is cleared and S2 is left as
        // it is: 1 read, 0 raised, 1 cleared.
        assertEquals("EMS-9: 1 alarms read, 0 raised, 1 cleared, 0 failed", service.syncAlarms("EMS-9", 99, active.subList(1, 2)));
        assertNull(service.readCurralarm(active.get(0).getCorrelationId()));
        service.setNeedToAckedBeforeBecomingHisAlarm(new boolean[0]);
    }

    @Test
    public void receivedEventsAreRecordedAndMsapEventsSentToTheMsapQueue() throws Exception {
        // Local to this test; the queue consumer added below appends each XML body from the
        // listener thread.
        final List<String> xml = new CopyOnWriteArrayList<String>();
        jms.addQueueConsumer("Q_JK_MSAP_Alarms", new MessageListener() {
            public void onMessage(Message message) {
                try {
                    xml.add((String) ((ObjectMessage) message).getObject());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // The overload fixes severity at 1 and gives field type 10. The expected XML shows
        // severity 2 and an event_id in which the correlation id's <> separators became @.
        Alarminformation msap = event("LINK_DOWN", 10, "me-9", "card-9<>port-9");
        jms.sendTopicMessage("NmsTopic_AlarmEvent", msap);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return xml.size() == 1;
            }
        });
        assertTrue(xml.get(0), xml.get(0).contains("<newAlarm><event_id>EMS-1@LINK_DOWN@port-1</event_id><title>LINK_DOWN</title>"));
        assertTrue(xml.get(0), xml.get(0).contains("<severity>2</severity>"));
        // A separate client on the in-memory MongoDB port. Since the database name is not fixed
        // here, every database is checked for a non-empty Alarminformation collection.
        final Mongo client = new Mongo("127.0.0.1", mongoPort);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (String db : client.getDatabaseNames()) {
                    if (client.getDB(db).getCollection("Alarminformation").count() > 0)
                        return true;
                }
                return false;
            }
        });
        client.close();
    }
}
