/*
 * Builds the Spring application from two classpath XML files before each test, then sleeps in an
 * endless loop so that any jobs the context starts can keep firing; the test never finishes on its
 * own.
 */
package com.taldatia.nms.cronjob.test;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class CronJobTest {

	String[] locations = {
				   "appserver-spring.xml", "schedule-task.xml"
			};

	ApplicationContext appctx;	


	@Before
	public void setUpBeforeClass() throws Exception {
		// A fresh context is created before each test, and the empty teardown leaves it open.
		appctx = new ClassPathXmlApplicationContext(locations); 
	}

	@After
	public void tearDownAfterClass() throws Exception {

		
	}


	@Test
	public void testCronJob() throws InterruptedException {
		// keep the scheduled jobs running
		while(true){
			TimeUnit.SECONDS.sleep(100);
		}
	}	
	

}
