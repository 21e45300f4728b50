/*
 * Holds the upper-case key names under which ESBContext stores the JMS broker settings that
 * ESBHelper reads.
 */
package com.taldatia.nms.sesb;

public class ESBConstants {
    public static final String ESB_CONTEXT_PROPERTY_KEY_JMS_URL = "JMS_URL";
    public static final String ESB_CONTEXT_PROPERTY_KEY_JMS_CONNECTION_FACTORY = "JMS_CONNECTION_FACTORY";
    public static final String ESB_CONTEXT_PROPERTY_KEY_JMS_NAME = "JMS_NAME";
}
