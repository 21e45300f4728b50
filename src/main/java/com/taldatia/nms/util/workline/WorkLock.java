/*
 * Reentrant lock that prints the lock and current thread to standard output when a thread starts
 * waiting, acquires and releases.
 */
package com.taldatia.nms.util.workline;

import java.util.concurrent.locks.ReentrantLock;

public class WorkLock extends ReentrantLock {

    @Override
    public void lock() {
        System.out.println(toString() + " " + Thread.currentThread() + " Try to get lock");
        super.lock();
        System.out.println(toString() + " " + Thread.currentThread() + " get lock success");

    }

    @Override
    public void unlock() {
        // The message prints after release, so another thread's acquire line can appear first.
        super.unlock();
        System.out.println(toString() + " " + Thread.currentThread() + " unlock");

    }
}
