package com.taldatia.nms.util.date;

/**
 * A stopwatch: starts when made; after stop(), toString() gives the time in between, e.g. "35ms".
 */
public class TimeStamp {

    private long start = System.currentTimeMillis();
    private long end = -1;

    public void stop() {
        end = System.currentTimeMillis();
    }

    public String toString() {
        return ((end < 0 ? System.currentTimeMillis() : end) - start) + "ms";
    }
}
