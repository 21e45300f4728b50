/*
 * Drives ContinuityMontior with an anonymous Continuity whose 500 ms dead interval and counting
 * die and revive callbacks let the test observe how the monitor judges liveness from imok calls.
 */
package com.taldatia.nms.util.controller;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * The monitor calls die() when no imok came for the dead interval, and revive() on the next imok.
 */
public class ContinuityMontiorTest {

    @Test
    public void diesWithoutHeartbeatAndRevives() throws Exception {
        final AtomicInteger dies = new AtomicInteger();
        final AtomicInteger revives = new AtomicInteger();
        ContinuityMontior monitor = new ContinuityMontior(new Continuity() {
            public long getDeadInterval() { return 500; }
            public void die() { dies.incrementAndGet(); }
            public void revive() { revives.incrementAndGet(); }
        });
        monitor.start();
        // Six heartbeats 100 ms apart keep every gap well under 500 ms, so no die may fire.
        for (int i = 0; i < 6; i++) {
            Thread.sleep(100);
            monitor.imok(null);
        }
        assertEquals(0, dies.get());
        // 1200 ms of silence exceeds the 500 ms dead interval. Only at least one die is required,
        // because repeated calls are not pinned down.
        Thread.sleep(1200);
        assertEquals(true, dies.get() > 0);
        monitor.imok(null);
        // The check follows the imok immediately with no wait, so exactly one revive is expected
        // from within that call.
        assertEquals(1, revives.get());
    }
}
