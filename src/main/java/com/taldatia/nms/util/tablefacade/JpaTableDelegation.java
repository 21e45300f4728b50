/*
 * Collects row change events in an unbounded queue and drains them in batches on one daemon
 * thread, which the constructor starts. Callers may add events from any thread with
 * addRowChangeEvent(). The consumer takes them in groups and passes each group to processEvents(),
 * which reads the dn of each event's row.
 */
package com.taldatia.nms.util.tablefacade;

import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JpaTableDelegation {
    private Log logger = LogFactory.getLog(getClass());
    private LinkedBlockingQueue<RowChangeEvent> queue = new LinkedBlockingQueue<RowChangeEvent>();
    public JpaTableDelegation(){
        Thread consumer = new Thread(new Runnable(){
            public void run() {
                consumeQueue();
            }
        });
        consumer.setDaemon(true);
        consumer.start();
    }

    public void addRowChangeEvent(RowChangeEvent event) {
        queue.offer(event);
    }

    public void consumeQueue(){
        while(true){
            try {
                RowChangeEvent firstEvent = queue.take();
                // take at most 1000 further queued events in one batch
                int fetchSize = queue.size();
                if(fetchSize > 1000)
                    fetchSize = 1000;

                // A batch holds the first event, which the consumer blocks for, plus up to 1000
                // more: with 1500 waiting after the first take, 1001 events are processed and 499
                // stay for the next round.
                RowChangeEvent[] events = new RowChangeEvent[fetchSize + 1];
                events[0] = firstEvent;
                for(int i=0;i<fetchSize;i++){
                    events[i + 1] = queue.take();
                }
                processEvents(events);
            }catch (InterruptedException e){
                // Restoring the interrupt flag and returning ends the consumer thread. Any other
                // Throwable, such as a null row value, is only logged, and the loop goes on to the
                // next take.
                Thread.currentThread().interrupt();
                return;
            }catch (Throwable e){
                logger.error(e,e);
            }
        }
    }

    private void processEvents(RowChangeEvent[] events) {
        merge(events);
    }

    private void merge(RowChangeEvent[] events) {
        for(RowChangeEvent event:events){
            event.getRowValue().getDn();
        }
    }

    private void temp() {
    }
}
