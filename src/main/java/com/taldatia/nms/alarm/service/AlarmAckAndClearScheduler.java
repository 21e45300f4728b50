/*
 * Runs CurralarmOperations.moveAckedClearedAlarms once a day at a given local time, on a daemon
 * Timer held by the single shared instance. startScheduler first cancels any running timer, so
 * calling it again reschedules the job rather than adding a second one.
 */
package com.taldatia.nms.alarm.service;

import com.taldatia.nms.alarm.service.core.CurralarmOperations;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Every day at hour:minute moves the acknowledged cleared alarms to the history table
 * (ALARM确认到历史表).
 */
public class AlarmAckAndClearScheduler {
    private static final long PERIOD = 24 * 60 * 60 * 1000L;

    private static AlarmAckAndClearScheduler instance = new AlarmAckAndClearScheduler();

    private Log logger = LogFactory.getLog(getClass());

    private Timer timer;

    public static AlarmAckAndClearScheduler getInstance() {
        return instance;
    }

    public synchronized void startScheduler(String hour, String minute) {
        stopScheduler();
        Calendar first = Calendar.getInstance();
        // Integer.parseInt throws NumberFormatException on a non-numeric hour or minute, and by
        // then the old timer has already been stopped.
        first.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour.trim()));
        first.set(Calendar.MINUTE, Integer.parseInt(minute.trim()));
        first.set(Calendar.SECOND, 0);
        first.set(Calendar.MILLISECOND, 0);
        // If today's time is already past, or is exactly now, the first run moves to tomorrow;
        // e.g. started at 14:30 with hour 2 and minute 0, the first run is at 02:00 the next day.
        if (first.getTimeInMillis() <= System.currentTimeMillis())
            first.add(Calendar.DAY_OF_MONTH, 1);
        // A daemon thread, so the timer does not keep the JVM alive.
        timer = new Timer("AlarmAckAndClearScheduler", true);
        // Fixed-rate scheduling keeps runs tied to the clock time; after a delayed run, missed
        // periods are run back to back.
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                int moved = CurralarmOperations.getInstance().moveAckedClearedAlarms();
                logger.info(moved + " acknowledged cleared alarms moved to the history table");
            }
        }, first.getTime(), PERIOD);
        logger.info("Alarm ack-and-clear job scheduled daily from " + first.getTime());
    }

    public synchronized void stopScheduler() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
