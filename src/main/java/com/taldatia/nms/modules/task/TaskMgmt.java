package com.taldatia.nms.modules.task;

/**
 * 计划管理, 任务管理
 */
public class TaskMgmt {

}
