package com.taldatia.nms.activation.flow;

/**
 * 申请表单
 */
public class Task {
}
