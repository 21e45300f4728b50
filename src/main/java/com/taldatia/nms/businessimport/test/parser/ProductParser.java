/*
 * Test parser that logs a Product bean and returns 0; any other object, including null, returns
 * -1, so beans routed here by mistake count as failures.
 */
package com.taldatia.nms.businessimport.test.parser;

import com.taldatia.nms.businessimport.parser.Parser;
import com.taldatia.nms.businessimport.test.vo.Product;

import org.apache.log4j.Logger;

public class ProductParser implements Parser<Object> {
	private static final Logger logger = Logger.getLogger(ProductParser.class);

	@Override
	public int parse(Object bean) {
		logger.info("begin parse");
		int result = 0;
		if (bean instanceof Product) {
				Product product = (Product) bean;
				logger.info(product);
		} else {
			result =  -1;
		}
		logger.info("end parse");
		return result;
	}

}
