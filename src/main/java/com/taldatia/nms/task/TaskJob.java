/*
 * Quartz job that takes the SysTask and the Runnable that TaskManager put in its job data map,
 * then runs the Runnable on the Quartz worker thread.
 */
package com.taldatia.nms.task;

import com.taldatia.nms.valueobject.sys.SysTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class TaskJob implements Job{
    private Log logger = LogFactory.getLog(getClass());
    private SysTask task = null;
    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        JobDetail detail = context.getJobDetail();
        JobDataMap dataMap = detail.getJobDataMap();
        task = (SysTask)dataMap.get(TaskConst.DATA_KEY_SYSTASK);

        // The runner entry must be present; a job without it fails with a NullPointerException at
        // r.run().
        Runnable r = (Runnable)dataMap.get(TaskConst.DATA_KEY_RUNNER);

        r.run();
    }
}
