/*
 * Single hook taking a Curralarm that may pass any exception to its caller.
 */
package com.taldatia.nms.alarm.service.core;

import com.taldatia.nms.valueobject.alarm.Curralarm;

public interface CurralarmReadWork {
    public void readAlarmSafty(Curralarm alarm) throws Exception;
}
