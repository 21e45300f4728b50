/*
 * Shows a DelayQueue releasing alarm events only after each one's five-second delay. main adds
 * three DelayedCurralarm items three seconds apart while a consumer thread blocks on take and
 * prints each as it expires, so they appear about 5, 8 and 11 seconds after start.
 */
package com.taldatia.nms.test;

import com.taldatia.nms.alarm.service.core.CurralarmChangeEvent;

import java.util.Date;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public class TestDelay {


    public static void main(String[] args) throws InterruptedException {
        final DelayQueue queue = new DelayQueue();
        //模拟消费线程
        Runnable r = new Runnable() {
            public void run() {
                while (true) {
                    try {
                        // take blocks until the head item's delay has run out; an interrupt is
                        // ignored and the loop waits again.
                        DelayedCurralarm obj = (DelayedCurralarm) queue.take();
                        System.out.println(new Date() + " " + obj.getCreateAlarmEvent().getCreateTime());
                    } catch (InterruptedException e) {
                    }
                }
            }
        };

        new Thread(r).start();

        for(long i = 0;i < 3;i ++){
            DelayedCurralarm da = new DelayedCurralarm(new CurralarmChangeEvent(null,null,1));
            queue.offer(da);
            System.out.println(new Date() + " add alarm");
            Thread.sleep(3000);

        }
    }

    static class DelayedCurralarm implements Delayed {
        /**
         * All instances share one origin, so deadlines of different items are comparable.
         */
        private static final long NANO_ORIGIN = System.nanoTime();
        private long time;
        private CurralarmChangeEvent createAlarmEvent;

        final long now() {
            return System.nanoTime() - NANO_ORIGIN;
        }

        DelayedCurralarm(CurralarmChangeEvent alarm) {
            createAlarmEvent = alarm;
            // The deadline is five seconds after construction, measured from NANO_ORIGIN.
            time = now() + TimeUnit.NANOSECONDS.convert(5, TimeUnit.SECONDS);
        }


        public CurralarmChangeEvent getCreateAlarmEvent() {
            return createAlarmEvent;
        }

        public void seCreateAlarmEvent(CurralarmChangeEvent event) {
            this.createAlarmEvent = event;
        }



        public long getDelay(TimeUnit timeUnit) {
            // Zero or negative once the deadline has passed, which is when DelayQueue lets take
            // return the item.
            long d = timeUnit.convert(time - now(), TimeUnit.NANOSECONDS);
            return d;
        }

        public int compareTo(Delayed other) {
            DelayedCurralarm that = (DelayedCurralarm)other;
            // Using the sign of the difference, rather than casting it to int, keeps large gaps
            // from overflowing; the earlier deadline sorts first and becomes the queue head. Any
            // other Delayed type fails the cast above.
            long diff = time - that.time;
            if (diff < 0) return -1;
            else if (diff > 0) return 1;
            else  return 0;
        }

    }
}
