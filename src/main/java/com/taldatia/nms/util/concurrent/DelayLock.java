/*
 * A ReentrantLock that enforces a minimum gap between one release and the next acquisition. lock
 * first acquires normally, then sleeps while holding the lock until delayMilis have passed since
 * the last unlock. unlock records the time before releasing.
 */
package com.taldatia.nms.util.concurrent;

import java.util.Date;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 时间锁，每个锁定到释放必须间隔一段时间之后，才能重新进入
 *
 */
public class DelayLock extends ReentrantLock {


    public DelayLock(long delayMilis) {
        this.delayMilis = delayMilis;
    }

    //最近一次释放锁的时间
    private long lastestUnlockTime =-1;
    private long delayMilis = 5000;

    public long getDelayMilis() {
        return delayMilis;
    }

    public void setDelayMilis(long delayMilis) {
        this.delayMilis = delayMilis;
    }

    @Override
    public void unlock() {
        // The time is stamped before the real release so the next thread to acquire sees it;
        // reentrant inner unlocks also update it.
        lastestUnlockTime = System.currentTimeMillis();
        super.unlock();
    }

    @Override
    public void lock() {
        super.lock();
        long current = System.currentTimeMillis();
        // With a delay of 5000, an unlock at 1000 and a lock at 3000 sleep 3000 ms. The initial -1
        // makes the gap huge, so the first lock never waits. An interrupt ends the sleep early,
        // restores the flag and returns with the lock held.
        if (current - lastestUnlockTime<delayMilis){
            try {
                System.out.println("sleep milis"+(delayMilis-(current - lastestUnlockTime)));
                Thread.sleep( delayMilis-(current - lastestUnlockTime));
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void main(String args[]) throws InterruptedException {
        final DelayLock lock = new DelayLock(5000);
        Thread t1 = new Thread(new Runnable() {
            public void run() {
                lock.lock();
                System.out.println(new Date()+"t1 get lock");
                lock.unlock();
                System.out.println(new Date()+"t1 release lock");
            }
        });
        Thread t2 = new Thread(new Runnable() {
            public void run() {
                lock.lock();
                System.out.println(new Date()+"t2 get lock");
                lock.unlock();
                System.out.println(new Date()+"t2 release lock");
            }
        });
        Thread t3 = new Thread(new Runnable() {
            public void run() {
                lock.lock();
                System.out.println(new Date()+"t3 get lock");
                lock.unlock();
                System.out.println(new Date()+"t3 release lock");
            }
        });
        t1.start();
        t2.start();
        // t1 and t2 contend at once, so the second waits about 5 s; t3 starts after 15 s and takes
        // the lock without sleeping.
        Thread.sleep(15000);
        t3.start();

        Thread.sleep(100000);



    }
}
