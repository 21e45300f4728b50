/*
 * Hooks around creating, updating and deleting a wrapped current alarm, keyed by a handle code.
 * Before-hooks return a boolean; after-hooks return nothing.
 */
package com.taldatia.nms.alarm.common;

public interface CurralarmInterceptor {
    String getHandleCode();


    boolean beforeAlarmCreate(AlarmWrapper alarm);

    boolean beforeAlarmUpdate(AlarmWrapper alarm);

    boolean beforeAlarmDelete(AlarmWrapper alarm);

    void afterAlarmCreate(AlarmWrapper alarm);
    void afterAlarmUpdate(AlarmWrapper alarm);
    void afterAlarmDelete(AlarmWrapper alarm);

}
