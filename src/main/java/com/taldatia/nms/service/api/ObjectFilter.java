/*
 * Base class that object filters extend; it holds no state of its own.
 */
package com.taldatia.nms.service.api;

/**
 * 任务: 对象过滤的基类<br>
 */
public class ObjectFilter {
	
	public ObjectFilter(){}
	
}
