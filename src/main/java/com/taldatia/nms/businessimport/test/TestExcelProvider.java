/*
 * Builds the Spring context from a file path relative to the working directory, looks up the bean
 * named dispatcher and runs its synchronous dispatch; nothing is asserted.
 */
package com.taldatia.nms.businessimport.test;

import com.taldatia.nms.businessimport.core.Dispatcher;

import junit.framework.TestCase;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

public class TestExcelProvider extends TestCase {

	public void testProvider() {
		ApplicationContext ctx = new FileSystemXmlApplicationContext(
				"src/com/taldatia/nms/businessimport/config/businessImport.xml");
		Dispatcher dispatcher = (Dispatcher) ctx.getBean("dispatcher");
		dispatcher.dispatch();
	}
}
