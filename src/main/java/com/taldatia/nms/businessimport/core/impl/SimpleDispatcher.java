/*
 * Sends every bean from a Provider to one Parser, whatever the bean's type. dispatch parses the
 * full list from getAllData in the caller's thread. dispatchAsyn polls the Provider's queue and
 * returns once timeout seconds pass with no bean, or once the wait is interrupted. provider and
 * parser must be set first; otherwise either method logs a warning and returns.
 */
package com.taldatia.nms.businessimport.core.impl;

import com.taldatia.nms.businessimport.core.Dispatcher;
import com.taldatia.nms.businessimport.parser.Parser;
import com.taldatia.nms.businessimport.provider.Provider;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class SimpleDispatcher implements Dispatcher {

	private static final Logger logger = Logger
			.getLogger(SimpleDispatcher.class);
	/**
	 * 数据收集器
	 */
	private Provider provider;
	private Parser<Object> parser;
	/**
	 * Poll wait in seconds for dispatchAsyn; with the default of 10, a producer that pauses longer
	 * than 10 s ends the drain.
	 */
	private Long timeout = 10L;

	@Override
	public void dispatch() {
		if (null == provider) {
			logger.warn("no provider,exit");
			return;
		}
		if (null == parser) {
			logger.warn("no parser,exit");
			return;
		}
		List<Object> beanList = provider.getAllData();
		if (null == beanList || beanList.size() <= 0) {
			return;
		} else {
			for (Object bean : beanList) {
				// The parser's result is not checked in this synchronous path.
				parser.parse(bean);
			}
		}
	}

	@Override
	public void dispatchAsyn() {
		if (null == provider) {
			logger.warn("no provider,exit");
			return;
		}
		if (null == parser) {
			logger.warn("no parser,exit");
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
				bean = queue.poll(timeout, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				bean = null;
				logger.warn("have an exception when get bean from provider", e);
			}
			if (null == bean) {
				logger.info("end dispatch");
				return;
			} else if (parser.parse(bean) >= 0 ){
				logger.debug("解析 [" + bean + "]成功");
			}else {
				logger.debug("解析 [" + bean + "]失败");
			}
		}
	}

	public void setProvider(Provider provider) {
		this.provider = provider;
	}

	public void setParser(Parser<Object> parser) {
		this.parser = parser;
	}

	public void setTimeout(Long timeout) {
		this.timeout = timeout;
	}
}
