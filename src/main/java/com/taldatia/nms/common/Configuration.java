/*
 * A plain holder for one JMS connection factory, stored by setter injection and handed back by the
 * getter as the same reference.
 */
package com.taldatia.nms.common;

import javax.jms.ConnectionFactory;

/**
 * Process-wide settings wired in Spring and reached through SpringContext.getConfiguration().
 */
public class Configuration {

    /**
     * Stays null until setJmsConnectionFactory is called.
     */
    private ConnectionFactory jmsConnectionFactory;

    public ConnectionFactory getJmsConnectionFactory() {
        return jmsConnectionFactory;
    }

    public void setJmsConnectionFactory(ConnectionFactory jmsConnectionFactory) {
        this.jmsConnectionFactory = jmsConnectionFactory;
    }
}
