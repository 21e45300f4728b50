/*
 * Test parser that logs a Customer bean and returns 0; any other object, including null, gets -1,
 * which dispatchAsyn logs as a failed parse.
 */
package com.taldatia.nms.businessimport.test.parser;

import com.taldatia.nms.businessimport.parser.Parser;
import com.taldatia.nms.businessimport.test.vo.Customer;

import org.apache.log4j.Logger;

public class CustomerParser implements Parser<Object> {
	private static final Logger logger = Logger
			.getLogger(CustomerParser.class);

	@Override
	public int parse(Object bean) {
		logger.info("begin parse");
		int result = 0 ;
		if (bean instanceof Customer) {
			Customer customer = (Customer) bean;
			logger.info(customer);
		} else {
			result = -1 ;
		}
		logger.info("end parse");
		return result ;
	}

}
