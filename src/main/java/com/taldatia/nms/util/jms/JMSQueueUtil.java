/*
 * Sends serializable objects to named queues and attaches queue consumers over a single started
 * QueueConnection. One of the init methods must run first, because sendMessage and addListener
 * both use the connection it creates. Each send opens and closes its own session, while each
 * consumer keeps its session open.
 */
package com.taldatia.nms.util.jms;

import java.io.Serializable;

import javax.jms.ConnectionFactory;
import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;

import org.apache.activemq.ActiveMQConnectionFactory;

public class JMSQueueUtil {

    private QueueConnection queueConnection;

    private ConnectionFactory m_connectionFactory = null;

    /**
     * An ActiveMQ factory is asked for a QueueConnection directly. Any other factory's connection
     * is cast, which throws ClassCastException if it does not implement QueueConnection.
     */
    public void init(ConnectionFactory connectionFactory) throws JMSException {
        m_connectionFactory = connectionFactory;
        if (connectionFactory instanceof ActiveMQConnectionFactory) {
            queueConnection = ((ActiveMQConnectionFactory) connectionFactory).createQueueConnection();
        } else {
            queueConnection = (QueueConnection) connectionFactory.createConnection();
        }
        // The connection has to be started or no consumer on it receives messages.
        queueConnection.start();
    }


    public void init(String brokerUrl)
            throws JMSException {
        if (!brokerUrl.contains("failover")) {
            if (brokerUrl.contains("?")) {
                brokerUrl = "failover:(" + brokerUrl + "&wireFormat.maxInactivityDuration=-1)";
            } else {
                brokerUrl = "failover:(" + brokerUrl + "?wireFormat.maxInactivityDuration=-1)";
            }
        }
        ActiveMQConnectionFactory f = new ActiveMQConnectionFactory(brokerUrl);
        m_connectionFactory = f;
        queueConnection = f.createQueueConnection();
        queueConnection.start();
    }


    // 发送消息到队列
    public void sendMessage(String queueName, Serializable message) throws JMSException {
        // QueueSession:一个发送或接收消息的线程
        QueueSession session = queueConnection.createQueueSession(Boolean.FALSE, QueueSession.AUTO_ACKNOWLEDGE);
        // The finally block closes the per-call session even when creating the message or sending
        // it fails.
        try {
        // 创建消息
        ObjectMessage message1 = session.createObjectMessage();
        message1.setObject(message);
        // 创建发送队列，如果名称为queueName的队列不存在则创建，否则获取已经存在的队列
        Queue queue = session.createQueue(queueName);
        MessageProducer producer = session.createProducer(queue);
        // Persistent delivery asks the broker to store the message, so it survives a broker
        // restart until it is consumed.
        producer.setDeliveryMode(DeliveryMode.PERSISTENT);
        // 把消息添加到队列当中
        producer.send(message1);
        } finally {
            session.close();
        }
    }


    // 添加消费者
    public void addListener(String queueName, MessageListener listener) throws JMSException {
        // QueueSession:一个发送或接收消息的线程
        QueueSession session = queueConnection.createQueueSession(Boolean.FALSE, QueueSession.AUTO_ACKNOWLEDGE);
        // 建立消息队列
        Queue queue = session.createQueue(queueName);
        // This session is left open on purpose, since closing it would stop the consumer from
        // receiving.
        MessageConsumer messageConsumer = session.createConsumer(queue);
        messageConsumer.setMessageListener(listener);
    }


    /**
     * Attaches two consumers to the same queue. Each queued message goes to only one consumer, so
     * the 100 messages are split between the two printouts.
     */
    public static void main(String[] args) throws JMSException {
        JMSQueueUtil util = new JMSQueueUtil();
        util.init("tcp://127.0.0.1:61616?wireFormat.maxInactivityDuration=12345");
        util.addListener("myqueue1", new MessageListener() {
            @Override
            public void onMessage(Message message) {
                try {
                    System.out.println("message1 = " + ((ObjectMessage) message).getObject());
                } catch (JMSException e) {
                    e.printStackTrace();
                }
            }
        });
        util.addListener("myqueue1", new MessageListener() {
            @Override
            public void onMessage(Message message) {
                try {
                    System.out.println("message2 = " + ((ObjectMessage) message).getObject());
                } catch (JMSException e) {
                    e.printStackTrace();
                }
            }
        });

        for (int i = 0; i < 100; i++) {
            util.sendMessage("myqueue1", "abcde" + i);
        }

    }
}
