/*
 * Sets up NamingUtil's local mode through system properties: a broker URL on a free port, a
 * database URL and two numbered service classes. It then looks services up by name prefix and
 * saves and reads a MetaConfig through the database service.
 */
package com.taldatia.nms.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;

import com.taldatia.nms.db.api.JpaRemoteIFC;
import com.taldatia.nms.topo.service.RTopoRemoteImpl4Hippo;
import com.taldatia.nms.valueobject.meta.MetaConfig;

/**
 * The hippo container: in local mode NamingUtil starts the service.local.N services in the order
 * of N, with their ?k=v attributes, and hands them out by JNDI name prefix.
 */
public class NamingUtilLocalTest {

    @Test
    public void startsTheListedServicesAndHandsThemOutByPrefix() throws Exception {
        // Binds port 0 to get a port the system reports as free, then closes the socket so the
        // broker at that URL can use the port.
        ServerSocket socket = new ServerSocket(0);
        System.setProperty("NMS_JMS_BROKER_URL", "tcp://127.0.0.1:" + socket.getLocalPort());
        socket.close();
        System.setProperty("nms.db.url", "jdbc:h2:mem:hippo;DB_CLOSE_DELAY=-1;MODE=Oracle");
        System.setProperty("service.local", "true");
        // The text after "?" is an attribute passed to the service, here spring=jpaSpring.xml.
        System.setProperty("service.local.1", "com.taldatia.nms.service.main.NMSMainService4Hippo?spring=jpaSpring.xml");
        System.setProperty("service.local.2", "com.taldatia.nms.topo.service.RTopoRemoteImpl4Hippo");

        // The prefix "nms.topo" resolves to the second listed service.
        assertTrue(NamingUtil.getAnyOneService("nms.topo") instanceof RTopoRemoteImpl4Hippo);

        JpaRemoteIFC db = (JpaRemoteIFC) NamingUtil.getAnyOneService("nms.db");
        MetaConfig config = new MetaConfig();
        config.setName("hippo");
        config.setType("hippo");
        db.saveObject(-1L, config);
        // The database is new, so the one saved MetaConfig is the only one found.
        assertEquals(1, db.findAllObjects(MetaConfig.class).size());
    }
}
