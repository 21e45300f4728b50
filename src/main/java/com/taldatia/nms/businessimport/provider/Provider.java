package com.taldatia.nms.businessimport.provider;

import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * 数据提供者；
 *
 */
public interface Provider {

	/**
	 * 获取整个数据的对象
	 */
    List<Object> getAllData();

	/**
	 * 收集数据
	 */
	void collect();

	/**
	 * 获取Provider中的队列
	 */
	BlockingQueue<Object> getQueue();

}
