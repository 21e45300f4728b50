/*
 * Loops forever on a DelayQueue, taking each event only once its delay has expired and passing its
 * Alarminformation to CurralarmOperations.processAlarmEvent. It is meant to run on its own thread,
 * and interrupting that thread ends the loop.
 */
package com.taldatia.nms.alarm.service.core;

import com.taldatia.nms.alarm.service.timefilter.DelayedAlarmEvent;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.util.concurrent.DelayQueue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Takes the alarm events whose delay has passed and hands them to CurralarmOperations.
 */
public class AlarminformationConsumer implements Runnable {
    private Log logger = LogFactory.getLog(getClass());

    private DelayQueue<DelayedAlarmEvent> queue;

    public AlarminformationConsumer(DelayQueue<DelayedAlarmEvent> queue) {
        this.queue = queue;
    }

    public void run() {
        while (true) {
            Alarminformation info = null;
            try {
                // take blocks until an element is due; an interrupt while waiting surfaces as
                // InterruptedException.
                info = queue.take().getAlarmEvent().getAlarminformation();
                CurralarmOperations.getInstance().processAlarmEvent(info);
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                // Any other failure is logged with the correlation id, if one was read, and the
                // loop moves on to the next event.
                logger.error("Failed to process alarm " + (info == null ? null : info.getCorrelationId()), e);
            }
        }
    }
}
