/*
 * Exercises two utilities directly. DBIntercepter, through its shared instance, rewrites text
 * fields of an RCustomer in place. CountTimer's periodic report goes to its static output stream,
 * which the test swaps for an in-memory buffer.
 */
package com.taldatia.nms.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taldatia.nms.valueobject.domain.RCustomer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * DBIntercepter rewrites the configured fields (dbintercepter.properties, class@field@text=value)
 * literally; CountTimer reports the current value of a monitored count on its interval.
 */
public class UtilServicesTest {

    @Test
    public void dbIntercepterRewritesConfiguredFields() {
        RCustomer customer = new RCustomer();
        customer.setName("吉安市财政局（信息中心）");
        customer.setAddress("（不变）");
        // The assertions expect the name's full-width parentheses to become ASCII ones, and the
        // address, with the same characters, to stay untouched, so the rewrite applies per
        // configured field and not per value.
        DBIntercepter.getInstance().intercept(customer);
        assertEquals("吉安市财政局(信息中心)", customer.getName());
        assertEquals("（不变）", customer.getAddress());
    }

    @Test
    public void countTimerReportsTheCurrentCount() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream is replaced before the monitor is added, so the first report already lands in
        // the buffer; autoflush makes each written line visible at once.
        CountTimer.output = new PrintStream(out, true, "UTF-8");
        AtomicInteger count = new AtomicInteger(5);
        CountTimer.addCountMonitor("alarms", count, 1);
        count.set(9);
        // The 1800 ms wait must span at least one report. Expecting 9 rather than the initial 5
        // shows that the report reads the counter each time instead of keeping the value it had at
        // registration.
        Thread.sleep(1800);
        assertTrue(out.toString("UTF-8"), out.toString("UTF-8").contains("alarms count = 9"));
    }
}
