package com.taldatia.nms.modules.task;

import java.util.HashMap;

/**
 * Job Class 到 ModuleType的映射
 */
public class TaskMapping extends HashMap {
}
