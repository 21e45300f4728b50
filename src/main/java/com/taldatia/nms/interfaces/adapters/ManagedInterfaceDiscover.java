package com.taldatia.nms.interfaces.adapters;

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

        // Connects with the JMXMP protocol, opening a new connector on each call.
        JMXServiceURL url = new JMXServiceURL("jmxmp", host, port);
        JMXConnector cs = JMXConnectorFactory.connect(url);
        MBeanServerConnection msc = cs.getMBeanServerConnection();

        // The remote adapter is addressed by its EMS DN in the nmsifc domain. A DN containing
        // characters that are not allowed in an ObjectName value makes this constructor throw.
        ObjectName objectName = new ObjectName("nmsifc:name="+ emsdn);

        Object proxy = JMX.newMBeanProxy(msc, objectName, mbeanIfc);

        return proxy;


    }

    class RunThread implements Runnable {
        @Override
        public void run() {

        }
    }

    /**
     * Timing loop: creates 10 000 proxies against local port 20001 and prints the total elapsed
     * ms.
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
