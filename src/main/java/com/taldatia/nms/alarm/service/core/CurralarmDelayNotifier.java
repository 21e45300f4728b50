/*
 * Holds current-alarm create events for a fixed delay, then reports those whose alarm is still
 * present and unchanged. fireOnCurralarmChange queues events the policy accepts as
 * DelayedCurralarm entries in a DelayQueue. A worker thread from startThread takes each entry once
 * its deadline passes, asks the policy whether the alarm remained, and hands survivors to the
 * subclass's notifyDelayedAlarmCreateEvent. removeCurralarm drops a queued entry early by DN, and
 * nothing is delivered until startThread is called.
 */
package com.taldatia.nms.alarm.service.core;

import com.taldatia.nms.valueobject.alarm.Curralarm;

import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Deprecated
public abstract class CurralarmDelayNotifier implements CurralarmChangeEventListener {
    private Log logger = LogFactory.getLog(getClass());

    /**
     * Static and overwritten by every constructor, so the most recently built notifier sets the
     * delay of each DelayedCurralarm created afterwards, across all notifiers.
     */
    private static long delaySeconds = 60;

    private DelayQueue<DelayedCurralarm> delayQueue = new DelayQueue<DelayedCurralarm>();

    private CurralarmDelayNotifierPolicy policy = null;

    public CurralarmDelayNotifier(long delaySeconds) {
        this(delaySeconds, new DefaultCurralarmDelayNotifierPolicy());
    }

    public CurralarmDelayNotifier(long delaySeconds, CurralarmDelayNotifierPolicy curralarmDelayNotifierPolicy) {
        CurralarmDelayNotifier.delaySeconds = delaySeconds;
        this.policy = curralarmDelayNotifierPolicy;

    }

    /**
     * Each call starts another thread running the same take loop over this queue.
     */
    public void startThread() {
        Runnable r = new Runnable() {
            public void run() {
                start();
            }
        };
        new Thread(r).start();
    }

    private void start() {
        logger.info("Start Thread!");
        // take blocks until the head entry's delay has run out. Any exception, an interrupt
        // included, is logged and the loop continues, so the thread never ends by itself.
        while (true) {
            try {
                DelayedCurralarm dc = delayQueue.take();
                CurralarmChangeEvent createAlarmEvent = dc.getCreateAlarmEvent();
                // The policy re-checks at expiry, so an alarm deleted or replaced during the delay
                // is skipped instead of reported.
                if (policy.arbiteCurralarmRemained(createAlarmEvent)) {
                    //must remained
                    logger.info("notifyAlarm:" + createAlarmEvent.getCurralarm().getId() + ":" + createAlarmEvent.getCurralarm().getDn() + ",createtime:" + createAlarmEvent.getCurralarm().getCreateDate());
                    this.notifyDelayedAlarmCreateEvent(dc.getCreateAlarmEvent());
                } else {
                    logger.info("alarm:" + createAlarmEvent.getCurralarm().getId() + ":" + createAlarmEvent.getCurralarm().getDn() + ", not remained");
                    //skip
                }
            } catch (Exception e) {
                logger.error(e, e);
            }
        }
    }


    /**
     * implement this method to handle the delayed alarm create event
     *
     * @param nowAlarm
     */
    protected abstract void notifyDelayedAlarmCreateEvent(CurralarmChangeEvent nowAlarm);

    public void fireOnCurralarmChange(CurralarmChangeEvent event) {
        if (policy.arbiteCurralarmCreate(event)) {
            logger.debug("New Alarm:" + event.getCurralarm().getId() + ":" + event.getCurralarm().getDn());
            DelayedCurralarm dc = new DelayedCurralarm(event);
            delayQueue.offer(dc);
        }
    }

    public void removeCurralarm(String curralarmDn) {
        DelayedCurralarm tobeRemoved = null;
        // A linear scan over the queue. The found entry is then removed through Object equality,
        // which is identity because DelayedCurralarm does not override equals.
        for (Iterator<DelayedCurralarm> iterator = delayQueue.iterator(); iterator.hasNext();) {
            DelayedCurralarm alarm = iterator.next();
            // Matches when the queued DN equals curralarmDn; only the first match is removed.
            if(alarm.getCreateAlarmEvent().getCurralarm().getDn().equals(curralarmDn)){
                tobeRemoved = alarm;
                break;
            }

        }
        if(tobeRemoved != null)
            delayQueue.remove(tobeRemoved);
    }

