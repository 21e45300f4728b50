/*
 * Job data map keys under which TaskManager stores a task and its Runnable, and under which
 * TaskJob reads them back.
 */
package com.taldatia.nms.task;

public class TaskConst {
    public static final String DATA_KEY_RUNNER = "DATA_KEY_RUNNER";
    public static final String DATA_KEY_SYSTASK = "DATA_KEY_SYSTASK";
}
