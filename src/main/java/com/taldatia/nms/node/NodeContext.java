package com.taldatia.nms.node;

import java.io.Serializable;
import java.net.InetAddress;

import javax.jms.ConnectionFactory;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * What the instances of one node share: the node's Spring context (its ManagedInstance beans and
 * the JMS ConnectionFactory bean) and the JMS messaging built over that factory. The node's name
 * is the system property "node", by default the host name.
 */
public class NodeContext {
    private ApplicationContext springApplicationContext;
    private MessageDelegation messageDelegation;

    public NodeContext(String[] springLocations) throws Exception {
        this(new ClassPathXmlApplicationContext(springLocations));
    }

    public NodeContext(ApplicationContext springApplicationContext) {
        this.springApplicationContext = springApplicationContext;
    }

    public ApplicationContext getSpringApplicationContext() {
        return springApplicationContext;
    }

    public synchronized MessageDelegation getMessageDelegation() {
        if (messageDelegation == null) {
            messageDelegation = new MessageDelegation(springApplicationContext.getBean(ConnectionFactory.class));
        }
        return messageDelegation;
    }

    public String getNodeName() {
        String node = System.getProperty(com.taldatia.nms.interfaces.Constants.SYSTEM_PROPERTY_JMX_NODE);
        if (node == null) {
            try {
                node = InetAddress.getLocalHost().getHostName();
            } catch (Exception e) {
                node = "localhost";
            }
        }
        return node;
    }

    public MIMessage createMIMessage(ManagedInstance mi, String command, Serializable object) {
        MIMessage message = new MIMessage();
        message.setCommand(command);
        message.setObject(object);
        message.setInstanceDName(mi.getDName());
        message.setInstanceName(mi.getName());
        message.setProcessKey(mi.getProcessKey());
        message.setInstanceType(mi.getType());
        message.setNodeDName(getNodeName());
        return message;
    }
}
