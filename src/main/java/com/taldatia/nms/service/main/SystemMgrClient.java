package com.taldatia.nms.service.main;

import javax.management.JMX;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SystemMgrClient {
    private Log logger = LogFactory.getLog(getClass());

    public static void println(String s) {
        System.out.println(s);
    }

    public static String PROMPT = "*";

    public static void print(String s) {
        System.out.print(s);
    }


    public static void main(String[] args) throws Exception {
        String host = "127.0.0.1";
        int port = 9999;
        // JMXMP is not part of the standard JDK; without a JMXMP connector provider on the
        // classpath, connect throws MalformedURLException.
        JMXServiceURL url = new JMXServiceURL("jmxmp",host,port);
        JMXConnector cs = JMXConnectorFactory.connect(url);
        try {
            MBeanServerConnection msc = cs.getMBeanServerConnection();
            // Must match the name SystemMgr.bind registers, "datadomain:name=SystemMgr".
            ObjectName objectName = new ObjectName("datadomain:name="+SystemMgr.getName());
            // The proxy is built without contacting the server, so a missing bean only shows up as
            // an exception on the first getter call.
            SystemMgrMBean mgr = JMX.newMBeanProxy(msc,objectName,SystemMgrMBean.class);
            long freeMemory = mgr.getFreeMemory();
            System.out.println("freeMemory = "+freeMemory);
            long TotalMemory = mgr.getTotalMemory();
            System.out.println("TotalMemory = "+TotalMemory);
            long threadCount = mgr.getThreadCount();
            System.out.println("threadCount = "+threadCount);
            String s1 = mgr.threadDump();
            System.out.println("dump = "+s1);
        } finally {
            // Runs in finally so the connector closes even when a remote call fails.
            cs.close();
        }
    }

    private static void handleCommand(String[] commands, String host, int port) throws Exception {
        // An empty commands array throws ArrayIndexOutOfBoundsException; only "?" has an effect,
        // and it prints a blank line.
        if (commands[0].equals("?")) {
            println("");
        }
    }

}
