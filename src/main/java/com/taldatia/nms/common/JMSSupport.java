/*
 * Declares publish and subscribe over named JMS topics and produce and consume over named queues,
 * all carrying Serializable payloads. Listeners are added and removed by name and listener pair,
 * and only the sending methods declare checked exceptions.
 */
package com.taldatia.nms.common;

import java.io.Serializable;

import javax.jms.MessageListener;

public interface JMSSupport {

    public void sendTopicMessage(String topicName,Serializable object) throws Exception;
    public void addTopicSubscriber(String topicName,MessageListener listener);
    public void removeTopicSubscriber(String topicName,MessageListener listener);
    public void produceQueueMessage(String queueName,Serializable object) throws Exception;
    public void addQueueConsumer(String queueName,MessageListener messageListener);
    public void removeQueueConsumer(String queueName,MessageListener messageListener);
}
