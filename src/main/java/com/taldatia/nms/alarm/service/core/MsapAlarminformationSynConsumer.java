/*
 * Drains a shared queue of alarm records on a dedicated thread and forwards each one through the
 * sender singleton on a one-thread executor. The blocking take keeps the loop idle while the queue
 * is empty. The executor separates intake from sending, so a slow send does not hold up the queue.
 */
package com.taldatia.nms.alarm.service.core;

import com.taldatia.nms.alarm.service.MsapAlarminformationSynSender;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MsapAlarminformationSynConsumer implements Runnable {
    private LinkedBlockingQueue<Alarminformation> maspSynQueue;
    private ThreadPoolExecutor pool=null;
    private LinkedBlockingQueue<Runnable> queue=null;

    public MsapAlarminformationSynConsumer(LinkedBlockingQueue<Alarminformation> maspSynQueue) {
        this.maspSynQueue = maspSynQueue;
        queue=new LinkedBlockingQueue<Runnable>();
        // One core thread and one maximum thread keep sends serial, in the order the records were
        // taken.
        pool=new ThreadPoolExecutor(1,1,300, TimeUnit.SECONDS,queue);
    }

    @Override
    public void run() {
        while (true) {
            try {
                final Alarminformation event = maspSynQueue.take();
                Runnable run=new Runnable() {
                    public void run() {
                        MsapAlarminformationSynSender.getInstance().sendAlarminformation(event);
                    }
                };
                pool.execute(run);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
