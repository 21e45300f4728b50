/*
 * Declares how to obtain JMS Topic and Queue destinations from a name.
 */
package com.taldatia.nms.common;

import javax.jms.Queue;
import javax.jms.Topic;

public interface JMSDestinationBuilder {
    public Topic buildTopic(String name);
    public Queue buildQueue(String name);
}
