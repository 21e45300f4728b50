/*
 * Stand-in for com.taldatia.hippo.framework.logging.Logger, the logger of the "hippo" service
 * framework (not available). Written from the callers: util/NamingUtil takes getDefaultLogger(),
 * the services of both frameworks call debug/info/error through their inherited "logger" field or
 * getLogger(), and SMSServiceImpl calls exception(Throwable). The gxlu afx stand-in uses this class
 * too. It is a commons-logging Log over log4j, so it can be handed on wherever a Log is taken.
 */
package com.taldatia.hippo.framework.logging;

import org.apache.commons.logging.impl.Log4JLogger;

public class Logger extends Log4JLogger {

    private static final Logger defaultLogger = new Logger(Logger.class.getName());

    public Logger(String name) {
        super(name);
    }

    public static Logger getDefaultLogger() {
        return defaultLogger;
    }

    public void exception(Throwable t) {
        error(t.toString(), t);
    }
}
