package com.taldatia.nms.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;

/**
 * Measures named spans of time: start(key), later end(key, ...) logs how long it took.
 */
public class TimeLogger {

    private static final int DEBUG = 1;
    private static final int INFO = 2;
    private static final int WARN = 3;
    private static final int ERROR = 4;

    private static Map<String, Long> starts = new ConcurrentHashMap<String, Long>();

    public static void start(String key) {
        starts.put(key, System.currentTimeMillis());
    }

    /**
     * Logs "key spend N ms" at the given level (DEBUG 1, INFO 2, WARN 3, ERROR 4) when the span
     * took at least minMillis; nothing is logged for a key that was not started.
     */
    public static void end(String key, Log log, int level, long minMillis) {
        Long start = starts.remove(key);
        if (start == null)
            return;
        long spent = System.currentTimeMillis() - start;
        if (spent < minMillis)
            return;
        String msg = key + " spend " + spent + " ms";
        switch (level) {
            case DEBUG:
                log.debug(msg);
                break;
            case INFO:
                log.info(msg);
                break;
            case WARN:
                log.warn(msg);
                break;
            default:
                log.error(msg);
        }
    }
}
