package com.taldatia.nms.node;

import com.taldatia.nms.common.SysUtil;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A command sent over JMS between the node master and the managed instances: the command name,
 * string attributes and one serializable payload. Each message gets its own serial id; a reply
 * carries the id of the message it answers as its correlate serial id.
 */
public class CommandMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String serialId = SysUtil.nextDN();
    private String correlateSerialId;
    private String command;
    private HashMap<String, String> attributes = new HashMap<String, String>();
    private Serializable object;

    public CommandMessage() {
    }

    public CommandMessage(String command) {
        this.command = command;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setCorrelateSerialId(String correlateSerialId) {
        this.correlateSerialId = correlateSerialId;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public Serializable getObject() {
        return object;
    }

    public void setObject(Serializable object) {
        this.object = object;
    }

    public String toString() {
        return getClass().getSimpleName() + "[command=" + command + ",serialId=" + serialId
                + (correlateSerialId == null ? "" : ",correlateSerialId=" + correlateSerialId)
                + ",attributes=" + attributes + ",object=" + object + "]";
    }
}
