/*
 * Factory for SlaRecord values; createSlaRecord returns null on every call.
 */
package com.taldatia.nms.sla;

import com.taldatia.nms.valueobject.alarm.SlaRecord;

public class SlaUtil {
    public static SlaRecord createSlaRecord() {
        return null;
    }
}
