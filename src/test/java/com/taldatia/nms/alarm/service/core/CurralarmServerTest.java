/*
 * Drives the singleton current-alarm server against an in-memory H2 database and checks its
 * contracts through its public calls and the listener it notifies. The class setup sets the
 * database URL and the interceptor factory before start, then registers one listener that appends
 * every change event to a shared static list. Each test reads the latest event from the end of
 * that list. All tests share the one server and its stored alarms, so each test uses its own dn
 * prefix.
 */
package com.taldatia.nms.alarm.service.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.taldatia.nms.common.message.GeneralMessage;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.alarm.Curralarm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules of the current-alarm store: creating, the work types of a write, the counts and the
 * change messages; with the standardisation interceptor of the admin server.
 */
public class CurralarmServerTest {
    /**
     * Shared by all tests; getInstance runs when the class loads, before start is called in the
     * setup.
     */
    private static CurralarmServer server = CurralarmServer.getInstance();
    /**
     * Grows over the whole class run and is never cleared, so tests only look at its last element.
     */
    private static List<CurralarmChangeEvent> events = new ArrayList<CurralarmChangeEvent>();

    @BeforeClass
    public static void start() throws Exception {
        // Both properties are set before server.start is called; DB_CLOSE_DELAY=-1 keeps the
        // in-memory database alive between connections.
        System.setProperty("nms.db.url", "jdbc:h2:mem:curralarmserver;DB_CLOSE_DELAY=-1;MODE=Oracle");
        System.setProperty("CurralarmInterceptorFactory", "com.taldatia.nms.alarm.common.DefaultCurralarmInterceptorFactory");
        server.start();
        server.addCurralarmChangeEventListener(new CurralarmChangeEventListener() {
            public void fireOnCurralarmChange(CurralarmChangeEvent event) {
                events.add(event);
            }
        });
    }

    /**
     * Builds an unsaved alarm with only dn, field type, severity and first occurrence set. The
     * tests use field type 99 for alarms the interceptor accepts, and field type 0 with no product
     * for one it turns down.
     */
    private static Curralarm alarm(String dn, int fieldtype, int severity) {
        Curralarm alarm = new Curralarm();
        alarm.setDn(dn);
        alarm.setFieldtype(fieldtype);
        alarm.setSeverity(severity);
        alarm.setFirstoccurrence(new Date());
        return alarm;
    }

    /**
     * Returns a write work whose prepare step stamps the memo on the alarm it is given and returns
     * the fixed work type, which lets a test choose what curralarmWrite does; its event hook does
     * nothing.
     */
    private static CurralarmWriteWork work(final int type, final String memo) {
        return new CurralarmWriteWork() {
            public int prepareBeforeOperation(Curralarm alarm) {
                alarm.setMemo(memo);
                return type;
            }

            public void prepareCurralarmChangeEvent(CurralarmChangeEvent event) {
            }
        };
    }

    @Test
    public void createStoresANewDnOnceAndOnlyWhatTheInterceptorTakes() throws Exception {
        // The returned object must be the same instance the server caches under the dn, and
        // exactly one row with that dn must be in the table.
        Curralarm created = server.createCurralarm(alarm("c-1", 99, 2));
        assertSame(created, server.curralarmRead("c-1"));
        assertEquals(1, JpaClient.getInstance().findObjects("select c from Curralarm c where c.dn = 'c-1'").size());
        // A create is expected to publish event type 1 to the listener.
        assertEquals(1, events.get(events.size() - 1).getEventType());
        try {
            server.createCurralarm(alarm("c-1", 99, 2));
            fail();
        } catch (IllegalCurralarmStateException e) {
            // the dn is current already
        }
        try {
            server.createCurralarm(alarm(null, 99, 2));
            fail();
        } catch (IllegalCurralarmStateException e) {
            // no dn
        }
        // an SDH alarm that touches no product is turned down by the standardisation
        assertNull(server.createCurralarm(alarm("c-2", 0, 2)));
        assertNull(server.curralarmRead("c-2"));
    }

