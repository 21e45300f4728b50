/*
 * Standalone sender that connects a JMSSupport to an ActiveMQ broker and registers it in the
 * SpringContext. It then sends 100 nodemastermessage commands, the command ASBPonInterface.syncNBI
 * listens for, to instance asbpon.
 */
package com.taldatia.nms.node.test;

import com.taldatia.nms.common.JMSSupport;
import com.taldatia.nms.common.SpringContext;
import com.taldatia.nms.node.CommandMessage;
import com.taldatia.nms.node.admin.AdapterUtil;
import com.taldatia.nms.util.jms.JMSSupportSpringImpl;

import org.apache.activemq.ActiveMQConnectionFactory;

public class SendMessageToInstance {
    public static void main(String[] args) throws Exception {
        JMSSupport jmsSupport = new JMSSupportSpringImpl(new ActiveMQConnectionFactory("tcp://127.0.0.1:51616"));
        // Set before the loop, because the sends below go through AdapterUtil and no connection is
        // passed to it here.
        SpringContext.getInstance().setJMSSupport(jmsSupport);
        for (int i=0;i<100;i++)
            AdapterUtil.getInstance().sendCommandTopicMessageToInstance("asbpon",new CommandMessage("nodemastermessage"));
    }
}
