/*
 * Stores a map with three child nodes, reloads it, lays it out in place with TopoClient and saves
 * the positions through RTopoRemoteImpl. A fresh reload must then show exactly the laid-out
 * coordinates.
 */
package com.taldatia.nms.topo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.topo.TopoClient;
import com.taldatia.nms.valueobject.sys.RTopoNode;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * A stored map laid out by TopoClient and its positions saved by the topology service, on a
 * database of the test's own.
 */
public class RTopoRemoteImplTest {

    @Test
    public void laidOutPositionsAreSaved() throws Exception {
        System.setProperty("nms.db.url", "jdbc:h2:mem:topopositions;DB_CLOSE_DELAY=-1;MODE=Oracle");
        RTopoNode map = new RTopoNode();
        map.setDn("map");
        map = (RTopoNode) JpaClient.getInstance().saveObject(-1L, map);
        // x positions 100, 101 and 102 at y 100, each saved with the map as parent.
        for (int i = 0; i < 3; i++) {
            RTopoNode node = new RTopoNode();
            node.setDn("n" + i);
            node.setXposition(100D + i);
            node.setYposition(100D);
            node.setParentNode(map);
            JpaClient.getInstance().saveObject(-1L, node);
        }
        // The map object held here was saved before its children existed, so it is reloaded to get
        // its three child nodes.
        map = (RTopoNode) JpaClient.getInstance().findObjectById(RTopoNode.class, map.getId());
        assertEquals(3, map.getRTopoNodes().size());

        TopoClient.ArrangeRTopoNodeBySpring_A(map, 800, 600);
        // Keeps the laid-out nodes by id, because the reload below returns other objects for the
        // same rows.
        Map<Long, RTopoNode> laidOut = new HashMap<Long, RTopoNode>();
        for (RTopoNode node : map.getRTopoNodes()) {
            laidOut.put(node.getId(), node);
        }
        // saveTopoPositions returns true on success; the fresh reload below shows what it stored.
        assertTrue(new RTopoRemoteImpl().saveTopoPositions(map));

        RTopoNode stored = (RTopoNode) JpaClient.getInstance().findObjectById(RTopoNode.class, map.getId());
        double spread = 0;
        for (RTopoNode node : stored.getRTopoNodes()) {
            assertEquals(laidOut.get(node.getId()).getXposition(), node.getXposition());
            assertEquals(laidOut.get(node.getId()).getYposition(), node.getYposition());
            // Largest distance of any node from its starting x of 100.
            spread = Math.max(spread, Math.abs(node.getXposition() - 100D));
        }
        // the nodes, 1 pixel apart before, were pushed apart
        assertTrue("spread " + spread, spread > 10);
    }
}
