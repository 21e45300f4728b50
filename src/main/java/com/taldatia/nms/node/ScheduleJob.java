/*
 * Quartz job that reflectively calls the no-argument method stored under "method" in its data map,
 * on the object stored under "object".
 */
package com.taldatia.nms.node;

import java.lang.reflect.Method;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.Job;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class ScheduleJob implements Job {
    private Log logger = LogFactory.getLog(this.getClass());

    public void execute(JobExecutionContext context) throws JobExecutionException {
        JobDetail jobDetail = context.getJobDetail();
        Method method = (Method) jobDetail.getJobDataMap().get("method");
        try {
            // Failures, including a missing method entry, are logged and not rethrown, so Quartz
            // sees a normal finish.
            method.invoke(jobDetail.getJobDataMap().get("object"));
        } catch (Exception e) {
            logger.error(e,e);
        }
    }
}
