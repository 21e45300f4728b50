/*
 * Publishes serializable, text and file (blob) messages to named JMS topics and fans incoming
 * topic messages out to registered listeners, all over one TopicConnection per instance that init
 * must open before any send or subscribe. Sessions and producers are created lazily per topic name
 * and cached in Hashtables; a failed send tears down that topic's publisher and rebuilds it. A
 * static pool keyed by broker URL makes a second instance initialised with an already-pooled URL
 * forward every send and subscribe call to the first instance through its delegator.
 * getNMSInstance offers a lazily created shared instance built from a system property.
 */
package com.taldatia.nms.util.jms;

import com.taldatia.nms.common.JMSSupport;
import com.taldatia.nms.common.message.GeneralMessage;
import com.taldatia.nms.util.SysProperty;
import com.sun.messaging.Topic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.locks.ReentrantLock;

import javax.jms.ConnectionFactory;
import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.TopicConnection;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.NamingException;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.ActiveMQSession;
import org.apache.activemq.BlobMessage;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Deprecated
public class JMSUtil implements JMSSupport {
    public static final String BLOG_MESSAGE_OBJECT = "BLOG_MESSAGE_OBJECT";

    /**
     * Set by init and replaced when initPublisherTopic reconnects; sessions cached in the maps
     * below belong to whichever connection was current when they were created.
     */
    private TopicConnection topicConnection;//单个连接对象，所有session共用

    /**
     * Kept so initPublisherTopic can rebuild the connection by calling init(ConnectionFactory)
     * again; left null on an instance whose init(String) found its URL already pooled.
     */
    private ConnectionFactory m_connectionFactory = null;

    private Log logger = LogFactory.getLog(getClass());

    /**
     * Cache of topic objects by name, filled by createOrFindTopic and used when creating
     * publishers and subscribers.
     */
    private Hashtable<String, Topic> topics = new Hashtable();
    // for subscriber ,key is topicName + listener hashcode and value is <TopicSubscriber type objects>

    private Hashtable<String, TopicSubscriber> subscribers = new Hashtable();
    //for publisher ,key is topicName and value is <MessageProducer or TopicPublisher type objects>

    private Hashtable<String, MessageProducer> publishers = new Hashtable();
    // for publisher ,key is topicName and value is  <TopicSession type objects>

    private Hashtable<String, TopicSession> publisherTopicSessions = new Hashtable();

    //for subscriber ,key is topicName + listener hashcode and value is <TopicSession type objects>
    private Hashtable<String, TopicSession> subscriberTopicSessions = new Hashtable();

    /**
     * One adapter per topic name; the adapter is the single JMS listener for that topic and relays
     * each message to every listener added through addSubscriber. Guarded by synchronizing on the
     * map itself.
     */
    private Map<String,JMSMessageListenerAdapter> m_topic2Adapters = new HashMap<String, JMSMessageListenerAdapter>();

    /**
     * Read by getNMSInstance only on its first call; assigning it beforehand overrides the system
     * property lookup.
     */
    public static String NMS_JMS_BROKER_URL = null;
    private static JMSUtil util = null ;

    /**
     * Set by checkPool when another instance already owns this broker URL; once set, the public
     * send and subscribe methods forward to it and touch none of this instance's own state.
     */
    private JMSUtil delegator = null;

    @Deprecated
    public synchronized static JMSUtil getNMSInstance() {
        // Synchronized so only one shared instance is built; if init throws, the trace is printed
        // and the instance is still stored and returned.
        if (util == null) {
            util = new JMSUtil();
            try {
                if (NMS_JMS_BROKER_URL == null) {
                    // Falls back to the SysProperty value, which itself has a built-in default.
                    NMS_JMS_BROKER_URL = SysProperty.getString("NMS_JMS_BROKER_URL","tcp://10.181.130.2:61616");
                }
                util.init(NMS_JMS_BROKER_URL);
            } catch (JMSException e) {
                e.printStackTrace();
            }
        }
        return util;
    }