    @Test
    public void theWorkDecidesWhatAWriteDoes() throws Exception {
        server.createCurralarm(alarm("w-1", 99, 1));
        Curralarm before = server.curralarmRead("w-1");
        // With WORK_TYPE_NONE the cached instance comes back unchanged, and the memo the work set
        // is not visible on the cached alarm afterwards.
        assertSame(before, server.curralarmWrite("w-1", work(CurralarmWriteWork.WORK_TYPE_NONE, "none")));
        assertNull(server.curralarmRead("w-1").getMemo());

        // An update keeps the memo both in the cache and in the database row, and publishes event
        // type 3.
        assertEquals("updated", server.curralarmWrite("w-1", work(CurralarmWriteWork.WORK_TYPE_UPDATE, "updated")).getMemo());
        assertEquals("updated", JpaClient.getInstance().findObjectByDN(Curralarm.class, "w-1").getMemo());
        assertEquals(3, events.get(events.size() - 1).getEventType());

        try {
            // An invalid work type throws IllegalCurralarmStateException and leaves the previous
            // memo in place.
            server.curralarmWrite("w-1", work(CurralarmWriteWork.WORK_TYPE_INVALID, "invalid"));
            fail();
        } catch (IllegalCurralarmStateException e) {
            assertEquals("updated", server.curralarmRead("w-1").getMemo());
        }

        // A delete removes the alarm from both cache and table, leaves one history row for the dn
        // with deletedat set, and publishes event type 2.
        server.curralarmWrite("w-1", work(CurralarmWriteWork.WORK_TYPE_DELETE, "deleted"));
        assertNull(server.curralarmRead("w-1"));
        assertNull(JpaClient.getInstance().findObjectByDN(Curralarm.class, "w-1"));
        assertEquals(1, JpaClient.getInstance().findObjects("select h from HisAlarm h where h.dn = 'w-1' and h.deletedat is not null").size());
        assertEquals(2, events.get(events.size() - 1).getEventType());

        // A write to a dn that is not current returns null instead of throwing.
        assertNull(server.curralarmWrite("no-such-alarm", work(CurralarmWriteWork.WORK_TYPE_UPDATE, "x")));
    }

    @Test
    public void countsAndChangeMessagesFollowTheChanges() throws Exception {
        CurralarmServerStatistics statistics = CurralarmServerStatistics.getInstance();
        // Counters are taken as baselines first because the other tests in the class change them
        // too, and the test order is not fixed.
        long total = statistics.getTotal().get();
        // Index 1 of the severity counters. The alarm is created with severity 1 and then updated
        // to 0, so after the update this count is expected to be back at its baseline.
        long major = statistics.getSeverityNumbers()[1].get();
        // The number of messages readable from serial 0 is used as the serial at which this test's
        // own messages start.
        long serial = GeneralMessageArray.getInstance().read(0).size();

        server.createCurralarm(alarm("s-1", 99, 1));
        server.curralarmWrite("s-1", new CurralarmWriteWork() {
            public int prepareBeforeOperation(Curralarm alarm) {
                alarm.setSeverity(0);
                return WORK_TYPE_UPDATE;
            }

            public void prepareCurralarmChangeEvent(CurralarmChangeEvent event) {
            }
        });
        // After the create and the update, the total counts one more alarm than the baseline.
        assertEquals(total + 1, statistics.getTotal().get());
        assertEquals(major, statistics.getSeverityNumbers()[1].get());
        server.curralarmWrite("s-1", work(CurralarmWriteWork.WORK_TYPE_DELETE, null));
        assertEquals(total, statistics.getTotal().get());

        // Exactly three messages follow the baseline, for the create, the update and the delete in
        // that order, and reading past them gives an empty list.
        List<GeneralMessage> messages = GeneralMessageArray.getInstance().read(serial);
        assertEquals(3, messages.size());
        assertEquals(1, messages.get(0).getOperationType());
        assertEquals(3, messages.get(1).getOperationType());
        assertEquals(2, messages.get(2).getOperationType());
        assertTrue(GeneralMessageArray.getInstance().read(serial + 3).isEmpty());
    }
}
