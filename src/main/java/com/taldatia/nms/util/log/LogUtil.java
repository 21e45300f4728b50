package com.taldatia.nms.util.log;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Logs on behalf of a source, given as its Class or as the object itself.
 */
public class LogUtil {

    private static Log getLog(Object source) {
        return LogFactory.getLog(source instanceof Class ? (Class) source : source.getClass());
    }

    public static void error(Object source, Object msg, Throwable t) {
        getLog(source).error(msg, t);
    }

    public static void info(Object source, Object msg) {
        getLog(source).info(msg);
    }

    public static void debug(Object source, Object msg) {
        getLog(source).debug(msg);
    }
}
