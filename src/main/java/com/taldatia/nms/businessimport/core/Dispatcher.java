/*
 * Contract for feeding Provider data to Parsers, either synchronously or by draining a queue.
 */
package com.taldatia.nms.businessimport.core;

public interface Dispatcher {
	/**
	 * 同步调用，将Provider根据Parser解析完数据
	 */
	public void dispatch();
	/**
	 * 在自己线程中将Provider根据Parser解析完队列中的数据,队列中没有数据则退出
	 */
	public void dispatchAsyn();

}
