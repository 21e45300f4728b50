/*
 * start() creates the MBean server and reads both ports, then starts the HTML adaptor and the
 * JMXMP connector. Only if both start does it announce the node and schedule the periodic alive
 * message. sendNodeMessage backs both announcements and reads the port fields that start() has
 * set, so it gives meaningful values only after start().
 */
package com.taldatia.nms.interfaces.adapters;

import com.sun.jdmk.comm.HtmlAdaptorServer;
import com.taldatia.nms.interfaces.Constants;
import com.taldatia.nms.sesb.ESBHelper;
import com.taldatia.nms.sesb.common.ESBMessage;
import com.taldatia.nms.util.SysProperty;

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
 * The adapter process's MBean server, reachable through an HTML adaptor on the system property
 * jmxHtmlPort (default 20000) and a JMXMP connector on jmxmpPort (default 20001), where the alarm
 * side reads the adapters' alarms. It announces the node (system setting "node") to the
 * InterfaceManager on the ESB: COMMAND_NODE_STARTUP once, then COMMAND_NODE_ALIVE every minute.
 */
public class InterfaceMBeanServer {
    private static Log logger = LogFactory.getLog(InterfaceMBeanServer.class);
    /**
     * Used as both the first delay and the period, so the first alive message follows startup by
     * one minute.
     */
    private static final long ALIVE_INTERVAL_MILLIS = 60 * 1000L;

    private MBeanServer mBeanServer;
    private int jmxHtmlPort;
    private int jmxmpPort;

    public void start() {
        mBeanServer = MBeanServerFactory.createMBeanServer(Constants.JMX_DOMAIN);
        // Integer.getInteger falls back to the default when the property is missing or not a valid
        // integer.
        jmxHtmlPort = Integer.getInteger(Constants.SYSTEM_PROPERTY_JMX_HTML_PORT, Constants.JMX_HTTP_PORT);
        jmxmpPort = Integer.getInteger(Constants.SYSTEM_PROPERTY_JMXMP_PORT, Constants.JMX_REMOTE_PORT);
        try {
            HtmlAdaptorServer htmlAdaptor = new HtmlAdaptorServer(jmxHtmlPort);
            mBeanServer.registerMBean(htmlAdaptor, new ObjectName(Constants.JMX_DOMAIN + ":name=htmlAdaptor"));
            htmlAdaptor.start();

            // A null host makes the URL use the local host name; the null environment means
            // default connector settings.
            JMXConnectorServer connector = JMXConnectorServerFactory.newJMXConnectorServer(
                    new JMXServiceURL(Constants.JMXMP_PROTOCAL, null, jmxmpPort), null, mBeanServer);
            connector.start();
            // Takes the port the connector actually bound to, so a configured 0 is announced as
            // the real port and not as 0.
            jmxmpPort = connector.getAddress().getPort();
            logger.info("Interface MBean server: html port " + jmxHtmlPort + ", jmxmp port " + jmxmpPort);
        } catch (Exception e) {
            logger.error(e, e);
            // On failure the node is never announced and no alive timer starts, even though the
            // MBean server itself exists.
            return;
        }

        sendNodeMessage(Constants.COMMAND_NODE_STARTUP);
        // A daemon timer, so this thread alone does not keep the JVM running.
        new Timer("InterfaceNodeAlive", true).schedule(new TimerTask() {
            public void run() {
                sendNodeMessage(Constants.COMMAND_NODE_ALIVE);
            }
        }, ALIVE_INTERVAL_MILLIS, ALIVE_INTERVAL_MILLIS);
    }

    /**
     * Sends the node name, both ports and this host's address with the given command. Every
     * exception is caught here because an exception leaving TimerTask.run would stop the Timer and
     * end all later alive messages.
     */
    private void sendNodeMessage(String command) {
        try {
            ESBMessage message = new ESBMessage();
            message.setCommand(command);
            message.setProperty(Constants.SYSTEM_PROPERTY_JMX_NODE, SysProperty.getString(Constants.SYSTEM_PROPERTY_JMX_NODE));
            message.setProperty(Constants.SYSTEM_PROPERTY_JMX_HTML_PORT, jmxHtmlPort + "");
            message.setProperty(Constants.SYSTEM_PROPERTY_JMXMP_PORT, jmxmpPort + "");
            message.setProperty("PROPERTY_KEY_HOST", InetAddress.getLocalHost().getHostAddress());
            ESBHelper.getInstance().sendMessage(message);
        } catch (Exception e) {
            logger.error(e, e);
        }
    }

    public MBeanServer getmBeanServer() {
        return mBeanServer;
    }
}
