/*
 * Subscribes a listener for command "command" to NmsTopic_ESB through the ESBHelper singleton,
 * which is built on a Spring JMS support for a local ActiveMQ broker. The long sleep keeps the
 * process receiving.
 */
package com.taldatia.nms.sesb;

import com.taldatia.nms.common.SpringContext;
import com.taldatia.nms.sesb.common.ESBMessage;
import com.taldatia.nms.sesb.common.ESBMessageListener;
import com.taldatia.nms.util.jms.JMSSupportSpringImpl;

import org.apache.activemq.ActiveMQConnectionFactory;

public class TestESBListener extends ESBMessageListener{
    private String name = null;

    public TestESBListener(String name)
    {
        super("command");
        this.name = name;
    }

    public void handleESBMessage(ESBMessage obj) {
        try
        {
            int i = 0;
            System.out.println(300/i);
            Thread.sleep(5000);
        } catch (InterruptedException e)
        {
        }
        System.out.println(obj.toString());
    }

    public static void main(String args[]) throws InterruptedException
    {
        // Setting the JMS support before the first getInstance() call decides which connection the
        // singleton uses.
        SpringContext.getInstance().setJMSSupport(new JMSSupportSpringImpl(new ActiveMQConnectionFactory("tcp://127.0.0.1:61616")));
        ESBHelper.getInstance().addMessageListener(new TestESBListener("1"));
        Thread.sleep(10000000000L);
    }
}
