package com.taldatia.nms.modules.task.model;

/**
 * A task schedule, as kept by ScheduleController.
 */
public class Schedule {
}
