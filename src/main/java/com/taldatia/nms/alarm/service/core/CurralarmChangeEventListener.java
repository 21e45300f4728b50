/*
 * Callback through which an implementer such as CurralarmDelayNotifier receives current-alarm
 * change events.
 */
package com.taldatia.nms.alarm.service.core;

public interface CurralarmChangeEventListener {
    void fireOnCurralarmChange(CurralarmChangeEvent event);
}
