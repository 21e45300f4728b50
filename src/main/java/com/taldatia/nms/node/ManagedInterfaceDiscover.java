/*
 * Builds client-side JMX proxies for MBeans that a node registers as nmsifc:name=<emsdn>, reached
 * over the JMXMP protocol at a given host and port. createJmxmpProxy gets a connector from the
 * adapters-package helper, opens its MBeanServerConnection and wraps the ObjectName in a typed
 * proxy. main times 10000 such proxy creations against a local node on port 20001 and calls flow()
 * on each.
 */
package com.taldatia.nms.node;

import com.taldatia.nms.interfaces.adapters.MockInterfaceMBean;

import javax.management.JMX;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXServiceURL;

public class ManagedInterfaceDiscover {
    @Deprecated
    public static Object lookup(Class mbeanIfc, String host, String emsdn) {
        return null;
    }

    public static Object createJmxmpProxy(Class mbeanIfc, String host, String emsdn, int port) throws Exception {
        JMXServiceURL url = new JMXServiceURL("jmxmp", host, port);
        // the open connector of an earlier call to this address is used again
        JMXConnector cs = com.taldatia.nms.interfaces.adapters.ManagedInterfaceDiscover.connect(url);

        // Connect to the remote MBeanServer
        MBeanServerConnection msc = cs.getMBeanServerConnection();

        // Get a remote proxy for the MBean object
        final ObjectName objectName = new ObjectName("nmsifc:name=" + emsdn);
        // The proxy does not check that the MBean exists, so a wrong emsdn only fails on the first
        // method call made through it.
        return JMX.newMBeanProxy(msc, objectName ,mbeanIfc);
    }

    class RunThread implements Runnable {
        public void run() {

        }
    }

    public static void main(String[] args) {
        long t1 = System.currentTimeMillis();
        for (int i = 0; i < 10000; i++) {
            MockInterfaceMBean ifc = null;
            try {
                ifc = (MockInterfaceMBean) ManagedInterfaceDiscover.createJmxmpProxy(MockInterfaceMBean.class, "127.0.0.1", "sample_ems",20001);
            } catch (Exception e) {
                e.printStackTrace();
                // When proxy creation fails, the error is printed and that iteration skips the
                // flow() call.
                continue;
            }
            String vc = ifc.flow();
            System.out.println("vc = " + vc);
        }
        long t2 = System.currentTimeMillis();
        System.out.println(t2 - t1 + "ms");
    }

}
