/*
 * A global mutable flag, false by default, that any code can read or set.
 */
package com.taldatia.nms.alarm.service.core;

public class DebugUtil {
    public static boolean useCore = false;
}
