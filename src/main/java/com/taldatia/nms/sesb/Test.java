/*
 * Installs a Spring-based JMS support on a local ActiveMQ broker, then sends 100000 ESB messages
 * with payloads count0 to count99999 through the ESBHelper singleton.
 */
package com.taldatia.nms.sesb;

import com.taldatia.nms.common.SpringContext;
import com.taldatia.nms.sesb.common.ESBMessage;
import com.taldatia.nms.util.jms.JMSSupportSpringImpl;

import java.io.IOException;

import org.apache.activemq.ActiveMQConnectionFactory;

public class Test
{
    public static void main(String args [] ) throws IOException
    {
       // Installing the JMS support first makes ESBHelper.getInstance() take the SpringContext
       // path when it builds the singleton.
       SpringContext.getInstance().setJMSSupport(new JMSSupportSpringImpl(new ActiveMQConnectionFactory("tcp://127.0.0.1:61616")));
        for (int j = 0; j < 100000; j++) {
            ESBMessage message = new ESBMessage( );
            message.setCommand("command");
            message.setMessageObject("count" + j);
            ESBHelper.getInstance().sendMessage(message);
        }
    }
}
