/*
 * Implements JMSSupport on Spring: JmsTemplate sends the messages, and one
 * DefaultMessageListenerContainer per destination name receives them. Each container's listener is
 * a JMSMessageListenerAdapter, and topic subscribers and queue consumers are added to or removed
 * from that adapter. Destinations are cached by name. A name that was not configured becomes an
 * ActiveMQ topic or queue on first use. Setup happens through the ConnectionFactory constructor or
 * through the template and destination setters, and the templates must be set before sending or
 * subscribing.
 */
package com.taldatia.nms.util.jms;

import com.taldatia.nms.common.JMSDestinationBuilder;
import com.taldatia.nms.common.JMSSupport;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.jms.ConnectionFactory;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.Topic;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.ActiveMQTopic;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.core.MessageCreator;
import org.springframework.jms.listener.AbstractMessageListenerContainer;
import org.springframework.jms.listener.DefaultMessageListenerContainer;
import org.springframework.util.Assert;

/**
 * JMS调用封装。
 */
public class JMSSupportSpringImpl implements JMSSupport {

    /**
     * Used for every topic send. Containers for topics also take their connection factory from it.
     */
    private JmsTemplate jmsTopicTemplate = null;
    private JmsTemplate jmsQueueTemplate = null;
    /**
     * Keyed by destination name only. A topic and a queue with the same name share one container,
     * and the domain of whichever call created it first applies.
     */
    private Map<String,AbstractMessageListenerContainer> messageListenerContainers = new HashMap<String,AbstractMessageListenerContainer>();
    /**
     * Also keyed by name only. The first lookup for a name fixes whether it is a topic or a queue.
     */
    private Map<String,Destination>destinations = new HashMap<String,Destination>();
    private Set<String> topicNames = null;
    private Set<String> queueNames = null;
    private JMSDestinationBuilder destinationBuilder = null;

    private Log logger = LogFactory.getLog(getClass());

    /**
     * Leaves both templates null. They must be injected before use, or send fails its assertion
     * and container creation throws NullPointerException.
     */
    public JMSSupportSpringImpl() {
    }

    /**
     * The topic template is non-transacted with client acknowledgement. Explicit QoS is enabled
     * because JmsTemplate otherwise ignores the non-persistent delivery mode set next. The queue
     * template keeps JmsTemplate's defaults apart from the domain and factory.
     */
    public JMSSupportSpringImpl(ConnectionFactory connectionFactory) {
        jmsTopicTemplate = new JmsTemplate();
        jmsTopicTemplate.setConnectionFactory(connectionFactory);
        jmsTopicTemplate.setPubSubDomain(true);
        jmsTopicTemplate.setSessionTransacted(false);
        jmsTopicTemplate.setSessionAcknowledgeMode(Session.CLIENT_ACKNOWLEDGE);
        jmsTopicTemplate.setExplicitQosEnabled(true);
        jmsTopicTemplate.setDeliveryMode(DeliveryMode.NON_PERSISTENT);

        jmsQueueTemplate = new JmsTemplate();
        jmsQueueTemplate.setPubSubDomain(false);
        jmsQueueTemplate.setConnectionFactory(connectionFactory);

        // Only ActiveMQ factories get a destination builder here. Other factories leave it null
        // unless the setter is called.
        if (connectionFactory instanceof  ActiveMQConnectionFactory){
            this.setDestinationBuilder(new ActiveMQDestinationBuilder());
            ActiveMQDestinationBuilder.trustProjectPackages((ActiveMQConnectionFactory) connectionFactory);
        }

    }

    @Override
    public void sendTopicMessage(String topicName, Serializable message)  throws Exception{
        send(jmsTopicTemplate, topicName, message);
    }
    @Override
    public void addTopicSubscriber(String _topicName, MessageListener _topicListener) {
        // Creates and starts a container for the topic if none exists, then registers the listener
        // with its adapter.
        JMSMessageListenerAdapter adapter = (JMSMessageListenerAdapter) findOrCreateMessageListenerContainer(_topicName, true).getMessageListener();
        adapter.addMessageListener( _topicListener);
    }

    @Override
    public void removeTopicSubscriber(String _topicName, MessageListener _topicListener) {
        // Removing from a name that has no container also creates and starts one first.
        JMSMessageListenerAdapter adapter = (JMSMessageListenerAdapter) findOrCreateMessageListenerContainer(_topicName, true).getMessageListener();
        adapter.removeMessageListener(_topicListener);
    }

    @Override
    public void produceQueueMessage(String _queueName, Serializable message)  throws Exception{
        send(jmsQueueTemplate, _queueName, message);
    }
    @Override
    public void addQueueConsumer(String _queueName, MessageListener _topicListener) {
        JMSMessageListenerAdapter adapter = (JMSMessageListenerAdapter) findOrCreateMessageListenerContainer(_queueName, false).getMessageListener();
        adapter.addMessageListener( _topicListener);
    }

    @Override
    public void removeQueueConsumer(String _queueName, MessageListener _topicListener) {
        JMSMessageListenerAdapter adapter = (JMSMessageListenerAdapter) findOrCreateMessageListenerContainer(_queueName, false).getMessageListener();
        adapter.removeMessageListener( _topicListener);
    }

