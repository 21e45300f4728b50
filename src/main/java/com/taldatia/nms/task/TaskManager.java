/*
 * Keeps a single TaskManager and schedules SysTask work on Quartz's default scheduler, where
 * TaskJob runs the supplied Runnable each time the trigger fires. Of the scheduling methods, only
 * scheduleTriggerTask has a body.
 */
package com.taldatia.nms.task;

import com.taldatia.nms.valueobject.sys.SysTask;

import java.util.List;

import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;

public class TaskManager {
    /**
     * The holder class is initialised on its first access, so getInstance creates the instance
     * lazily and only once.
     */
    public static class InstHolder{
        public static TaskManager inst = new TaskManager();

    }

    public static TaskManager getInstance(){
        return InstHolder.inst;
    }


    public List<SysTask> getAllTaskList(){

        return null;
    }

    public void scheduleTriggerTask(SysTask task, Runnable runnable,Trigger trigger) throws SchedulerException {

        // Each call fetches the default scheduler and starts it, so the first scheduled task also
        // brings the scheduler up.
        Scheduler m_scheduler = StdSchedulerFactory.getDefaultScheduler();

        m_scheduler.start();

        // The task name becomes the job name in the default group, so it must be unique there;
        // Quartz rejects a second job with the same name and group.
        JobDetail detail = new JobDetail(task.getTaskName(), Scheduler.DEFAULT_GROUP, TaskJob.class);

        detail.getJobDataMap().put(TaskConst.DATA_KEY_SYSTASK,task);
        detail.getJobDataMap().put(TaskConst.DATA_KEY_RUNNER,runnable);

        m_scheduler.scheduleJob(detail,trigger);


    }

    public void scheduleDelayedTask(SysTask task) {

    }

    public void scheduleWeeklyTask(SysTask task) {

    }

    public void scheduleMonthlyTask(SysTask task) {

    }

    public void scheduleDailyTask(SysTask task) {

    }

    public void executeTask(SysTask task) {

    }


}
