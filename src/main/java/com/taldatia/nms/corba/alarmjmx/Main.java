/*
 * Creates an MBeanServer in the given domain, registers the Alarm and Hello beans and a JDMK HTML
 * adaptor, then starts the adaptor on the given port so the beans can be viewed and invoked over
 * HTTP. Any failure is printed and the constructor still returns, which can leave either field
 * unset or the adaptor stopped.
 */
package com.taldatia.nms.corba.alarmjmx;

import com.sun.jdmk.comm.HtmlAdaptorServer;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

public class Main
{
    MBeanServer mBeanServer = null;
    HtmlAdaptorServer htmlAdaptorServer = null;
    public Main(String domain,int port)
    {
        mBeanServer = MBeanServerFactory.createMBeanServer(domain);
        Alarm alarmMBean = new Alarm();
        Hello helloMbean = new Hello();
        ObjectName adapterName = null;
        ObjectName mbeanName = null;
        ObjectName helloName = null;
        try
        {
            mbeanName = new ObjectName("HelloAgent:name=alarm");
            mBeanServer.registerMBean(alarmMBean,mbeanName);

            helloName = new ObjectName("AlarmMBean:name=hello");
            mBeanServer.registerMBean(helloMbean,helloName);

            // The "port=9092" key is only part of the bean's name; the socket port comes from
            // setPort below.
            adapterName = new ObjectName
                    ("HelloAgent:name=htmlAdaptor,port=9092");
            htmlAdaptorServer = new HtmlAdaptorServer();
            htmlAdaptorServer.setPort(port);
            mBeanServer.registerMBean(htmlAdaptorServer,adapterName);
            // Started only after registration, so the adaptor already sits in the server it
            // serves.
            htmlAdaptorServer.start();
        }
        catch(Exception e)
        {
            e.printStackTrace(System.out);
        }
    }
    public static void main(String[] args)
    {
        // Runs the agent with domain "AlarmMBean" and port 9092.
        new Main("AlarmMBean",9092);
    }
}
