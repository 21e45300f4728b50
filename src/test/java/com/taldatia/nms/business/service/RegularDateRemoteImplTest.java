/*
 * Saves one product and starts the regular-date service, then moves windows through the order
 * workflow: request a window, wrap the saved segment in an order, then approve it. The tests
 * expect the suppression caches to hold a window only after approval. With fromWhere 0 the window
 * reaches the regular-time cache, and with 1 it reaches the engineering cache. A second test seeds
 * last month's alarm history for the product and checks the match level computed for a time
 * window.
 */
package com.taldatia.nms.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.alarm.HisAlarm;
import com.taldatia.nms.valueobject.domain.RProduct;
import com.taldatia.nms.valueobject.domain.RegularDateOrder;
import com.taldatia.nms.valueobject.domain.RegularDateSegment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * nms.regulardate: a window asked for a product becomes an order; once the order is approved the
 * suppression cache of its kind (regular or engineering) holds the window.
 */
public class RegularDateRemoteImplTest {
    private static RegularDateRemoteImpl service;
    private static RProduct product;

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("nms.db.url", "jdbc:h2:mem:regulardate;DB_CLOSE_DELAY=-1;MODE=Oracle");
        product = new RProduct();
        product.setDn("product-1");
        product = (RProduct) JpaClient.getInstance().saveObject(-1L, product);
        service = new RegularDateRemoteImpl();
        // The service is started once here, before any test sends requests to it.
        service.start();
    }

    /**
     * Creates and approves a window from yesterday to tomorrow, on every weekday, 00:00 to 23:59,
     * so the current time falls inside it; returns the order dn.
     */
    private static String approvedWindow(int fromWhere) throws Exception {
        RegularDateSegment window = new RegularDateSegment();
        window.setStartDate(new Date(System.currentTimeMillis() - 86400000L));
        window.setEndDate(new Date(System.currentTimeMillis() + 86400000L));
        window.setStartHour(0);
        window.setStartMin(0);
        window.setEndHour(23);
        window.setEndMin(59);
        window.setWeekDay("1234567");
        // nanoTime gives each call its own order dn, which is then used to find the saved segment.
        long timeDn = System.nanoTime();
        // The request list is positional: the string "1", the segment, the product and the string
        // "end".
        service.executeBusinessAddRegularDate("operator", new ArrayList(Arrays.asList("1", window, product, "end")), timeDn, fromWhere);
        String segment = service.getPolicies("select s from RegularDateSegment s where s.orderDn = '" + timeDn + "'", 0, 10).get(0).getDn();
        // The segment dn sits fourth in this positional order list.
        List order = new ArrayList(Arrays.asList(null, "0", "1", segment, "operator", "window"));
        if (fromWhere == 0)
            service.executeCreateOrder(order);
        else
            service.executeCreateEngineerOrder(order);
        // The order dn is read back from the segment, which the order call links to its order.
        String orderDn = ((RegularDateSegment) service.getPolicies("select s from RegularDateSegment s where s.dn = '" + segment + "'", 0, 1).get(0)).getOrderDn();
        // "1" approves the order; after this the order status is expected to read "2".
        service.executeOperateOrder(new ArrayList(Arrays.asList(orderDn)), "1", "reviewer", null);
        return orderDn;
    }

    @Test
    public void approvedWindowsSuppressTheAlarmsOfTheirProduct() throws Exception {
        List<RProduct> products = Collections.singletonList(product);
        assertFalse(RegularDateSegmentMgmt.getInstance().isRegularTime(products, new Date()));
        String orderDn = approvedWindow(0);
        assertEquals("2", ((RegularDateOrder) service.getPolicies("select o from RegularDateOrder o where o.dn = '" + orderDn + "'", 0, 1).get(0)).getOrderStatus());
        assertTrue(RegularDateSegmentMgmt.getInstance().isRegularTime(products, new Date()));
        // An approved regular window does not show up in the engineering cache.
        assertFalse(EngineerDateSegmentMgmt.getInstance().isProject(products, new Date()));
        approvedWindow(1);
        assertTrue(EngineerDateSegmentMgmt.getInstance().isProject(products, new Date()));
    }

    @Test
    public void theMatchLevelComparesTheWindowWithLastMonthsAverageAlarmTime() throws Exception {
        // last month: 01:00-03:00 and 03:00-05:00, on average 02:00-04:00
        for (int start = 1; start <= 3; start += 2) {
            // Day 10 of last month at the loop's start hour. Each alarm lasts two hours, so the
            // history holds 01:00-03:00 and 03:00-05:00.
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, -1);
            c.set(Calendar.DAY_OF_MONTH, 10);
            c.set(Calendar.HOUR_OF_DAY, start);
            c.set(Calendar.MINUTE, 0);
            HisAlarm alarm = new HisAlarm();
            alarm.setDn("his-" + start);
            // History alarms are tied to the product through its id, stored as a string in the
            // service field.
            alarm.setService(String.valueOf(product.getId()));
            alarm.setFirstoccurrence(c.getTime());
            c.add(Calendar.HOUR_OF_DAY, 2);
            alarm.setDeletedat(c.getTime());
            JpaClient.getInstance().saveObject(-1L, alarm);
        }
        // Arguments are minutes of the day. 120-240 is 02:00-04:00, equal to the average, and is
        // expected to give 1.0; 180-240 is 03:00-04:00 and is expected to give 0.5.
        assertEquals(1.0, RegularDateRemoteImpl.formartMatchLevel(120, 240, product.getId()), 0.001);
        assertEquals(0.5, RegularDateRemoteImpl.formartMatchLevel(180, 240, product.getId()), 0.001);
    }
}
