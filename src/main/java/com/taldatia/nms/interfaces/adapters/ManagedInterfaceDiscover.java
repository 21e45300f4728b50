package com.taldatia.nms.interfaces.adapters;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.management.JMX;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

/**
 * Helper with JMX for InterfaceManager lookup....
 */
public class ManagedInterfaceDiscover {

    /**
     * The connector of each address, kept for the proxies made on it until it closes.
     */
    private static final Map<JMXServiceURL, JMXConnector> connectors = new ConcurrentHashMap<JMXServiceURL, JMXConnector>();

    /**
     * Deprecated, No Need
     */
    @Deprecated
    public static Object lookup(Class mbeanIfc,String host,String emsdn){

        return null;

    }

    /**
     * use jmxmp
     */
    public static Object createJmxmpProxy(Class mbeanIfc,String host,String emsdn,int port) throws Exception {

        // Connects with the JMXMP protocol.
        JMXServiceURL url = new JMXServiceURL("jmxmp", host, port);
        JMXConnector cs = connect(url);
        MBeanServerConnection msc = cs.getMBeanServerConnection();

        // The remote adapter is addressed by its EMS DN in the nmsifc domain. A DN containing
        // characters that are not allowed in an ObjectName value makes this constructor throw.
        ObjectName objectName = new ObjectName("nmsifc:name="+ emsdn);

        Object proxy = JMX.newMBeanProxy(msc, objectName, mbeanIfc);

        return proxy;


    }

    /**
     * The connector of an earlier call to this address while it is open, else a new one.
     */
    public static JMXConnector connect(JMXServiceURL url) throws IOException {
        JMXConnector cs = connectors.get(url);
        if (cs == null || !isOpen(cs)) {
            cs = JMXConnectorFactory.connect(url);
            connectors.put(url, cs);
        }
        return cs;
    }

    /**
     * A connector closes itself when its server has gone and it cannot connect again.
     */
    private static boolean isOpen(JMXConnector cs) {
        try {
            cs.getConnectionId();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    class RunThread implements Runnable {
        @Override
        public void run() {

        }
    }

    /**
     * Timing loop: creates 10 000 proxies against local port 20001, all on one connection, and
     * prints the total elapsed ms.
     */
    public static void main(String[] args) {
        long t1 = System.currentTimeMillis();

        for (int i = 0; i < 10000; i++) {
            MockInterfaceMBean ifc = null;
            try {
                ifc = (MockInterfaceMBean) createJmxmpProxy(MockInterfaceMBean.class,"127.0.0.1","raisecom_nanchang",20001);

            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            String vc = ifc.flow();
            System.out.println("vc = " + vc);
        }
        long t2 = System.currentTimeMillis();
        System.out.println(t2 - t1 + "ms");

    }

}
