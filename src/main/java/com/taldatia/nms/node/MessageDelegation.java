/*
 * Routes JMS traffic through a JMSSupport, either supplied directly or built over a
 * ConnectionFactory. The instance-bridge methods turn a DName into a destination name with
 * MessageUtil. Sends go to that instance's "from" topic or queue, and listeners attach to its "to"
 * topic or queue, so one side sends on one pair and listens on the other. The remaining methods
 * pass explicit destination names straight through.
 */
package com.taldatia.nms.node;

import com.taldatia.nms.common.JMSSupport;
import com.taldatia.nms.util.jms.JMSSupportSpringImpl;

import java.io.Serializable;

import javax.jms.ConnectionFactory;
import javax.jms.MessageListener;

public class MessageDelegation {
    private JMSSupport jmsSupport = null;

    public MessageDelegation(JMSSupport support) {
        this.jmsSupport = support;
    }

    /**
     * Wraps the factory in the Spring-based JMSSupport implementation.
     */
    public MessageDelegation(ConnectionFactory _connectionFactory) {
        jmsSupport = new JMSSupportSpringImpl(_connectionFactory);
    }

    /**
     * Stamps the DName onto the message before sending, so the caller's object is changed; for
     * example, DName "ems1" publishes to Topic_from_ems1.
     */
    public void sendInstanceBridgeTopicMessage(String instanceDName,MIMessage message) throws Exception {
        message.setInstanceDName(instanceDName);
        jmsSupport.sendTopicMessage(MessageUtil.getFromTopicName(instanceDName),message);
    }

    public void produceInstanceBridgeQueueMessage(String instanceDName,MIMessage message) throws Exception {
        message.setInstanceDName(instanceDName);
        jmsSupport.produceQueueMessage(MessageUtil.getFromQueueName(instanceDName),message);
    }

    /**
     * Listens on Topic_to_<DName>; removeInstanceBridgeTopicSubscriber derives the same name, so
     * it needs the same DName to reach this subscription.
     */
    public void addInstanceBridgeTopicSubscriber(String instanceDName,MessageListener _topicListener) {
        jmsSupport.addTopicSubscriber(MessageUtil.getToTopicName(instanceDName),_topicListener);
    }

    public void addInstanceBridgeQueueConsumer(String instanceDName,MessageListener _topicListener) {
        jmsSupport.addQueueConsumer(MessageUtil.getToQueueName(instanceDName),_topicListener);
    }


    public void removeInstanceBridgeTopicSubscriber(String instanceDName,MessageListener _topicListener) {
        jmsSupport.removeTopicSubscriber(MessageUtil.getToTopicName(instanceDName),_topicListener);
    }

    public void removeInstanceBridgeQueueConsumer(String instanceDName,MessageListener _topicListener) {
        jmsSupport.removeQueueConsumer(MessageUtil.getToQueueName(instanceDName),_topicListener);
    }


    /**
     * Unlike the bridge methods, these leave the message untouched and use the destination name as
     * given.
     */
    public void produceQueueMessage(String _queueName,Serializable message) throws Exception {
        jmsSupport.produceQueueMessage(_queueName,message);
    }


    public void sendTopicMessage(String topicName,Serializable message) throws Exception {
        jmsSupport.sendTopicMessage(topicName,message);
    }


    public void addTopicSubscriber(String _topicName,MessageListener _topicListener) {
        jmsSupport.addTopicSubscriber(_topicName,_topicListener);
    }

    public void addQueueConsumer(String _queueName,MessageListener _topicListener) {
        jmsSupport.addQueueConsumer(_queueName,_topicListener);
    }


    public void removeTopicSubscriber(String _topicName,MessageListener _topicListener) {
        jmsSupport.removeTopicSubscriber(_topicName,_topicListener);
    }

    public void removeQueueConsumer(String _queueName,MessageListener _topicListener) {
        jmsSupport.removeQueueConsumer(_queueName,_topicListener);
    }
}
