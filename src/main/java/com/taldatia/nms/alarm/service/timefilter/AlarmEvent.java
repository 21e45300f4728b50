package com.taldatia.nms.alarm.service.timefilter;

import com.taldatia.nms.valueobject.alarm.Alarminformation;

/**
 * An alarm event as received, with the time (ms) it was received.
 */
public class AlarmEvent {
    private Alarminformation alarminformation;
    private long createTime = System.currentTimeMillis();

    public AlarmEvent(Alarminformation alarminformation) {
        this.alarminformation = alarminformation;
    }

    public Alarminformation getAlarminformation() {
        return alarminformation;
    }

    public long getCreateTime() {
        return createTime;
    }
}
