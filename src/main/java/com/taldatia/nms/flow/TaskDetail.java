package com.taldatia.nms.flow;

/**
 * Describes a task handed to TaskExecutionManager.
 */
public class TaskDetail {
}
