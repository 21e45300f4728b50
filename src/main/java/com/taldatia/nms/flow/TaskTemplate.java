/*
 * Declares a job for TaskExecutionManager; run may throw any exception, which the manager logs.
 */
package com.taldatia.nms.flow;

/**
 * 封装的任务执行接口
 */
public interface TaskTemplate {
    void run() throws Exception;
}
