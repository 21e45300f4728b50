/*
 * A Quartz job type that also extends BObject. execute creates a local queue and returns without
 * doing further work or throwing.
 */
package com.taldatia.nms.modules.task;

import com.taldatia.nms.valueobject.BObject;

import java.util.concurrent.LinkedBlockingQueue;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class BJob extends BObject implements Job {
    @Override
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {

        LinkedBlockingQueue queue = new LinkedBlockingQueue();

    }


}
