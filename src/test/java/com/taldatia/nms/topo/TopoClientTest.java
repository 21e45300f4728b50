/*
 * Puts two unlinked nodes 20 pixels apart into a map and checks that TopoClient's layout moves
 * them further apart, in place.
 */
package com.taldatia.nms.topo;

import static org.junit.Assert.assertTrue;

import com.taldatia.nms.valueobject.sys.RTopoLink;
import com.taldatia.nms.valueobject.sys.RTopoNode;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.junit.Test;

/**
 * A map laid out in place by TopoClient with the organic layout.
 */
public class TopoClientTest {

    @Test
    public void organicLayoutPushesApartNodesTwentyPixelsApart() {
        Set<RTopoNode> nodes = new HashSet<RTopoNode>();
        // Both nodes sit at y 100, and their x positions are 100 and 120.
        for (int i = 0; i < 2; i++) {
            RTopoNode node = new RTopoNode();
            node.setDn("n" + i);
            node.setXposition(100D + 20 * i);
            node.setYposition(100D);
            nodes.add(node);
        }
        RTopoNode map = new RTopoNode();
        map.setRTopoNodes(nodes);
        // An empty link set, so only the push between the nodes moves them.
        map.setRTopoLinks(new HashSet<RTopoLink>());

        TopoClient.ArrangeRTopoNodeBySpring_B(map, 800, 600);
        Iterator<RTopoNode> it = nodes.iterator();
        // The set holds exactly two nodes, so two next calls read both x positions.
        double distance = Math.abs(it.next().getXposition() - it.next().getXposition());
        assertTrue("distance " + distance, distance > 20);
    }
}
