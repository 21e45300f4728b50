/*
 * Loads test-spring.xml, takes its jmsTemplate bean and sends one ObjectMessage carrying the
 * string test1 to testqueue1.
 */
package com.taldatia.nms.test;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.core.MessageCreator;
import org.springframework.jndi.JndiObjectFactoryBean;

public class TestSpring {
    public static void main(String[] args) {
        String[] locations = new String[]{"test-spring.xml"};
        ApplicationContext ctx = new ClassPathXmlApplicationContext(locations);
        JmsTemplate jmsTemplate = (JmsTemplate) ctx.getBean("jmsTemplate");
        JndiObjectFactoryBean jndiObjectFactoryBean = null;
        // Turning off pub/sub makes the template resolve testqueue1 as a queue rather than a
        // topic.
        jmsTemplate.setPubSubDomain(false);
        // The template calls this creator with the session it then sends on, so the message is
        // built on that same session.
        jmsTemplate.send("testqueue1",new MessageCreator() {
            public Message createMessage(Session session) throws JMSException {
                ObjectMessage om = session.createObjectMessage();
                om.setObject("test1");
                return om;
            }
        });
    }
}
