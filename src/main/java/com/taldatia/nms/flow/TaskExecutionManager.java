/*
 * Runs TaskTemplate jobs on a fixed pool of ten threads fed by an unbounded queue, so extra jobs
 * wait instead of being rejected, and each instance owns its own pool. Exceptions from a job are
 * logged and do not reach the pool thread.
 */
package com.taldatia.nms.flow;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 任务执行管理器
 */
public class TaskExecutionManager {
    private Log logger = LogFactory.getLog(getClass());

    private LinkedBlockingQueue queue = new LinkedBlockingQueue();
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(10,10,0, TimeUnit.DAYS, queue);

    public void executeTask(final TaskDetail detail ,final TaskTemplate template){
        executor.execute(new Runnable(){
            public void run() {
                try {
                    template.run();
                } catch (Exception e) {
                    logger.error(e ,e);
                }
            }
        });
    }
}
