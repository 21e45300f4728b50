/*
 * Checks how Tag2Field turns a type name into a field type. It also runs TabletConfigParser once
 * against in-memory H2 and counts and inspects the rooms, racks and ports it saves. The test only
 * sets system properties before the parse and queries the saved rows afterwards.
 */
package com.taldatia.nms.dataloader;

import static org.junit.Assert.assertEquals;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.odn.Port;
import com.taldatia.nms.valueobject.odn.Rack;

import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;

/**
 * TabletConfig.xml into the database through the tag mappings of dataloader.properties.
 */
public class TabletConfigParserTest {

    @Test
    public void typeNamesPickPrimitivesOrWrappers() {
        // Lowercase long and int give primitives, Long and INTEGER give wrappers, and text gives
        // String.
        assertEquals(long.class, new Tag2Field("t", "f", "long").getFiledType());
        assertEquals(Long.class, new Tag2Field("t", "f", "Long").getFiledType());
        assertEquals(int.class, new Tag2Field("t", "f", "int").getFiledType());
        assertEquals(Integer.class, new Tag2Field("t", "f", "INTEGER").getFiledType());
        assertEquals(String.class, new Tag2Field("t", "f", "text").getFiledType());
    }

    @Test
    public void savesTheMappedElements() throws Exception {
        // The port comes from an ephemeral ServerSocket that is then closed, so the broker URL
        // names a local port with no listener.
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("NMS_JMS_BROKER_URL", "tcp://127.0.0.1:" + s.getLocalPort());
        }
        System.setProperty("nms.db.url", "jdbc:h2:mem:tablet;DB_CLOSE_DELAY=-1;MODE=Oracle");

        new TabletConfigParser().SaxParsingWithXMLReader();

        assertEquals(1, JpaClient.getInstance().findObjects("select r from Room r").size());
        Rack rack = (Rack) JpaClient.getInstance().findObjects("select r from OdnRack r").get(0);
        assertEquals("ROOM-NC-01", rack.getTag2());
        // Ordered by dn so the two ports are checked in a fixed order.
        List<Port> ports = JpaClient.getInstance().findObjects("select p from Port p order by p.dn");
        assertEquals(2, ports.size());
        assertEquals("A1-001", ports.get(0).getName());
        assertEquals("RACK-NC-01-A", ports.get(0).getTag2());
        assertEquals(Integer.valueOf(1), ports.get(0).getFromWhere());
        assertEquals(Long.valueOf(2), ports.get(1).getVersion());
    }
}
