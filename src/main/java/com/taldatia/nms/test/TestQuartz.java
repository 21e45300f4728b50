/*
 * Exercises a Quartz scheduler. The constructor gets and starts the default scheduler, test1
 * schedules MyJob every 5 seconds, stop deletes it, and reschedule adds it back under the same
 * names every 3 seconds. main runs these in that order with pauses, then stays alive.
 */
package com.taldatia.nms.test;

import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerUtils;
import org.quartz.impl.StdSchedulerFactory;

public class TestQuartz  {

    Scheduler m_scheduler = null;

    public TestQuartz() throws SchedulerException {
        m_scheduler = StdSchedulerFactory.getDefaultScheduler();
        m_scheduler.start();
    }

    public  void test1() throws SchedulerException {
        Trigger trigger = TriggerUtils.makeSecondlyTrigger(5);
        trigger.setName("trigger-1");
        trigger.setGroup("group");
        m_scheduler.scheduleJob(new JobDetail("myjob", "group", MyJob.class), trigger);

    }

    /**
     * Deleting the job also removes its triggers, which lets reschedule reuse trigger-1 in group
     * without a name conflict.
     */
    public void stop() throws SchedulerException {
        m_scheduler.deleteJob("myjob", "group");
        System.out.println(m_scheduler);
    }
    public void reschedule() throws SchedulerException {
        Trigger trigger = TriggerUtils.makeSecondlyTrigger(3);
        trigger.setName("trigger-1");
        trigger.setGroup("group");
        m_scheduler.scheduleJob(new JobDetail("myjob", "group", MyJob.class), trigger);
        System.out.println(m_scheduler);
    }
    public void resume() throws SchedulerException {
        m_scheduler.resumeJob("myjob","group");
    }

    public static void main(String[] args) throws SchedulerException, InterruptedException {
        TestQuartz testQuartz = new TestQuartz();
        testQuartz.test1();
        Thread.sleep(5000);
        testQuartz.stop();
        testQuartz.reschedule();
        Thread.sleep(5000);

        // Keeps the JVM up for about 16.7 minutes so the 3-second trigger can keep firing.
        Thread.sleep(1000000);

    }
}
