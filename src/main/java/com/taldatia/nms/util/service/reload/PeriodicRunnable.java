package com.taldatia.nms.util.service.reload;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Runs runPeriodic again and again on the executor thread it is submitted to, until shutdown sets
 * state to 0. A pass that throws is logged and the next pass follows.
 */
public abstract class PeriodicRunnable implements Runnable {

    private Log logger = LogFactory.getLog(getClass());

    protected final AtomicInteger state = new AtomicInteger(1);

    private final String name;

    public PeriodicRunnable(String name) {
        this.name = name;
    }

    public abstract void runPeriodic();

    public void run() {
        Thread.currentThread().setName(name);
        while (state.get() != 0) {
            try {
                runPeriodic();
            } catch (RuntimeException e) {
                logger.error(name, e);
            }
        }
    }

    public void shutdown() {
        state.set(0);
    }
}
