/*
 * Loads the Spring JMS context, takes its "jmsSupport" bean, wraps it in BufferedJMSSupport and
 * sends 10000 strings, "abc0" to "abc9999", to the queue "testqueue".
 */
package com.taldatia.nms.util.jms;

import com.taldatia.nms.common.JMSSupport;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class JMSSupportSpringImplTest {

    static long count = 0;
    public static void main(String[] args) throws Exception {


        String[] locations = new String[]{
                "appserver-spring-jms.xml"
        };
        ApplicationContext ctx = new ClassPathXmlApplicationContext(locations);
        JMSSupport jmsSupport = (JMSSupport) ctx.getBean("jmsSupport");

        jmsSupport = new BufferedJMSSupport(jmsSupport);

        for (int i = 0; i < 10000; i++) {

            jmsSupport.produceQueueMessage("testqueue", "abc"+i);
        }

    }
}
