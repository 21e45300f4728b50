/*
 * Runs one Quartz job on a repeating trigger while moving the scheduler through running, standby,
 * running again and shut down. test1 stores a parameter in the job's data map before scheduling,
 * and Job1 reads that parameter back each time it fires.
 */
package com.taldatia.nms.test;

import java.util.Date;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.quartz.TriggerUtils;
import org.quartz.impl.StdSchedulerFactory;

public class QuartzTest1 {

    public void test1() throws SchedulerException {
        SchedulerFactory sf = new StdSchedulerFactory();
        Scheduler sched = sf.getScheduler();

        JobDetail jobDetail = new JobDetail("job-1", "job-group-1", Job1.class);

        JobDataMap jobDataMap = new JobDataMap();
        jobDataMap.put("myparams", "my parameter value");
        jobDetail.setJobDataMap(jobDataMap);

        Date firetime = TriggerUtils.getNextGivenSecondDate(new Date(),3);
        Trigger trigger = new SimpleTrigger("trigger-1", "trigger-group-1", firetime);
        // The trigger that is scheduled fires every 1 second and repeats 10 times after its first
        // firing, 11 firings in all.
        trigger = TriggerUtils.makeSecondlyTrigger("trigger-1",1,10);
        sched.scheduleJob(jobDetail, trigger);

        sched.start();
        if (sched.isStarted()) System.out.println("scheduler is started.");


        if (!sched.isInStandbyMode()) {
            // Standby right after start keeps triggers from firing during the 8-second sleep
            // below.
            sched.standby();
            System.out.println("scheduler is in standby mode.");
        }

        System.out.println("scheduler pause 8 second.");
        try {
            Thread.sleep(8000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Calling start on a scheduler in standby resumes firing.
        sched.start();
        System.out.println("continue to run.");
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // true makes shutdown wait for running jobs to finish before returning.
        sched.shutdown(true);
        if (sched.isShutdown()) System.out.println("scheduler is shutdown.");

    }



    public static class Job1 implements Job {

        @Override
        public void execute(JobExecutionContext jec) throws JobExecutionException {
            System.out.println("job execute start.");
            JobDetail jobDetail = jec.getJobDetail();
            JobDataMap jobDataMap = jobDetail.getJobDataMap();
            // Prints the value test1 stored under myparams.
            System.out.println("myparams：" + jobDataMap.get("myparams"));

            System.out.println("job execute over.");
        }
    }
}
