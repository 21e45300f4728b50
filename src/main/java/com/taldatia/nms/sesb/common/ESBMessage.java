package com.taldatia.nms.sesb.common;

import java.io.Serializable;
import java.util.Properties;

/**
 * A message on the ESB topics. Listeners pick messages by command; a reply is a message whose
 * command is the one the sender waits for. The properties carry the message's named values and
 * are never null; the message object carries any Serializable payload.
 */
public class ESBMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String command;
    private Object messageObject;
    private Properties properties = new Properties();

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public Object getMessageObject() {
        return messageObject;
    }

    public void setMessageObject(Object messageObject) {
        this.messageObject = messageObject;
    }

    public Properties getProperties() {
        return properties;
    }

    /**
     * Replaces the properties; null leaves an empty set.
     */
    public void setProperties(Properties properties) {
        this.properties = properties == null ? new Properties() : properties;
    }

    public void setProperty(String key, String value) {
        properties.setProperty(key, value);
    }

    public String toString() {
        return "ESBMessage[command=" + command + ", properties=" + properties + ", object="
                + (messageObject == null ? null : messageObject.getClass().getName()) + "]";
    }
}
