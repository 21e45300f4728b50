package com.taldatia.nms.modules.common;

/**
 * Module 中间的共用信息
 */
public class ModuleContext {
}
