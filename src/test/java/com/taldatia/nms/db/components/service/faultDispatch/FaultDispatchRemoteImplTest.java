/*
 * Checks that the fault dispatch service returns closed tickets sent within a date range, newest
 * first and optionally paged, and returns open tickets through a separate query. The fixtures are
 * four tickets saved once into a named in-memory H2 database before any test runs. The range map
 * keys pair a field name with a bound after a semicolon.
 */
package com.taldatia.nms.db.components.service.faultDispatch;

import static org.junit.Assert.assertEquals;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.BObject;
import com.taldatia.nms.valueobject.alarm.Ticket;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Closed and open fault tickets of a date range, newest first and paged, on in-memory H2.
 */
public class FaultDispatchRemoteImplTest {

    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @BeforeClass
    public static void fillDatabase() throws Exception {
        // The URL is set before the first save so the fixtures go to this database;
        // DB_CLOSE_DELAY=-1 keeps the in-memory data alive between connections, and MODE=Oracle
        // makes H2 accept Oracle-style SQL.
        System.setProperty("nms.db.url", "jdbc:h2:mem:faultbill;MODE=Oracle;DB_CLOSE_DELAY=-1");
        ticket("closed-in", 1, "2024-01-10 08:00");
        ticket("closed-late", 1, "2024-01-31 23:00");
        // closed-out is sent just after the range ends and is expected in no result.
        ticket("closed-out", 1, "2024-02-01 00:10");
        ticket("open-in", 0, "2024-01-20 08:00");
    }

    private static void ticket(String dn, int closed, String sent) throws Exception {
        Ticket t = new Ticket();
        t.setDn(dn);
        t.setClosed(closed);
        t.setSendTime(TIME.parse(sent));
        JpaClient.getInstance().saveObject(-1L, t);
    }

    private static List<String> dns(List tickets) {
        List<String> result = new ArrayList<String>();
        for (Object o : tickets)
            result.add(((BObject) o).getDn());
        return result;
    }

    @Test
    public void ticketsOfTheRangeByState() throws Exception {
        FaultDispatchRemoteImpl service = new FaultDispatchRemoteImpl();
        Map<String, Object> range = new HashMap<String, Object>();
        range.put("sendTime;from", TIME.parse("2024-01-01 12:00"));
        range.put("sendTime;end", TIME.parse("2024-01-31 00:00"));
        // The end bound is midnight of the 31st, yet closed-late, sent at 23:00 that day, is
        // expected, so the end day counts as a whole day. Newest first puts closed-late (31st)
        // before closed-in (10th), and with -1, -1 every matching row comes back.
        assertEquals("[closed-late, closed-in]", dns(service.queryFaultDispatch(range, -1, -1)).toString());
        // With 1 and 1, only the newest matching row comes back.
        assertEquals("[closed-late]", dns(service.queryFaultDispatch(range, 1, 1)).toString());
        // Only open-in has closed set to 0, so the open-ticket query is expected to return it
        // alone.
        assertEquals("[open-in]", dns(service.queryFaultDispatchNew(range, -1, -1)).toString());
    }
}
