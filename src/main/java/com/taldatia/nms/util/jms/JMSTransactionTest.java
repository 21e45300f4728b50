/*
 * Exercises a listener that fails on every message. A JMSUtil is set up over a failover URL with
 * auto-acknowledge, persistent delivery and no transaction, then subscribed to "testtopic", and
 * then two messages are published five seconds apart. The listener is attached before the sender
 * runs because a topic only delivers to subscribers that already exist.
 */
package com.taldatia.nms.util.jms;

import com.taldatia.nms.common.JMSSupport;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Session;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class JMSTransactionTest {

    static String[] locations = new String[]{
            "appserver-spring-jms.xml"
    };
    /**
     * Loads the Spring context when the class initialises, before main runs, so
     * appserver-spring-jms.xml must be on the classpath.
     */
    static ApplicationContext ctx = new ClassPathXmlApplicationContext(locations);
    static JMSSupport jmsSupport = null ;
    /**
     * Replaces jmsSupport with a JMSUtil connected directly to the failover URL. A failed init is
     * only printed, and the setters still run.
     */
    private void initJMS(){
        jmsSupport = new JMSUtil();
        try {
            ((JMSUtil)jmsSupport).init("failover:(tcp://127.0.0.1:51515?wireFormat.maxInactivityDuration=-1)");
        } catch (JMSException e) {
            e.printStackTrace();
        }

        ((JMSUtil)jmsSupport).setAcknowledgeMode(Session.AUTO_ACKNOWLEDGE);
        ((JMSUtil)jmsSupport).setDeliveryMode(DeliveryMode.PERSISTENT);
        ((JMSUtil)jmsSupport).setTransacted(false);
    }

    private void initListener(){
        jmsSupport.addTopicSubscriber("testtopic", new MessageListener() {
            @Override
            public void onMessage(Message message) {
                System.out.println("receive message :"+message);
                String s = null;
                s.charAt(1);
            }
        });
    }

    private void initSender(){
        try {
            System.out.println("send 1");
            jmsSupport.sendTopicMessage("testtopic", "mmmm");
            // The five-second pauses give the listener time to receive and fail before the next
            // send.
            Thread.sleep(5000);
            System.out.println("send 2");
            jmsSupport.sendTopicMessage("testtopic", "mmmm2");
            Thread.sleep(5000);
            System.out.println("send3");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void main(String[] args) {
        JMSTransactionTest test = new JMSTransactionTest();
        test.initJMS();
        test.initListener();
        test.initSender();

    }
}
