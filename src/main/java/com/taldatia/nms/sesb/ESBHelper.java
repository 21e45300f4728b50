/*
 * Wraps a JMSUtil so the rest of the system can publish ESB messages and subscribe listeners on
 * two topics: NmsTopic_ESB for ordinary messages and NmsTopic_ESB_BLOB for file-carrying ones. A
 * synchronized singleton is built once. It uses the JMSSupport in SpringContext when there is one,
 * and otherwise the broker URL and optional factory class from ESBContext. Every send and listener
 * call goes through the shared util field, so one of the init methods must have run first.
 * sendMessageAndWaitForReply builds request and reply on top of the topic by pairing a temporary
 * listener with a send.
 */
package com.taldatia.nms.sesb;

import com.taldatia.nms.common.JMSSupport;
import com.taldatia.nms.common.SpringContext;
import com.taldatia.nms.sesb.common.ESBBlobMessage;
import com.taldatia.nms.sesb.common.ESBMessage;
import com.taldatia.nms.sesb.common.ESBMessageListener;
import com.taldatia.nms.util.SysProperty;
import com.taldatia.nms.util.jms.JMSSupportSpringImpl;
import com.taldatia.nms.util.jms.JMSUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.jms.ConnectionFactory;
import javax.jms.JMSException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

public class ESBHelper implements InitializingBean {
    private static Log logger = LogFactory.getLog(ESBHelper.class);
    private static ESBHelper instance = null;
    private String jmsUrl = null;
    /**
     * Set by every init method and replaced on each call; null until then.
     */
    private JMSUtil util = null;

    private ESBHelper() {

    }

    /**
     * A JMSException from the broker is only logged, so util holds the new JMSUtil whether or not
     * its init succeeded.
     */
    public void init(String url) {
        if (util != null) {

        }
        logger.info("ESBHelper NMS_JMS_BROKER_URL = " + url);
        util = new JMSUtil();
        try {
            util.init(url);
        } catch (JMSException e) {
            logger.error(e, e);
        }
    }

    public void init(ConnectionFactory factory) {
        logger.info("ESBHelper factory = " + factory);
        util = new JMSUtil();
        try {
            util.init(factory);
        } catch (JMSException e) {
            logger.error(e, e);
        }
    }

    /**
     * A JMSUtil is used as it is, while a Spring implementation contributes only its connection
     * factory. Any other type leaves util unchanged.
     */
    public void init(JMSSupport jmsSupport) {
        if (jmsSupport instanceof JMSUtil)
            util = (JMSUtil) jmsSupport;
        else if (jmsSupport instanceof JMSSupportSpringImpl) {
            util = new JMSUtil();
            try {
                util.init(((JMSSupportSpringImpl) jmsSupport).getJmsQueueTemplate().getConnectionFactory());
            } catch (JMSException e) {
                logger.error(e, e);
            }
        }
    }

    private static ESBHelper initDefault() {
        ESBHelper helper = new ESBHelper();
        helper.init(SpringContext.getInstance().getJMSSupport());
        return helper;
    }

    /**
     * The URL comes from JMS_URL in ESBContext, then from NMS_JMS_BROKER_URL, then a local
     * default. If a factory class is named but cannot be built, the plain URL is used instead.
     */
    private static ESBHelper initDefault2() {
        ESBHelper helper = new ESBHelper();
        String url = ESBContext.getESBContext().getProperty(ESBConstants.ESB_CONTEXT_PROPERTY_KEY_JMS_URL);
        if (url == null) {
            url = SysProperty.getString("NMS_JMS_BROKER_URL", "tcp://127.0.0.1:61616");
        }

        String factoryName = ESBContext.getESBContext().getProperty(ESBConstants.ESB_CONTEXT_PROPERTY_KEY_JMS_CONNECTION_FACTORY);
        if (factoryName != null) {
            // the configured factory class must have a constructor taking the broker url
            try {
                Class cls = Class.forName(factoryName);
                ConnectionFactory factory = (ConnectionFactory) cls.getConstructor(new Class[]{String.class}).newInstance(url);
                logger.info("new Instance :" + cls + " with initial para url = " + url);
                helper.init(factory);
            } catch (Exception e) {
                logger.error(e, e);
                helper.init(url);
            }
        } else {
            helper.init(url);
        }
        return helper;
    }


    /**
     * util stays null until afterPropertiesSet or one of the init methods runs.
     */
    public synchronized static ESBHelper createUnInitial() {
        instance = new ESBHelper();
        return instance;
    }

    public synchronized static ESBHelper getInstance() {
        // Without a JMSSupport in SpringContext the broker comes from esb.properties / NMS_JMS_BROKER_URL.
        if (instance == null)
            instance = SpringContext.getInstance().getJMSSupport() != null ? initDefault() : initDefault2();
        return instance;
    }


