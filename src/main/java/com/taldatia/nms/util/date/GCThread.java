/*
 * Constructing one starts a daemon thread on it, which prints 1 and counts the given latch down
 * once.
 */
package com.taldatia.nms.util.date;

import java.util.concurrent.CountDownLatch;

class GCThread implements Runnable {
    CountDownLatch latch;
    GCThread(CountDownLatch c){
        latch = c;
        Thread run = new Thread(this);
        run.setDaemon(true);
        run.start();
    }

    @Override
    public void run() {
        System.out.println(1);
        latch.countDown();
    }
}
