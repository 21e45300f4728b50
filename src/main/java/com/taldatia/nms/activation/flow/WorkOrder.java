package com.taldatia.nms.activation.flow;

/**
 * 工单
 */
public class WorkOrder {
}
