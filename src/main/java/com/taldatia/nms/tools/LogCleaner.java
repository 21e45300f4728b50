/*
 * Holds a commons-logging logger for each instance; its main method does nothing.
 */
package com.taldatia.nms.tools;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LogCleaner {

    private Log logger = LogFactory.getLog(getClass());
    public static void main(String[] args) {
    }
}
