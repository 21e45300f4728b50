/*
 * Builds a new MBean server on each start call and attaches an HTML adaptor and a JMXMP connector
 * to it. Only if both start does it announce the node. The ports it reports are the ones read in
 * start, so sendNodeMessage depends on start having set them first.
 */
package com.taldatia.nms.node;

import com.sun.jdmk.comm.HtmlAdaptorServer;

import java.net.InetAddress;
import java.util.Timer;
import java.util.TimerTask;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The node's MBean server, reachable through an HTML adaptor on the system property jmxHtmlPort
 * (default 20000) and a JMXMP connector on jmxmpPort (default 20001). It announces the node to the
 * node master on Node_System_Topic: COMMAND_NODE_STARTUP once, then COMMAND_NODE_ALIVE every
 * minute.
 */
public class NodeMBeanServer {
    private static Log logger = LogFactory.getLog(NodeMBeanServer.class);
    /**
     * One minute. The first alive message goes out one interval after startup, then one more each
     * interval.
     */
    private static final long ALIVE_INTERVAL_MILLIS = 60 * 1000L;

    private NodeContext nodeContext;
    private MBeanServer mBeanServer;
    private int jmxHtmlPort;
    private int jmxmpPort;

    public NodeMBeanServer(NodeContext nodeContext) {
        this.nodeContext = nodeContext;
    }

    public void start() {
        mBeanServer = MBeanServerFactory.newMBeanServer(com.taldatia.nms.interfaces.Constants.JMX_DOMAIN);
        // Integer.getInteger falls back to the default both when the property is missing and when
        // it is not a valid integer.
        jmxHtmlPort = Integer.getInteger(com.taldatia.nms.interfaces.Constants.SYSTEM_PROPERTY_JMX_HTML_PORT, com.taldatia.nms.interfaces.Constants.JMX_HTTP_PORT);
        jmxmpPort = Integer.getInteger(com.taldatia.nms.interfaces.Constants.SYSTEM_PROPERTY_JMXMP_PORT, com.taldatia.nms.interfaces.Constants.JMX_REMOTE_PORT);
        try {
            HtmlAdaptorServer htmlAdaptor = new HtmlAdaptorServer(jmxHtmlPort);
            mBeanServer.registerMBean(htmlAdaptor, new ObjectName(com.taldatia.nms.interfaces.Constants.JMX_DOMAIN + ":name=htmlAdaptor"));
            htmlAdaptor.start();

            JMXConnectorServer connector = JMXConnectorServerFactory.newJMXConnectorServer(
                    new JMXServiceURL(com.taldatia.nms.interfaces.Constants.JMXMP_PROTOCAL, null, jmxmpPort), null, mBeanServer);
            connector.start();
            // Re-reads the port the connector actually bound, so a configured port of 0 is
            // reported as the real port.
            jmxmpPort = connector.getAddress().getPort();
            logger.info("Node MBean server: html port " + jmxHtmlPort + ", jmxmp port " + jmxmpPort);
        } catch (Exception e) {
            logger.error(e, e);
            // On any failure, neither the startup message nor the alive timer is started, so the
            // node stays unannounced.
            return;
        }

        sendNodeMessage(Constants.COMMAND_NODE_STARTUP);
        // The timer runs on a daemon thread, so it does not keep the JVM running on its own.
        new Timer("NodeAlive", true).schedule(new TimerTask() {
            public void run() {
                sendNodeMessage(Constants.COMMAND_NODE_ALIVE);
            }
        }, ALIVE_INTERVAL_MILLIS, ALIVE_INTERVAL_MILLIS);
    }

    private void sendNodeMessage(String command) {
        try {
            NodeMessage message = new NodeMessage(command, nodeContext.getNodeName(), jmxHtmlPort, jmxmpPort,
                    InetAddress.getLocalHost().getHostAddress());
            // Send failures are only logged; the alive timer keeps running and tries again the
            // next minute.
            nodeContext.getMessageDelegation().sendTopicMessage(Constants.TOPIC_NODE_SYSTEM, message);
        } catch (Exception e) {
            logger.error(e, e);
        }
    }

    /**
     * Null until start has run.
     */
    public MBeanServer getmBeanServer() {
        return mBeanServer;
    }
}
