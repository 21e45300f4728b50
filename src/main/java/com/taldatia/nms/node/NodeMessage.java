package com.taldatia.nms.node;

/**
 * A message from a node (the JVM hosting managed instances) to the node master:
 * COMMAND_NODE_STARTUP once and COMMAND_NODE_ALIVE periodically, telling where the node's JMX
 * adaptors listen.
 */
public class NodeMessage extends CommandMessage {
    private static final long serialVersionUID = 1L;

    private String nodeName;
    private int jmxHtmlPort;
    private int jmxmpPort;
    private String ipAddress;

    public NodeMessage(String command, String nodeName, int jmxHtmlPort, int jmxmpPort, String ipAddress) {
        super(command);
        this.nodeName = nodeName;
        this.jmxHtmlPort = jmxHtmlPort;
        this.jmxmpPort = jmxmpPort;
        this.ipAddress = ipAddress;
    }

    public String getNodeName() {
        return nodeName;
    }

    public int getJmxHtmlPort() {
        return jmxHtmlPort;
    }

    public int getJmxmpPort() {
        return jmxmpPort;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String toString() {
        return super.toString() + "[node=" + nodeName + ",ip=" + ipAddress + ",jmxHtmlPort=" + jmxHtmlPort + ",jmxmpPort=" + jmxmpPort + "]";
    }
}
