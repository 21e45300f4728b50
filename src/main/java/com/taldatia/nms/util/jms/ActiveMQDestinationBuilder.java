package com.taldatia.nms.util.jms;

import com.taldatia.nms.common.JMSDestinationBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.jms.Queue;
import javax.jms.Topic;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.ActiveMQTopic;

/**
 * JMSDestinationBuilder for ActiveMQ: names become ActiveMQTopic / ActiveMQQueue.
 */
public class ActiveMQDestinationBuilder implements JMSDestinationBuilder {

    public Topic buildTopic(String name) {
        return new ActiveMQTopic(name);
    }

    public Queue buildQueue(String name) {
        return new ActiveMQQueue(name);
    }

    /**
     * ActiveMQ 5.16 refuses to deserialize ObjectMessages of classes outside its trusted packages;
     * the project's own packages are added to the factory's list before it makes connections.
     */
    public static void trustProjectPackages(ActiveMQConnectionFactory factory) {
        List<String> trusted = new ArrayList<String>(factory.getTrustedPackages());
        if (!trusted.contains("com.taldatia")) {
            trusted.add("com.taldatia");
            trusted.add("java.util");
            trusted.add("java.sql");
            factory.setTrustedPackages(trusted);
        }
    }
}
