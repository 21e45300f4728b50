/*
 * Reports the current value of named counters at fixed intervals through Quartz. addCountMonitor
 * stores the Number object itself in a job's data map and schedules this class on the default
 * scheduler. The job fires every intervalSeconds, starting one second later. Each firing reads
 * that same object, so a mutable Number shows its latest value. Reports go to output and the log
 * only once output has been set.
 */
package com.taldatia.nms.util;

import com.taldatia.nms.util.log.LogUtil;

import java.io.PrintStream;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import org.quartz.Job;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerUtils;
import org.quartz.impl.StdSchedulerFactory;

public class CountTimer  implements Job {
    private static ConcurrentHashMap map = new ConcurrentHashMap();
    public static java.io.PrintStream output = null;

    public static void addCountMonitor(String name,Number count, int intervalSeconds) {
        map.put(name,count);
        try {
            Scheduler m_scheduler = StdSchedulerFactory.getDefaultScheduler();
            m_scheduler.start();

            Trigger trigger = TriggerUtils.makeSecondlyTrigger(intervalSeconds);
            // Trigger and job names combine the name and the interval, so registering the same
            // pair twice makes scheduleJob throw a SchedulerException, which is logged rather than
            // rethrown.
            trigger.setName("CountTimerTrigger:"+name+":"+intervalSeconds);
            trigger.setStartTime(new Date(new Date().getTime()+1000));
            JobDetail jobDetail = new JobDetail("CountTimerJobDetail:"+name+":"+intervalSeconds,"DEFAULT",CountTimer.class);
            jobDetail.getJobDataMap().put("ref",count);
            jobDetail.getJobDataMap().put("name",name);
            m_scheduler.scheduleJob(jobDetail, trigger);
        } catch (SchedulerException e) {

            LogUtil.error(CountTimer.class,e,e);
        }
        
    }

    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        Number number = (Number) jobExecutionContext.getJobDetail().getJobDataMap().get("ref");
        String name = (String) jobExecutionContext.getJobDetail().getJobDataMap().get("name");

        String info = new Date().toString() + " " +name+" count = "+number.toString();
        if(output!=null){
            output.println(info);
            LogUtil.info(CountTimer.class,info);
        }
    }
}
