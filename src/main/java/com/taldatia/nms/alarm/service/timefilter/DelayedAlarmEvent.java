package com.taldatia.nms.alarm.service.timefilter;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * An alarm event held back in a DelayQueue until its delay after receipt has passed; events leave
 * the queue in the order they were received.
 */
public class DelayedAlarmEvent implements Delayed {
    private AlarmEvent alarmEvent;
    private long dueTime;

    public DelayedAlarmEvent(AlarmEvent alarmEvent, long delayMillis) {
        this.alarmEvent = alarmEvent;
        this.dueTime = alarmEvent.getCreateTime() + delayMillis;
    }

    public AlarmEvent getAlarmEvent() {
        return alarmEvent;
    }

    public long getDelay(TimeUnit unit) {
        return unit.convert(dueTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    public int compareTo(Delayed other) {
        long diff = dueTime - ((DelayedAlarmEvent) other).dueTime;
        return diff < 0 ? -1 : diff > 0 ? 1 : 0;
    }
}
