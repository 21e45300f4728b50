/*
 * Client-side helpers for topology maps held as RTopoNode trees. saveMapPositions sends a map to a
 * remote service registered under "nms.topo" so that stored node coordinates are updated. The two
 * Arrange methods run a layout algorithm over a map's child nodes and links within a given width
 * and height. findOrCreateTopoNode turns a node that carries a domain object or text into a stored
 * RTopoNode. It first tries a matching child of the parent, then a matching stored row, and only
 * then inserts a new one. The layout objects are static and shared by every call.
 */
package com.taldatia.nms.topo;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.topo.service.RTopoRemoteIfc;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RRegion;
import com.taldatia.nms.valueobject.odn.Rack;
import com.taldatia.nms.valueobject.odn.Room;
import com.taldatia.nms.valueobject.physical.Managedelement;
import com.taldatia.nms.valueobject.sys.RTopoLink;
import com.taldatia.nms.valueobject.sys.RTopoNode;

import gxlu.afx.system.common.ServiceContainer;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TopoClientV2 {

    private static Log logger = LogFactory.getLog(TopoClientV2.class);

    public static boolean saveMapPositions(RTopoNode map) {
        // Any one registered instance of the "nms.topo" service is used; RTopoRemoteImpl returns
        // that prefix from getJndiNamePrefix.
        RTopoRemoteIfc remoteIfc = (RTopoRemoteIfc) ServiceContainer.getAnyOneService("nms.topo");
        try {
            return remoteIfc.saveTopoPositions(map);
        } catch (RemoteException e) {
            // A remote failure is printed and reported as false, the same result the service
            // returns when its own save fails.
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Holds whichever layout the last Arrange call chose. Both layout objects are created once at
     * class load and reused, so every call runs the same instance with new nodes, links and size.
     */
    private static BasicTopoLayout layout = null;
    private static SpringTopoLayout sprTpLt = new SpringTopoLayout();
    private static OrganicLookingLayout orgTpLt = new OrganicLookingLayout();

    public static void ArrangeRTopoNodeBySpring_A(RTopoNode map, int width, int height) {
        logger.info("ArrangeRTopoNodeBySpring_A, mapid=" + map.getId());
        Set<RTopoLink> links = map.getRTopoLinks();
        Set<RTopoNode> nodes = map.getRTopoNodes();
        layout = sprTpLt;
        // Nodes and links come straight from the map's own sets, and width and height give the
        // area to lay them out in.
        layout.init(nodes, links, width, height);
        layout.startLayout();
        logger.info("Finish ArrangeRTopoNodeBySpring_A, mapid=" + map.getId());
    }

    public static void ArrangeRTopoNodeBySpring_B(RTopoNode map, int width, int height) {
        logger.info("ArrangeRTopoNodeBySpring_B, mapid=" + map.getId());
        Set<RTopoLink> links = map.getRTopoLinks();
        Set<RTopoNode> nodes = map.getRTopoNodes();
        layout = orgTpLt;
        layout.init(nodes, links, width, height);
        layout.startLayout();
        logger.info("Finish ArrangeRTopoNodeBySpring_B, mapid=" + map.getId());
    }

    public static RTopoNode findOrCreateTopoNode(RTopoNode node, RTopoNode parent) throws Exception {
        // A node with a positive id counts as already stored and is returned unchanged.
        if (node.getId() != null && node.getId() > 0) {
            return node;
        }
        // An unsaved parent is stored first, with no parent of its own, so that its id is
        // available to the child's query below.
        if (parent != null && (parent.getId() == null || parent.getId() <= 0)) {
            parent = findOrCreateTopoNode(parent, null);
        }

        RTopoNode rnode = null;
        Object userObject = node.getUserObject();
        long t1 = System.currentTimeMillis();
        logger.debug("findOrCreateTopoNode:" + userObject);
        // Each branch derives the entity type name and key from the user object, and sets a
        // default category only when none is set. For example, a Room with id 7 and no category
        // gets ROOM, entity id 7 and category 93. Any other object is stored as text under TXT.
        if (userObject instanceof RCustomer) {
            node.setEntitytypename("RCUSTOMER");
            node.setEntityid(((RCustomer) userObject).getId());
            if (node.getCategory() == null)
                node.setCategory(99L);
        } else if (userObject instanceof RRegion) {
            node.setEntitytypename("REGION");
            node.setEntityid(((RRegion) userObject).getId());
            if (node.getCategory() == null)
                node.setCategory(94L);
        } else if (userObject instanceof Room) {
            node.setEntitytypename("ROOM");
            node.setEntityid(((Room) userObject).getId());
            if (node.getCategory() == null)
                node.setCategory(93L);
        } else if (userObject instanceof Rack) {
            node.setEntitytypename("RACK");
            node.setEntityid(((Rack) userObject).getId());
            if (node.getCategory() == null)
                node.setCategory(92L);
        } else if (userObject instanceof Managedelement) {
            node.setEntitytypename("MANAGEDELEMENT");
            node.setEntityid(((Managedelement) userObject).getId());
            if (node.getCategory() == null)
                node.setCategory(95L);
        } else if (userObject instanceof String) {
            node.setEntitytypename("TXT");
            node.setTextvalue((String) userObject);
            if (node.getCategory() == null)
                node.setCategory(96L);
        } else {
            node.setEntitytypename("TXT");
            node.setTextvalue(userObject.toString());
            if (node.getCategory() == null)
                node.setCategory(96L);
        }

        // A child already under the parent matches when its type name and category are equal and
        // either its entity id or its text value is equal. The match gets the new user object and
        // is returned without any query or save.
        if (parent != null) {
            Set<RTopoNode> set = parent.getRTopoNodes();
            if (set != null) {
                for (RTopoNode rt : set) {
                    if (rt.getEntitytypename() != null && rt.getEntitytypename().equals(node.getEntitytypename())
                            && rt.getCategory() != null && rt.getCategory().equals(node.getCategory())
                            )
                        if ((rt.getEntityid() != null && rt.getEntityid().equals(node.getEntityid())
                                || (rt.getTextvalue() != null && rt.getTextvalue().equals(node.getTextvalue())))
                                ) {
                            rt.setUserObject(userObject);
                            return rt;
                        }
                }
            }
        }
        // A fresh dn from SysUtil.nextLongId is set before the lookup, so it persists only if the
        // node ends up being inserted.
        node.setDn(SysUtil.nextLongId() + "");
        if (parent != null) {
            node.setParentNode(parent);
        }

        // The query looks for a stored row with the same type, entity id and parent, plus the same
        // text and category where these are set. For the Room example under parent 5 it reads
        // entitytypename = 'ROOM' and t.entityid = 7 and t.parenttoponodeid =5 and t.category =
        // 93.
        String ql = "select t from RTopoNode t where t.entitytypename = '" + node.getEntitytypename() + "' and t.entityid " + (node.getEntityid() == null ? "is null" : "= " + node.getEntityid())
                + " and t.parenttoponodeid ";
        if (parent != null)
            ql += "=" + parent.getId();
        else
            ql += " is null";
        if (node.getTextvalue() != null) {
            // quotes doubled so the text stays a single JPQL string literal
            ql += " and t.textvalue = '" + node.getTextvalue().replace("'", "''") + "'";
        }
        if (node.getCategory() != null)
            ql += " and t.category = " + node.getCategory();

        // The first stored match wins; when there is none, the node is saved through JpaClient and
        // the saved object is returned.
        List<RTopoNode> l = (List<RTopoNode>) JpaClient.getInstance().findObjects(ql);
        if (l != null && l.size() > 0)
            rnode = l.get(0);
        else
            rnode = (RTopoNode) JpaClient.getInstance().saveObject(-1L, node);
        // The user object is put on the returned node, so callers get back the domain object they
        // passed in.
        rnode.setUserObject(userObject);
        long t2 = System.currentTimeMillis();
        logger.debug("spend " + (t2 - t1) + "ms");
        return rnode;
    }

    public static void merge(RCustomer customer, RTopoNode map) throws Exception {

    }


    /**
     * Runs two queries through JpaClient and prints the result of the second.
     */
    public static void main(String[] args) throws Exception {


        List l = JpaClient.getInstance().findObjects("select t from RProduct t");
        l = JpaClient.getInstance().findObjects("select t from RTopoNode t where t.entitytypename = 'TXT' and t.entityid = null and t.parenttoponodeid " +
                "=1800031 and textvalue = '测试网点'");
        System.out.println(l);
    }
}
