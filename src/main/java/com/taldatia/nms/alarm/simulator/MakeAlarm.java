/*
 * Reads one object through ObjectUtil.readObject and discards the result.
 */
package com.taldatia.nms.alarm.simulator;

import com.taldatia.nms.util.ObjectUtil;

public class MakeAlarm {

    public static void main(String[] args) {
        Object ref = ObjectUtil.readObject("");
    }
}