    /**
     * Static, so init calls on all instances run one at a time; this keeps the checkPool lookup
     * and the later pool.put together, so two instances racing on one URL cannot both open a
     * connection.
     */
    private static ReentrantLock lock = new ReentrantLock();
    /**
     * For an ActiveMQ factory whose broker URL is already pooled by another instance, only sets
     * the delegator and returns; otherwise opens, starts and (ActiveMQ only) pools a new
     * connection. Any failure is logged and rethrown as a JMSException, and the lock is released
     * by finally even on the early return.
     */
    public void init(ConnectionFactory connectionFactory) throws JMSException {
        lock.lock();
        try{
            m_connectionFactory = connectionFactory;

            logger.info("Initial JMS with factory:"+connectionFactory.toString());
            if (connectionFactory instanceof ActiveMQConnectionFactory) {
                String brokerURL = ((ActiveMQConnectionFactory) connectionFactory).getBrokerURL();
                logger.info("Initial JMS with brokerURL:" + brokerURL);
            }

            if (connectionFactory instanceof ActiveMQConnectionFactory) {
                // When reconnecting from initPublisherTopic the pooled entry is this instance
                // itself, so checkPool returns false and a fresh connection is made.
                if (checkPool(((ActiveMQConnectionFactory) connectionFactory).getBrokerURL())) return;
                ActiveMQDestinationBuilder.trustProjectPackages((ActiveMQConnectionFactory) connectionFactory);
                topicConnection = ((ActiveMQConnectionFactory) connectionFactory).createTopicConnection();
            } else {
                // A non-ActiveMQ factory must yield a TopicConnection or this cast fails; such
                // connections are never pooled.
                topicConnection = (TopicConnection)connectionFactory.createConnection();
            }
            // A JMS connection delivers nothing to subscribers' listeners until started.
            topicConnection.start();
            if (connectionFactory instanceof ActiveMQConnectionFactory) {
                pool.put(((ActiveMQConnectionFactory) connectionFactory).getBrokerURL(), this);
            }
        }catch(Exception e){
            logger.error(e, e);
            throw asJMSException(e);
        }finally {
            lock.unlock();
        }
    }
    /**
     * Builds an ActiveMQ factory from the URL and follows the same pool and start rules as
     * init(ConnectionFactory).
     */
    public void init(String brokerUrl) throws JMSException {
        lock.lock();
        try {
            // A URL with jms.* (factory) options is used as given: inside failover:( ) the nested
            // transport rejects them and never connects.
            if (!brokerUrl.contains("failover") && !brokerUrl.contains("jms.")){
                if (brokerUrl.contains("?")){
                    brokerUrl = "failover:("+ brokerUrl+"&wireFormat.maxInactivityDuration=-1)";
                } else {
                    brokerUrl = "failover:("+ brokerUrl+"?wireFormat.maxInactivityDuration=-1)";
                }
            }
            // The pool is keyed by the rewritten URL, so two calls with the same original URL map
            // to the same entry.
            if (checkPool(brokerUrl)) return;
            logger.info("Initial JMS :"+brokerUrl);
            ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(brokerUrl);
            ActiveMQDestinationBuilder.trustProjectPackages(factory);
            m_connectionFactory = factory;
            topicConnection = factory.createTopicConnection();
            topicConnection.start();
            pool.put(brokerUrl,this);
        } catch(Exception e) {
            logger.error(e, e);
            throw asJMSException(e);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns a JMSException unchanged; anything else is wrapped with its toString text as the
     * message and the original kept as the linked exception.
     */
    private static JMSException asJMSException(Exception e) {
        if (e instanceof JMSException) {
            return (JMSException) e;
        }
        JMSException jmsException = new JMSException(e.toString());
        jmsException.setLinkedException(e);
        return jmsException;
    }

    /**
     * Static map from broker URL to the instance that owns the connection; entries are added by
     * init.
     */
    private static HashMap<String,JMSUtil> pool = new HashMap<String, JMSUtil>();

    /**
     * Returns true, and records the owner as delegator, only when a different instance already
     * holds this URL; returns false when none is pooled or the entry is this instance.
     */
    private boolean checkPool(String brokerUrl) {
        synchronized (pool){
            JMSUtil jmsUtil = pool.get(brokerUrl);
            if (jmsUtil != null && jmsUtil != this) {
                delegator = jmsUtil;
                return true;
            }
            return false;
        }
    }

    /**
     * 根据topicName的值查找相应的topic，没有就创建
     */
    public Topic createOrFindTopic(String topicName) {
        // Returns null if the Topic constructor throws; initSubscriberTopic checks for that null.
        Topic topic = topics.get(topicName);
        if (topic == null) {
            try {
                topic = new Topic(topicName);
                topics.put(topicName, topic);
            } catch (JMSException e) {
                e.printStackTrace();
            }
        }
        return topic;
    }

    /**
     * Creates an ActiveMQ session and producer for the topic, which sendBlobMessage needs because
     * blob messages come from ActiveMQSession; the cast fails if the connection is not ActiveMQ.
     * Existing map entries for the topic are overwritten.
     */
    public void initActiveMQPublishTopic(String topicName) throws JMSException {
        ActiveMQSession session = (ActiveMQSession) topicConnection.createSession(transacted, acknowledgeMode);

        publisherTopicSessions.put(topicName, session);
        javax.jms.Topic destination = session.createTopic(topicName);
        MessageProducer producer = session.createProducer(destination);
        producer.setDeliveryMode(deliveryMode);
        publishers.put(topicName, producer);
    }
    /**
     * initial a topic for publisher
     */
    public void initPublisherTopic(String topicName) throws JMSException {
        // Tries to open a session on the current connection; if that throws, closes and discards
        // the connection, reopens it through init(m_connectionFactory) and tries once more,
        // letting a second failure propagate.
        Topic topic = createOrFindTopic(topicName);
        TopicSession topicSession = null;

        try {
            topicSession = topicConnection.createTopicSession(transacted, acknowledgeMode);
        } catch (javax.jms.JMSException e) {
            try {
                // Closing the connection also closes every session created from it, including
                // those still cached in the maps.
                topicConnection.close();
                topicConnection = null;

            } catch (JMSException e1) {
                e1.printStackTrace();
            }

            e.printStackTrace();
            //close connection and reconnect
            init(m_connectionFactory);
            topicSession = topicConnection.createTopicSession(transacted, acknowledgeMode);
        }

        // The publisher takes its delivery mode from the deliveryMode field at creation time, so
        // later setter calls do not change it.
        TopicPublisher topicPublisher = topicSession.createPublisher(topic);
        topicPublisher.setDeliveryMode(deliveryMode);
        publisherTopicSessions.put(topicName, topicSession);
        publishers.put(topicName, topicPublisher);
    }

    /**
     * stop a publisher topic
     */
    public void stopPublisherTopic(String topicName) {
        // Does nothing if the topic has no cached session; the map entries are removed even when
        // closing throws, so the next send recreates them.
        TopicSession topicSession = null;
        MessageProducer topicPublisher = null;
        topicSession = publisherTopicSessions.get(topicName);
        topicPublisher = publishers.get(topicName);
        if (topicSession == null)
            return;

        try {
            topicPublisher.close();
            topicSession.close();

        } catch (JMSException ex) {
            ex.printStackTrace();
        }
        publisherTopicSessions.remove(topicName);
        publishers.remove(topicName);
    }


    /**
     * Wraps the object and operation type into a GeneralMessage and sends it as an ObjectMessage
     * through sendMessage.
     */
    public void sendGeneralMessage(String topicName, Serializable obj, int operationType) {
        if (delegator != null) {
            delegator.sendGeneralMessage(topicName, obj, operationType);
            return;
        }
        GeneralMessage message = new GeneralMessage(obj, operationType);
        sendMessage(topicName, message);
    }

    /**
     * use activeMQ send message.
     */
    public synchronized void sendBlobMessage(String topicName,File file,Properties properties) throws Exception {
        if (delegator != null) {
            delegator.sendBlobMessage(topicName, file, properties);
            return;
        }
        TopicSession topicSession = publisherTopicSessions.get(topicName);
        MessageProducer producer = publishers.get(topicName);
        if (topicSession == null) {
            try {
                initActiveMQPublishTopic(topicName);
                topicSession = publisherTopicSessions.get(topicName);
                producer = publishers.get(topicName);
            } catch (JMSException e) {
                e.printStackTrace();
                // Rethrows after printing, so callers see setup failures, unlike sendMessage which
                // returns quietly.
                throw e;
            } catch (Exception e) {
                throw e;
            }
        }
        try {
            BlobMessage blobMessage = ((ActiveMQSession)topicSession).createBlobMessage(file);
            if (properties != null)
                for (Object key:properties.keySet()){
                    // A key the blob message already carries is kept: the clash is logged and the
                    // caller's value skipped, other keys are still copied.
                    Object value = blobMessage.getObjectProperty(key.toString());
                    if (value != null){
                        logger.error("KEY:"+key+" for BlobMessage exists ,can not override");
                        continue;
                    }
                    blobMessage.setObjectProperty(key.toString(),properties.get(key));
                }
            producer.send(blobMessage);
        } catch (JMSException ex) {
            ex.printStackTrace();
            // remove this publisher topic ,and recreate it
            try {
                stopPublisherTopic(topicName);
                initPublisherTopic(topicName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * send message to a topic
     */
    public synchronized void sendMessage(String topicName, Serializable message) {
        if (delegator != null) {
            delegator.sendMessage(topicName, message);
            return;
        }
        TopicSession topicSession = publisherTopicSessions.get(topicName);
        MessageProducer topicPublisher = publishers.get(topicName);
        if (topicSession == null) {
            try {
                initPublisherTopic(topicName);
                topicSession = publisherTopicSessions.get(topicName);
                // The cast holds because initPublisherTopic stores a TopicPublisher.
                topicPublisher = (TopicPublisher) publishers.get(topicName);
            } catch (JMSException e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            ObjectMessage objectMessage = topicSession.createObjectMessage();
            objectMessage.setObject(message);
            topicPublisher.send(objectMessage);
        } catch (JMSException ex) {
            ex.printStackTrace();
            // remove this publisher topic ,and recreate it
            try {
                stopPublisherTopic(topicName);
                initPublisherTopic(topicName);
                // A new message is built from the new session rather than reusing the old one,
                // which belonged to the closed session.
                ObjectMessage retryMessage = publisherTopicSessions.get(topicName).createObjectMessage();
                retryMessage.setObject(message);
                publishers.get(topicName).send(retryMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * send text message
     */
    public synchronized void sendTxtMessage(String topicName, String message) {
        if (delegator != null) {
            delegator.sendTxtMessage(topicName, message);
            return;
        }
        TopicSession topicSession = publisherTopicSessions.get(topicName);
        MessageProducer topicPublisher = publishers.get(topicName);
        if (topicSession == null) {
            try {
                initPublisherTopic(topicName);
                topicSession = publisherTopicSessions.get(topicName);
                topicPublisher = (TopicPublisher) publishers.get(topicName);
            } catch (JMSException e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            TextMessage textMessage = topicSession.createTextMessage();
            textMessage.setText(message);
            topicPublisher.send(textMessage);
        } catch (JMSException ex) {
            ex.printStackTrace();
            // remove this publisher topic ,and recreate it
            try {
                stopPublisherTopic(topicName);
                initPublisherTopic(topicName);
                publishers.get(topicName).send(publisherTopicSessions.get(topicName).createTextMessage(message));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The first call for a topic creates its adapter and subscription; the adapter is recorded
     * only if internalAddSubscriber actually stored a subscriber under topicName plus the
     * adapter's hash, so a failed subscribe leaves no entry and the next call tries again. If no
     * adapter exists afterwards, the listener is not registered.
     */
    public void addSubscriber(String _topicName, MessageListener _topicListener){
        if (delegator != null) {
            delegator.addSubscriber(_topicName, _topicListener);
            return;
        }
        synchronized (m_topic2Adapters){
            if (!m_topic2Adapters.containsKey(_topicName)){
                JMSMessageListenerAdapter jmsAdatper =  new JMSMessageListenerAdapter();
                internalAddSubscriber(_topicName,jmsAdatper);
                if (subscribers.containsKey(_topicName + jmsAdatper.hashCode())) {
                    m_topic2Adapters.put(_topicName,jmsAdatper);
                }

            }
            JMSMessageListenerAdapter adapter = m_topic2Adapters.get(_topicName);
            if (adapter != null){
                adapter.addMessageListener(_topicListener);
            }
        }
    }


    /**
     * If the topic has no adapter yet, one is created, subscribed and recorded even when
     * subscribing failed, and then the listener is removed from it.
     */
    public void removeSubscriber(String _topicName, MessageListener _topicListener){
        if (delegator != null) {
            delegator.removeSubscriber(_topicName, _topicListener);
            return;
        }
        synchronized (m_topic2Adapters){
            if (!m_topic2Adapters.containsKey(_topicName)){
                JMSMessageListenerAdapter jmsAdatper =  new JMSMessageListenerAdapter();
                internalAddSubscriber(_topicName,jmsAdatper);
                m_topic2Adapters.put(_topicName,jmsAdatper);

            }
            JMSMessageListenerAdapter adapter = m_topic2Adapters.get(_topicName);
            if (adapter != null){
                adapter.removeMessageListener(_topicListener);
            }
        }
    }

    @Override
    public void sendTopicMessage(String topicName, Serializable message) throws Exception {
        if (delegator != null) {
            delegator.sendTopicMessage(topicName, message);
            return;
        }
        sendMessage(topicName, message);
    }

    @Override
    public void addTopicSubscriber(String _topicName, MessageListener _topicListener) {
        if (delegator != null) {
            delegator.addTopicSubscriber(_topicName, _topicListener);
            return;
        }
        addSubscriber(_topicName,_topicListener);
    }

    @Override
    public void removeTopicSubscriber(String _topicName, MessageListener _topicListener) {
        if (delegator != null) {
            // Calls removeSubscriber directly, which is what removeTopicSubscriber itself runs on
            // the delegate.
            delegator.removeSubscriber(_topicName, _topicListener);
            return;
        }
        removeSubscriber(_topicName,_topicListener);
    }

    @Override
    public void produceQueueMessage(String _queueName, Serializable message) {
        logger.error("Not Implemented!",new Exception("Not Implemented!") );
    }

    @Override
    public void addQueueConsumer(String _queueName, MessageListener _topicListener) {
        logger.error("Not Implemented!",new Exception("Not Implemented!") );
    }

    @Override
    public void removeQueueConsumer(String _queueName, MessageListener _topicListener) {
        logger.error("Not Implemented!",new Exception("Not Implemented!") );
    }

    /**
     * Keys are the topic name concatenated with the adapter's hash, e.g. "alarm" and 12345 give
     * "alarm12345". Creates the session and subscriber if missing, then sets the adapter as
     * listener. If creation failed the subscriber is still null; the resulting exception is caught
     * and printed here, so addSubscriber sees no entry.
     */
    private void internalAddSubscriber(String topicName, JMSMessageListenerAdapter topicListener) {
        TopicSession topicSession = null;
        TopicSubscriber topicSubscriber = null;

        int listenerHashcode = topicListener.hashCode();
        topicSession = subscriberTopicSessions.get(topicName + listenerHashcode);
        topicSubscriber = subscribers.get(topicName + listenerHashcode);
        try {
            if (topicSession == null) {
                initSubscriberTopic(topicName, topicListener);
                topicSession = subscriberTopicSessions.get(topicName + listenerHashcode);
                topicSubscriber = subscribers.get(topicName + listenerHashcode);
            }
            topicSubscriber.setMessageListener(topicListener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Returns early when a session already exists for the key. Otherwise opens a dedicated session
     * and subscriber for this topic and listener, storing both only if both were created; a
     * JMSException is printed and leaves the maps unchanged.
     */
    private synchronized void initSubscriberTopic(String topicName, MessageListener topicListener) throws NamingException {
        TopicSession topicSession = null;
        TopicSubscriber topicSubscriber = null;
        int listenerHashcode = topicListener.hashCode();
        topicSession = subscriberTopicSessions.get(topicName + listenerHashcode);
        topicSubscriber = subscribers.get(topicName + listenerHashcode);
        if (topicSession != null) {
            return; // session had created,so just use exist,don't create again
        }
        Topic topic = createOrFindTopic(topicName);

        if (topic == null)
            return;

        try {
            topicSession = topicConnection.createTopicSession(transacted, acknowledgeMode);

            topicSubscriber = topicSession.createSubscriber(topic);

            subscriberTopicSessions.put(topicName + listenerHashcode, topicSession);
            subscribers.put(topicName + listenerHashcode, topicSubscriber);
        } catch (JMSException e) {
            System.out.println("Exception occurred: " + e.toString());
        }
    }
    /**
     * Demo: times ten thousand object sends on one instance, subscribes printing listeners to two
     * topics, then uses a second instance whose URL holds jms. options, so it is used without the
     * failover wrapping, to send ten messages and a file. The final sleep keeps the JVM alive so
     * the listeners can receive.
     */
    public static void main(String[] args) throws Exception {
        JMSUtil util = new JMSUtil();
        util.init("tcp://127.0.0.1:51515?wireFormat.maxInactivityDuration=12345");
        long t = System.currentTimeMillis();
        for (int i = 0; i < 10000; i++) {
            System.out.println("i = " + i);
            util.sendMessage("mytopic", "abc" + i);
        }
        System.out.println("t = " + (System.currentTimeMillis() - t));
        util.addSubscriber("testfile", new MessageListener() {
            @Override
            public void onMessage(Message message) {
                if (message instanceof ObjectMessage){
                    Object obj = null;
                    try {
                        obj = ((ObjectMessage)message).getObject();
                    } catch (JMSException e) {
                        e.printStackTrace();
                    }
                    System.out.println("receive message:"+obj);
                }


                try{
                    if (message instanceof BlobMessage) {
                        InputStream inputStream = ((BlobMessage) message).getInputStream();
                        // Copies the blob's stream to a fixed local file in 256-byte chunks until
                        // read returns zero or -1.
                        FileOutputStream os = new FileOutputStream(new File("c:\\receive"));
                        byte[] buff = new byte[256];
                        int len = 0;
                        while ((len = inputStream.read(buff)) > 0) {
                            os.write(buff, 0, len);
                        }
                        os.close();
                        System.out.println("Received file : size=");
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        util.addSubscriber("testtopic", new MessageListener() {
            @Override
            public void onMessage(Message message) {
                if (message instanceof ObjectMessage){
                    Object obj = null;
                    try {
                        obj = ((ObjectMessage)message).getObject();
                    } catch (JMSException e) {
                        e.printStackTrace();
                    }
                    System.out.println("receive message:"+obj);
                }

            }
        });

        JMSUtil util2 = new JMSUtil();

        util2.init("tcp://203.0.113.10:61616?jms.blobTransferPolicy.defaultUploadUrl=http://203.0.113.10:8080/grm/&wireFormat.maxInactivityDuration=0");
        for (int i = 0; i < 10; i++) {
            util2.sendMessage("testfile","message"+i);
        }
        util2.sendBlobMessage("testfile",new File("g:\\bin.rar"),null);



        Thread.sleep(100000);
    }

    /**
     * Defaults: non-persistent delivery, no transactions, automatic acknowledgement. These are
     * read only when a session or producer is created, so changing them affects only sessions and
     * producers created afterwards.
     */
    private int deliveryMode = DeliveryMode.NON_PERSISTENT;
    private boolean transacted = false;
    private int acknowledgeMode = Session.AUTO_ACKNOWLEDGE;

    public int getDeliveryMode() {
        return deliveryMode;
    }

    public void setDeliveryMode(int deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public boolean isTransacted() {
        return transacted;
    }

    public void setTransacted(boolean transacted) {
        this.transacted = transacted;
    }

    public int getAcknowledgeMode() {
        return acknowledgeMode;
    }

    public void setAcknowledgeMode(int acknowledgeMode) {
        this.acknowledgeMode = acknowledgeMode;
    }
}