    public static class DefaultCurralarmDelayNotifierPolicy implements CurralarmDelayNotifierPolicy{

        public boolean arbiteCurralarmCreate(CurralarmChangeEvent event) {
            // 1: create event
            if (event.getEventType() == 1) {
                return true;
            } else {
                return false;
            }
        }

        public boolean arbiteCurralarmRemained(CurralarmChangeEvent createEvent) {
            Curralarm oldalarm = createEvent.getCurralarm();
            // The alarm remains only if a current alarm is still stored under the same DN with the
            // same id and status 0. If alarm id 7 was replaced by id 8 under that DN, this returns
            // false.
            Curralarm nowAlarm = CurralarmServer.getInstance().curralarmRead(oldalarm.getDn());
            if (nowAlarm != null && nowAlarm.getId().longValue() == oldalarm.getId().longValue() && nowAlarm.getStatus() == 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static class DelayedCurralarm implements Delayed {
        private final long time;

        private CurralarmChangeEvent createAlarmEvent;

        private static final long NANO_ORIGIN = System.nanoTime();

        final long now() {
            return System.nanoTime() - NANO_ORIGIN;
        }

        DelayedCurralarm(CurralarmChangeEvent alarm) {
            this.createAlarmEvent = alarm;
            // With delaySeconds 60 the deadline is now() plus 60,000,000,000 ns; the delay is
            // captured here, so later changes to delaySeconds do not move queued entries.
            this.time = now() + TimeUnit.NANOSECONDS.convert(delaySeconds, TimeUnit.SECONDS);
        }


        public CurralarmChangeEvent getCreateAlarmEvent() {
            return createAlarmEvent;
        }

        public void seCreateAlarmEvent(CurralarmChangeEvent event) {
            createAlarmEvent = event;
        }

        public long getDelay(TimeUnit timeUnit) {
            // The remaining time is converted to the requested unit; zero or negative lets take
            // return this entry.
            long d = (timeUnit.convert(time - now(), TimeUnit.NANOSECONDS));
            return d;
        }

        /**
         * Orders entries by deadline so the queue head is the entry due first.
         */
        public int compareTo(Delayed other) {

            DelayedCurralarm that = (DelayedCurralarm) other;
            long diff = time - that.time;
            if (diff < 0)
                return -1;
            else if (diff > 0)
                return 1;
            else
                return 0;

        }


    }

    /**
     * Demo with a 5-second delay and an accept-all policy. Five alarms are added 3 seconds apart,
     * so alarm 0 (added at 0 s) is reported near 5 s and alarm 1 (added at 3 s) near 8 s.
     */
    public static void main(String args[]) throws InterruptedException {
        CurralarmDelayNotifier notifier = new CurralarmDelayNotifier(5, new CurralarmDelayNotifierPolicy() {
            public boolean arbiteCurralarmCreate(CurralarmChangeEvent event) {
                return true;
            }

            public boolean arbiteCurralarmRemained(CurralarmChangeEvent event) {
                event.getCurralarm().getId().longValue();
                return true;
            }
        }) {
            @Override
            protected void notifyDelayedAlarmCreateEvent(CurralarmChangeEvent nowAlarm) {
                long time = System.currentTimeMillis();
                long createTime = nowAlarm.getCurralarm().getCreateDate().getTime();
                System.out.println(new Date() + " alarm:" + nowAlarm.getCurralarm().getId() + " delay = " + (time - createTime));
            }
        };

        notifier.startThread();

        for (long i = 0; i < 5; i++) {
            Curralarm alarm = new Curralarm();
            alarm.setId(i);
            alarm.setCreateDate(new Date());

            notifier.fireOnCurralarmChange(new CurralarmChangeEvent(null, alarm, 1));
            System.out.println(new Date() + " add:" + alarm.getId());
            Thread.sleep(3000);
        }

    }
}
