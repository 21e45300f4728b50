/*
 * Reports service debug mode, which is hard-wired to true.
 */
package com.taldatia.nms.alarm.common;

public class DebugUtil {
    public static boolean isServiceDebug(){
        return true;
    }

}
