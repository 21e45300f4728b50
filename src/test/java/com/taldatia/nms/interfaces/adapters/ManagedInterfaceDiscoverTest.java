/*
 * Checks that JMXMP proxies made by ManagedInterfaceDiscover for the same host, port and adapter
 * name reuse one connection. A mock adapter bean is registered on the platform MBean server under
 * nmsifc:name=EMS-1 and served by a JMXMP connector server on a free loopback port. Three proxies
 * are then made in turn, and each must answer isAlive.
 */
package com.taldatia.nms.interfaces.adapters;

import static com.taldatia.nms.TestHosts.freePort;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

import org.junit.Test;

/**
 * Proxies of an adapter's interface over JMXMP, as the alarm service makes one for each resync.
 */
public class ManagedInterfaceDiscoverTest {

    @Test
    public void proxiesToOneAdapterShareOneConnection() throws Exception {
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        server.registerMBean(new StandardMBean(new ManagedInterfaceMock(), ManagedInterfaceMBean.class), new ObjectName("nmsifc:name=EMS-1"));
        int port = freePort();
        JMXConnectorServer connectorServer = JMXConnectorServerFactory.newJMXConnectorServer(new JMXServiceURL("jmxmp", "127.0.0.1", port), null, server);
        connectorServer.start();
        try {
            for (int i = 0; i < 3; i++) {
                ManagedInterfaceMBean proxy = (ManagedInterfaceMBean) ManagedInterfaceDiscover.createJmxmpProxy(ManagedInterfaceMBean.class, "127.0.0.1", "EMS-1", port);
                assertTrue(proxy.isAlive());
            }
            // A single connection id on the server after three proxies shows they share one
            // connection.
            assertEquals(1, connectorServer.getConnectionIds().length);
        } finally {
            // Stopping in finally closes the listener even when an assertion fails.
            connectorServer.stop();
        }
    }
}
