/*
 * Demo job that advances a ProgressMonitor by one every 200 ms on its own thread until it reaches
 * 100 or the user cancels.
 */
package com.taldatia.nms.util.swing;

import javax.swing.ProgressMonitor;

/* A thread example for monitoring
 */
class ProgressMonitorDemoTask implements Runnable {
    private boolean running;
    private Thread looper;
    private ProgressMonitor monitor;
    private int value;

    ProgressMonitorDemoTask(ProgressMonitor monitor) {
        this.monitor = monitor;
        running = false;
    }

    public void start() {
        if (!running) {
            value = 0;
            monitor.setProgress(value);
            running = true;
            looper = new Thread(this);
            looper.start();
        }
    }

    public void run() {
        try {
            while (running) {
                Thread.sleep(200);
                // Cancelling clears running, but this pass still advances once more before the
                // loop exits.
                if (monitor.isCanceled()) {
                    running = false;
                }
                monitor.setProgress(++value);
                monitor.setNote(value + "% complete");
                // At 100 the monitor reaches its maximum; 100 steps of 200 ms take about 20
                // seconds.
                if (value >= 100)
                    running = false;
            }
        } catch (Exception e) {
            System.out.println(e.getStackTrace());
        }
    }
}
