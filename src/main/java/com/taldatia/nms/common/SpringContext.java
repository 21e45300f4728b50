package com.taldatia.nms.common;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Holds what the Spring files wire for code that is not a Spring bean itself: the application
 * context, the JMS support and the Configuration. The XML declares it with factory-method
 * getInstance, so the bean and this singleton are the same object; Spring then hands it the
 * context (ApplicationContextAware) and the properties "JMSSupport" and "configuration".
 */
public class SpringContext implements ApplicationContextAware {

    private static SpringContext instance = new SpringContext();

    private ApplicationContext applicationContext;
    private JMSSupport jmsSupport;
    private Configuration configuration;

    public static SpringContext getInstance() {
        return instance;
    }

    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    public JMSSupport getJMSSupport() {
        return jmsSupport;
    }

    public void setJMSSupport(JMSSupport jmsSupport) {
        this.jmsSupport = jmsSupport;
    }

    /**
     * The same JMS support as getJMSSupport; Spring wires a JMSSupportSpringImpl there.
     */
    public JMSSupport getSpringJMSSupport() {
        return jmsSupport;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }
}
