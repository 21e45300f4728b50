/*
 * Single-method contract that takes a current alarm and returns an untyped result.
 */
package com.taldatia.nms.alarm.api;

import com.taldatia.nms.valueobject.alarm.Curralarm;

/**
 * <p>描述: <b> 自动恢复告警</b></p>
 */
public interface AlarmRecycler {
    Object recycleAlarm(Curralarm alarm);
}
