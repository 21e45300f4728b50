/*
 * Holds one shared set of atomic counters that CurralarmServer moves through add: +1 for each
 * alarm loaded or created, -1 for the old severity then +1 for the new on update, -1 on delete;
 * reset zeroes them before a load.
 */
package com.taldatia.nms.alarm.service.core;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts of the current alarms, in all and by severity (index 0..5), kept by CurralarmServer.
 */
public class CurralarmServerStatistics {
    private static CurralarmServerStatistics instance = new CurralarmServerStatistics();

    private AtomicLong total = new AtomicLong();
    private AtomicLong[] severityNumbers = new AtomicLong[6];

    private CurralarmServerStatistics() {
        for (int i = 0; i < severityNumbers.length; i++)
            severityNumbers[i] = new AtomicLong();
    }

    public static CurralarmServerStatistics getInstance() {
        return instance;
    }

    public AtomicLong getTotal() {
        return total;
    }

    public AtomicLong[] getSeverityNumbers() {
        return severityNumbers;
    }

    /**
     * severity must lie in 0..5; any other value throws ArrayIndexOutOfBoundsException.
     */
    void add(int severity, long delta) {
        total.addAndGet(delta);
        severityNumbers[severity].addAndGet(delta);
    }

    void reset() {
        total.set(0);
        for (AtomicLong n : severityNumbers)
            n.set(0);
    }
}
