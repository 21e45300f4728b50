/*
 * Starts two threads that take the same two locks in opposite order, so each ends up holding one
 * lock and waiting for the other.
 */
package com.taldatia.nms.test;

/**
 * Deadlock demo for TestStackDump: two daemon threads take two locks in opposite order.
 */
public class DeadLock1 {
    private static final Object lockA = new Object();
    private static final Object lockB = new Object();

    public static void main(String[] args) {
        start("DeadLock1-A", lockA, lockB);
        start("DeadLock1-B", lockB, lockA);
    }

    private static void start(String name, final Object first, final Object second) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                synchronized (first) {
                    try {
                        // The pause lets the other thread take its first lock, so each thread then
                        // blocks on the lock the other holds.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        return;
                    }
                    synchronized (second) {
                        System.out.println(Thread.currentThread().getName() + " got both locks");
                    }
                }
            }
        }, name);
        // Daemon threads do not keep the JVM alive once main returns.
        t.setDaemon(true);
        t.start();
    }
}