    /**
     * Sends the message and waits up to timeoutMillis for the first message with replyCommand;
     * returns null when none arrives in time.
     */
    public ESBMessage sendMessageAndWaitForReply(final ESBMessage message, final String replyCommand, final long timeoutMillis) {

        final Object lock = new Object();
        final List<ESBMessage> returns = new ArrayList<ESBMessage>();

        ESBMessageListener listener = new ESBMessageListener() {
            public void handleESBMessage(ESBMessage obj) {
                synchronized (lock) {
                    lock.notify();
                    returns.add(obj);
                }
            }
        };
        // The listener is registered before the send, so a reply that comes back at once is not
        // missed.
        listener.setCommand(replyCommand);
        addMessageListener(listener);
        sendMessage(message);
        // If the reply arrived during the send, the list is not empty and no wait happens; a
        // timeout of 0 makes Object.wait block until a reply comes. Example: with 5000 and no
        // reply, wait returns after about 5 s and null is returned.
        synchronized (lock) {
            try {
                if (returns.isEmpty())
                    lock.wait(timeoutMillis);
                if (returns.size() > 0) {
                    return returns.get(0);
                } else
                    return null;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return null;
            } finally {
                // The temporary listener is removed on every exit path, including timeout and
                // interrupt.
                removeMessageListener(listener);
            }
        }
    }

    /**
     * Returns false when a blob's file is missing or its send throws; ordinary messages always
     * return true.
     */
    public boolean sendMessage(ESBMessage message) {
        logger.info("sendMessage:" + message);
        if (message instanceof ESBBlobMessage) {
            ESBBlobMessage blobMessage = (ESBBlobMessage) message;
            String fileName = blobMessage.getFileName();
            File file = new File(fileName);
            if (!file.exists()) {
                logger.warn(fileName, new FileNotFoundException(fileName));
                return false;
            }
            try {
                Properties properties = new Properties();
                properties.put("PROPERTY_KEY_BLOB_COMMAND", blobMessage.getCommand());
                properties.put("PROPERTY_KEY_BLOB_FILENAME", blobMessage.getFileName());
                // Added after the two fixed keys, so a message property with the same key replaces
                // them.
                properties.putAll(blobMessage.getProperties());
                util.sendBlobMessage("NmsTopic_ESB_BLOB", file, properties);
            } catch (Exception e) {
                logger.error(e, e);
                return false;
            }
        } else {
            util.sendMessage("NmsTopic_ESB", message);

        }
        return true;
    }

    /**
     * Same as the one-argument form, but sets the listener's command first.
     */
    public void addMessageListener(String command, ESBMessageListener listener) {
        listener.setCommand(command);
        util.addSubscriber("NmsTopic_ESB", listener);
    }


    public void addMessageListener(ESBMessageListener listener) {
        util.addSubscriber("NmsTopic_ESB", listener);
    }

    public void addBlobMessageListener(ESBMessageListener listener) {
        util.addSubscriber("NmsTopic_ESB_BLOB", listener);
    }

    public void removeMessageListener(ESBMessageListener listener) {
        util.removeSubscriber("NmsTopic_ESB", listener);
    }

    public void removeBlobMessageListener(ESBMessageListener listener) {
        util.removeSubscriber("NmsTopic_ESB_BLOB", listener);
    }

    /**
     * A listener answers MIGRATION_FTP_REQUEST with MIGRATION_FTP_RESPONSE on the same topic, so
     * the request below should get its reply within 5000 ms. The long sleep keeps the process
     * running.
     */
    public static void main(String[] args) throws JMSException, InterruptedException {
        SysProperty.load();

        ESBMessage msg = new ESBMessage();
        msg.setCommand("MIGRATION_FTP_REQUEST");
        getInstance().addMessageListener(new ESBMessageListener("MIGRATION_FTP_REQUEST") {
            @Override
            public void handleESBMessage(ESBMessage obj) {
                ESBMessage message = new ESBMessage();
                message.setCommand("MIGRATION_FTP_RESPONSE");
                getInstance().sendMessage(message);
            }
        });
        ESBMessage returnm = getInstance().sendMessageAndWaitForReply(msg, "MIGRATION_FTP_RESPONSE", 5000);
        System.out.println(returnm);
        System.out.println("send ok");
        Thread.sleep(1000000000);
    }

    /**
     * Called by Spring after the setters, so the helper connects with the URL given through
     * setJmsUrl.
     */
    public void afterPropertiesSet() throws Exception {
        init(jmsUrl);
    }

    public String getJmsUrl() {
        return jmsUrl;
    }

    public void setJmsUrl(String jmsUrl) {
        this.jmsUrl = jmsUrl;
    }

    public JMSUtil getJMSUtil() {
        return util;
    }
}
