/*
 * Adds five sender-identity strings to the command, serial id and payload inherited from
 * CommandMessage. All five are plain unchecked properties that stay null until set.
 */
package com.taldatia.nms.node;

/**
 * A message from a managed instance to the node master; NodeContext.createMIMessage fills in the
 * instance (dn, name, process key, type) and the node it runs on.
 */
public class MIMessage extends CommandMessage {
    private static final long serialVersionUID = 1L;

    private String instanceDName;
    private String instanceName;
    /**
     * Holds the node name, which getNodeName takes from the node system property, falling back to
     * the local host name and finally to localhost.
     */
    private String nodeDName;
    private String processKey;
    private String instanceType;

    public String getInstanceDName() {
        return instanceDName;
    }

    public void setInstanceDName(String instanceDName) {
        this.instanceDName = instanceDName;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public String getNodeDName() {
        return nodeDName;
    }

    public void setNodeDName(String nodeDName) {
        this.nodeDName = nodeDName;
    }

    public String getProcessKey() {
        return processKey;
    }

    public void setProcessKey(String processKey) {
        this.processKey = processKey;
    }

    public String getInstanceType() {
        return instanceType;
    }

    public void setInstanceType(String instanceType) {
        this.instanceType = instanceType;
    }

    /**
     * Appends to the parent's text; instanceName and instanceType are left out of it.
     */
    public String toString() {
        return super.toString() + "[instance=" + instanceDName + ",node=" + nodeDName + ",processKey=" + processKey + "]";
    }
}