    /**
     *
     * @param destName
     * @param pubSubDomain
     * @return never null
     */
    private AbstractMessageListenerContainer findOrCreateMessageListenerContainer(String destName, boolean pubSubDomain){
        AbstractMessageListenerContainer messageListenerContainer = null;
        synchronized (messageListenerContainers) {

            messageListenerContainer = messageListenerContainers.get(destName);
            if (messageListenerContainer == null) {
                messageListenerContainer = new DefaultMessageListenerContainer();
                messageListenerContainer.setPubSubDomain(pubSubDomain);
                if (pubSubDomain == true)
                    messageListenerContainer.setConnectionFactory(jmsTopicTemplate.getConnectionFactory());
                else
                    messageListenerContainer.setConnectionFactory(jmsQueueTemplate.getConnectionFactory());
                messageListenerContainer.setDestination(findOrCreateDestination(destName, pubSubDomain));

                // The adapter is attached before the container is initialised and started.
                messageListenerContainer.setMessageListener(new JMSMessageListenerAdapter());
                // afterPropertiesSet validates the settings and initialises the container, and it
                // must run before start.
                messageListenerContainer.afterPropertiesSet();
                messageListenerContainer.start();
                messageListenerContainers.put(destName, messageListenerContainer);
            }

            // Containers injected from outside may have no listener. The callers' cast to
            // JMSMessageListenerAdapter needs one to be present.
            Object messageListener = messageListenerContainer.getMessageListener();
            if (messageListener == null) {
                messageListener = new JMSMessageListenerAdapter();
                messageListenerContainer.setMessageListener((MessageListener) messageListener);
            }
        }
        return messageListenerContainer;
    }


    /**
     * The template's domain decides whether an unknown name becomes a topic or a queue. The
     * MessageCreator wraps the payload in an ObjectMessage inside the session that JmsTemplate
     * opens for this send.
     */
    public void send(JmsTemplate jmsTemplate, String destinationName, final Serializable message) throws Exception {
        // A null template, for example after the no-argument constructor with no setter call,
        // throws IllegalArgumentException here.
        Assert.notNull(jmsTemplate, "jmsTopicTemplate not configured");
        Destination destination = findOrCreateDestination(destinationName, jmsTemplate.isPubSubDomain());
        MessageCreator messageCreator = new MessageCreator() {
            @Override
            public Message createMessage(Session session) throws JMSException {
                ObjectMessage om = session.createObjectMessage();
                om.setObject(message);
                return om;
            }
        };
        jmsTemplate.send(destination, messageCreator);
    }

    /**
     * A name missing from the map is logged at error level and then cached as a new ActiveMQ topic
     * or queue. Later lookups of that name return the cached destination without logging.
     */
    private Destination findOrCreateDestination( String destinationName, boolean pubSubDomain) {
        Destination destination = null;
        synchronized (destinations){
            destination = destinations.get(destinationName);
            if (destination == null) {
                logger.error("destinationName:" + destinationName + " not configured.");
                if (pubSubDomain) {
                    logger.error("create new ActiveMQTopic:" + destinationName + " as default");
                    destination = new ActiveMQTopic(destinationName);
                } else {
                    logger.error("create new ActiveMQQueue:" + destinationName + " as default");
                    destination = new ActiveMQQueue(destinationName);
                }
                destinations.put(destinationName,destination);
            }

        }

        return destination;
    }

    public JmsTemplate getJmsTopicTemplate() {
        return jmsTopicTemplate;
    }

    public void setJmsTopicTemplate(JmsTemplate jmsTopicTemplate) {
        // Rejects a template of the wrong domain, so topic sends can never go out as queue sends.
        Assert.isTrue(jmsTopicTemplate.isPubSubDomain()==true);
        this.jmsTopicTemplate = jmsTopicTemplate;
    }

    public JmsTemplate getJmsQueueTemplate() {
        return jmsQueueTemplate;
    }

    public void setJmsQueueTemplate(JmsTemplate jmsQueueTemplate) {
        Assert.isTrue(jmsQueueTemplate.isPubSubDomain()==false);
        this.jmsQueueTemplate = jmsQueueTemplate;
    }

    public Map<String, Destination> getDestinations() {
        return destinations;
    }

    /**
     * Replaces the whole map and then starts a container for every entry. Topic instances are
     * consumed in pub-sub mode, and every other destination as a queue.
     */
    public void setDestinations(Map<String, Destination> destinations) {
        this.destinations = destinations;
        Iterator<String> destNames = destinations.keySet().iterator();
        while (destNames.hasNext()){
            String destName  = destNames.next();
            Destination dest = destinations.get(destName);
            findOrCreateMessageListenerContainer(destName, dest instanceof Topic?true:false);
        }
    }

    

    public Map<String, AbstractMessageListenerContainer> getMessageListenerContainers() {
        return messageListenerContainers;
    }

    public void setMessageListenerContainers(Map<String, AbstractMessageListenerContainer> messageListenerContainers) {
        // Replaces the container map with no check. Entries without a listener get an adapter the
        // next time they are looked up.
        this.messageListenerContainers = messageListenerContainers;
    }

    public Set<String> getTopicNames() {
        return topicNames;
    }

    /**
     * Only registers each name as a topic destination. Unlike setDestinations, it starts no
     * containers. A null set is kept as null.
     */
    public void setTopicNames(Set<String> topicNames) {
        this.topicNames = topicNames;
        if (topicNames != null){
            for (String topicName : topicNames) {
                findOrCreateDestination(topicName, true);
            }
        }
    }

    public Set<String> getQueueNames() {
        return queueNames;
    }

    public void setQueueNames(Set<String> queueNames) {
        this.queueNames = queueNames;
        if (queueNames != null){
            for (String queueName : queueNames) {
                findOrCreateDestination(queueName, false);
            }
        }
    }

    public JMSDestinationBuilder getDestinationBuilder() {
        return destinationBuilder;
    }

    public void setDestinationBuilder(JMSDestinationBuilder destinationBuilder) {
        this.destinationBuilder = destinationBuilder;
    }

    /**
     * Only constructs an unconfigured instance.
     */
    public static void main(String[] args) {
        new JMSSupportSpringImpl();

    }
}
