/*
 * Registers a listener for command "command" that prints each received message prefixed with 2:,
 * using a Spring JMS support on a local ActiveMQ broker. Unlike TestESBListener, main returns
 * right after registering, with no sleep.
 */
package com.taldatia.nms.sesb;

import com.taldatia.nms.common.SpringContext;
import com.taldatia.nms.sesb.common.ESBMessage;
import com.taldatia.nms.sesb.common.ESBMessageListener;
import com.taldatia.nms.util.jms.JMSSupportSpringImpl;

import org.apache.activemq.ActiveMQConnectionFactory;

public class TestESBListener2 extends ESBMessageListener{
    private String name = null;

    public TestESBListener2(String name)
    {
        super("command");
        this.name = name;
    }

    public void handleESBMessage(ESBMessage obj) {
        System.out.println("2:"+obj.toString());
    }

    public static void main(String args[]) 
    {
        SpringContext.getInstance().setJMSSupport(new JMSSupportSpringImpl(new ActiveMQConnectionFactory("tcp://127.0.0.1:61616")));
        ESBHelper.getInstance().addMessageListener(new TestESBListener2(""));
    }
}
