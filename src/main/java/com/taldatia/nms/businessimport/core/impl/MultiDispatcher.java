/*
 * Sends each bean from a Provider to the Parser registered under the bean's runtime class name.
 * dispatch takes the whole list from getAllData and parses it in one pass, while dispatchAsyn
 * drains the Provider's queue until a poll waits timeout seconds with nothing. Both need provider
 * and parserMap set through the setters first, and otherwise log a warning and return.
 */
package com.taldatia.nms.businessimport.core.impl;

import com.taldatia.nms.businessimport.core.Dispatcher;
import com.taldatia.nms.businessimport.parser.Parser;
import com.taldatia.nms.businessimport.provider.Provider;

import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class MultiDispatcher implements Dispatcher {

	private static final Logger logger = Logger
			.getLogger(MultiDispatcher.class);
	/**
	 * 数据收集器
	 */
	private Provider provider;
	/**
	 * <beanClassName, parser>
	 */
	private Map<String, Parser<Object>> parserMap;
	/**
	 * Seconds dispatchAsyn waits for the next bean before ending; the default is 10.
	 */
	private Long timeout = 10L;

	@Override
	public void dispatch() {
		if (null == provider) {
			logger.warn("no provider,exit");
			return;
		}
		if (null == parserMap) {
			logger.warn("no parser map,exit");
			return;
		}

		List<Object> beanList = provider.getAllData();
		if (null == beanList || beanList.size() <= 0) {
			return;
		} else {
			// Parse results are ignored here, and a bean with no parser is only logged.
			for (Object bean : beanList) {
				parse(bean);
			}
		}
	}
	
	/**
	 * Returns the parser's own result, or -2 when no parser is mapped to the bean's fully
	 * qualified class name; under the Parser contract any negative value means failure.
	 */
	public int parse(Object bean) {
		Parser<Object> parser = getParser(bean.getClass().getName());
		if(null != parser){
			return parser.parse(bean);
		}else{
			logger.warn("can not get parser for [" + bean.getClass().getName() + "]");
			return -2;
		}
	}

	public Parser<Object> getParser(String beanClass) {
		return parserMap.get(beanClass);
	}

	@Override
	public void dispatchAsyn() {
		if (null == provider) {
			logger.warn("no provider,exit");
			return;
		}
		if (null == parserMap) {
			logger.warn("no parser map,exit");
			return;
		}
		BlockingQueue<Object> queue = provider.getQueue();
		if (null == queue) {
			logger.warn("can not get queue,exit");
			return;
		}

		logger.info("begin dispatch");

		while (true) {
			Object bean = null;
			try {
				// An interrupt while waiting is logged and treated like an empty poll, so it also
				// ends the loop.
				bean = queue.poll(timeout, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				bean = null;
				logger.warn("have an exception when get bean from provider", e);
			}
			if (null == bean) {
				logger.info("end dispatch");
				return;
			} else if (parse(bean) >= 0 ){
				logger.debug("解析 [" + bean + "]成功");
			}else {
				logger.debug("解析 [" + bean + "]失败");
			}
		}
	}


	public void setProvider(Provider provider) {
		this.provider = provider;
	}


	public void setTimeout(Long timeout) {
		this.timeout = timeout;
	}

	public void setParserMap(Map<String, Parser<Object>> parserMap) {
		this.parserMap = parserMap;
	}
}
