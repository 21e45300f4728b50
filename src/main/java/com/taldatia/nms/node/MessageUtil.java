/*
 * Derives per-instance JMS destination names by prefixing the DName; "ems1" gives Topic_from_ems1,
 * Topic_to_ems1, Queue_from_ems1 and Queue_to_ems1, and a null DName gives the suffix "null".
 */
package com.taldatia.nms.node;

public class MessageUtil {

    public static String getFromTopicName(String instanceDname) {
        return "Topic_from_" + instanceDname;
    }
    public static String getToTopicName(String instanceDname) {
        return "Topic_to_" + instanceDname;
    }

    public static String getFromQueueName(String instanceDname) {
        return "Queue_from_" + instanceDname;
    }
    public static String getToQueueName(String instanceDname) {
        return "Queue_to_" + instanceDname;
    }

}
