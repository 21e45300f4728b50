package com.taldatia.nms.util.workline;

/**
 * Work unit of the workline demo: each testRun takes the shared WorkLock, holds it briefly and
 * lets it go, so workerThreads running it take turns (WorkLock prints each step).
 */
public class TestLock {

    private final WorkLock lock = new WorkLock();

    public void testRun() throws Exception {
        lock.lock();
        try {
            Thread.sleep(100);
        } finally {
            lock.unlock();
        }
    }

    public static void main(String[] args) {
        TestLock testLock = new TestLock();
        new Thread(new workerThread(testLock)).start();
        new Thread(new workerThread(testLock)).start();
    }
}
