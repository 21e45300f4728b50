/*
 * Base class for heartbeat watchdogs. A monitor thread waits deadIntervalMillis on this object;
 * each time the wait runs out, it marks the watched side dead and calls die. Each beat calls
 * revive if the side was dead and interrupts the monitor thread so its wait restarts from zero.
 * stop sets the flag and interrupts the thread so the loop exits.
 */
package com.taldatia.nms.util.controller;

import java.beans.PropertyChangeSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class HeartBeatSupport extends PropertyChangeSupport {
    private long deadIntervalMillis;

    public HeartBeatSupport(long deadIntervalMillis) {
        super("none");
        this.deadIntervalMillis = deadIntervalMillis;
    }

    private boolean isDie = true;

    public HeartBeatSupport(long deadIntervalMillis, Object source) {
        super(source);
        this.deadIntervalMillis = deadIntervalMillis;
    }

    private boolean stop = false;
    private Log logger = LogFactory.getLog(getClass());
    private Thread t = null;

    public void start() {
        isDie = false;
        stop = false;
        t = new Thread(new Runnable() {
            public void run() {
                doMonitor();
            }
        });
        t.start();
    }

    public void stop() {
        stop = true;
        if (t != null) {
            synchronized (t) {
                t.interrupt();
            }
        }

    }
    /**
     * Unlike start(), this resets beatCount but leaves isDie unchanged, so on a fresh object the
     * first beat calls revive. A beat during the initial sleep interrupts it and starts monitoring
     * early.
     */
    public void start(final long delay) {

        beatCount = 0;
        stop = false;
        t = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                }
                doMonitor();
            }
        });
        t.start();
    }
    
    private void doMonitor() {

        long waitTime = deadIntervalMillis;
        while (!stop) {
            synchronized (this) {
                try {
                    // A beat's interrupt lands in the catch below and loops back into a fresh full
                    // wait; only a timeout reaches die, which then repeats every interval while
                    // beats are absent.
                    wait(waitTime);
                    isDie = true;
                    if (!stop) die();

                } catch (InterruptedException ex) {
                    logger.debug("Wait Thread Interrupted");
                }
            }
        }
        logger.info("MonitorThread stopped");
    }

    protected abstract void die();

    private volatile long beatCount = 0;
    public void beat(Object info) {
        logger.debug("beat info" );
        if (t == null) return;
        // die runs while the monitor thread holds this lock, so a beat waits here until die
        // returns.
        synchronized (this) {
            if (isDie) {
                isDie = false;
                revive();
            }
        }
        logger.debug("beatCount : " + beatCount );
        // The post-increment compares the old value, so only the beat that finds 0 runs
        // doInFirstBeat.
        if (beatCount++ == 0){
            logger.debug("do firstBeat"  + beatCount + " begin ");
            doInFirstBeat(info);
            logger.debug("do firstBeat" + beatCount + " end ");
        }
        synchronized (this) {
            t.interrupt();    
        }

    }

    protected abstract void revive();

    protected void doInFirstBeat(Object info){
        logger.info("Noting todo in first beat");
    }

    public static void main(String args[]) throws InterruptedException {

        HeartBeatSupport support = new HeartBeatSupport(10000) {
            protected void die() {
                System.err.println("die!!");
            }

            protected void revive() {
                System.err.println("revive");
            }
        };
        support.start();
        for (int i =0 ;i<2; i++){
            support.beat(null);
            Thread.sleep(3000);
        }
        // With a 10 s interval, beats at 0 and 3 s followed by silence make die fire near 13 s;
        // the beat at 16 s then calls revive.
        Thread.sleep(10000);
        support.beat(null);
        support.stop();
    }
}
