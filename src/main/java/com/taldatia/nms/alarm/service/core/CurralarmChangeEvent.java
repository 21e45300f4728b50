package com.taldatia.nms.alarm.service.core;

import com.taldatia.nms.valueobject.alarm.Curralarm;

/**
 * A change of a current alarm. The event types are those of GeneralMessage: 1 create, 2 delete
 * (the alarm left the current table), 3 update.
 */
public class CurralarmChangeEvent {
    private Curralarm oldCurralarm;
    private Curralarm curralarm;
    private int eventType;
    private long createTime = System.currentTimeMillis();

    /**
     * @param oldCurralarm the alarm before the change (null for a create)
     */
    public CurralarmChangeEvent(Curralarm oldCurralarm, Curralarm curralarm, int eventType) {
        this.oldCurralarm = oldCurralarm;
        this.curralarm = curralarm;
        this.eventType = eventType;
    }

    public Curralarm getCurralarm() {
        return curralarm;
    }

    public int getEventType() {
        return eventType;
    }

    /**
     * When the event was made (ms).
     */
    public long getCreateTime() {
        return createTime;
    }
}
