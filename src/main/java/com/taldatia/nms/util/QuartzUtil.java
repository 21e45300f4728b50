/*
 * Schedules a Quartz job class to run repeatedly on the default scheduler, with a small demo in
 * main.
 */
package com.taldatia.nms.util;

import com.taldatia.nms.test.MyJob;

import java.util.Date;

import org.quartz.Job;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerUtils;
import org.quartz.impl.StdSchedulerFactory;

public class QuartzUtil {

    public static void scheduleTimerJob(Class jobClass,int intervalSecond,int delaysecond) throws SchedulerException {
        Scheduler m_scheduler;
        m_scheduler = StdSchedulerFactory.getDefaultScheduler();
        m_scheduler.start();
        // Repeats without end, once every intervalSecond seconds.
        Trigger trigger = TriggerUtils.makeSecondlyTrigger(intervalSecond);
        trigger.setName("Trigger:"+jobClass.getName()+":"+intervalSecond);
        // For example, 5 gives now + 5000 ms.
        trigger.setStartTime(new Date(new Date().getTime()+delaysecond*1000L));

        // The job is named after the class in group DEFAULT, so scheduling the same class twice on
        // this scheduler is rejected as a duplicate.
        m_scheduler.scheduleJob(new JobDetail(jobClass.getName(),"DEFAULT", jobClass), trigger);


    }

    class TestJob implements Job{
        @Override
        public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
            System.out.println("start");
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            System.out.println("end");
        }
    }


    /**
     * Runs MyJob every 5 seconds starting 5 seconds from now, lets it run for 100 seconds, then
     * shuts the scheduler down.
     */
    public static void main(String[] args) throws Exception {
        scheduleTimerJob(MyJob.class, 5,5   );
        Thread.sleep(100000);
        StdSchedulerFactory.getDefaultScheduler().shutdown();
    }
}
