/*
 * Starts, at most once, a daemon Timer whose task calls AlarmEventProducer.clearUpCache, first one
 * period after the start and then once every period.
 */
package com.taldatia.nms.alarm.service.timefilter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Every 10 minutes drops from AlarmEventProducer the raises whose delay has passed.
 */
public class ClearUpAlarmEventCacheScheduler {
    /**
     * 10 × 60 × 1000 = 600000 ms.
     */
    private static final long PERIOD = 10 * 60 * 1000L;

    private static ClearUpAlarmEventCacheScheduler instance = new ClearUpAlarmEventCacheScheduler();

    private Timer timer;

    public static ClearUpAlarmEventCacheScheduler getInstance() {
        return instance;
    }

    public synchronized void startScheduler() {
        // Later calls return here, so only one timer runs.
        if (timer != null)
            return;
        timer = new Timer("ClearUpAlarmEventCache", true);
        timer.schedule(new TimerTask() {
            public void run() {
                AlarmEventProducer.clearUpCache();
            }
        }, PERIOD, PERIOD);
    }
}
