package com.taldatia.nms.test;

import java.util.Date;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Demo Quartz job of TestQuartz and QuartzUtil: prints when it fires.
 */
public class MyJob implements Job {
    public void execute(JobExecutionContext context) throws JobExecutionException {
        System.out.println("MyJob " + context.getJobDetail().getFullName() + " fired at " + new Date());
    }
}
