/*
 * Contract for building a Quartz Job from a SysTask.
 */
package com.taldatia.nms.task;

import com.taldatia.nms.valueobject.sys.SysTask;

import org.quartz.Job;

public interface JobFactory {
    public Job createJob(SysTask task);
}
