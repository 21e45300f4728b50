/*
 * Static helpers for topology maps: they save node positions through a remote topology service,
 * arrange a map's child nodes with one of two shared layout instances, and resolve a tree node to
 * a persisted record. findOrCreateTopoNode derives the entity type, entity id or text and category
 * from the node's user object. It then reuses, in this order, a matching child of the parent or a
 * matching database row, and otherwise saves a new record. An unsaved parent is resolved first so
 * that its id can be used in the lookup.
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

public class TopoClient {

    private static Log logger = LogFactory.getLog(TopoClient.class);

    /**
     * Uses whichever provider is registered as "nms.topo"; a RemoteException is printed and
     * reported as false.
     */
    public static boolean saveMapPositions(RTopoNode map){
        RTopoRemoteIfc remoteIfc = (RTopoRemoteIfc) ServiceContainer.getAnyOneService("nms.topo");
        try {
            return remoteIfc.saveTopoPositions(map);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

   /**
    * Holds whichever shared layout ran last; both arrange methods reuse the same two instances on
    * every call, calling init to replace nodes, links and size before each start.
    */
   private static BasicTopoLayout layout = null;
   private static SpringTopoLayout sprTpLt=new SpringTopoLayout();
   private static OrganicLookingLayout orgTpLt=new OrganicLookingLayout();

   public static void ArrangeRTopoNodeBySpring_A(RTopoNode map,int width,int height){
       logger.info("ArrangeRTopoNodeBySpring_A, mapid="+map.getId());
       Set<RTopoLink> links = map.getRTopoLinks();
       Set<RTopoNode> nodes = map.getRTopoNodes();
       layout = sprTpLt;
       layout.init(nodes, links, width, height);
       layout.startLayout();
       logger.info("Finish ArrangeRTopoNodeBySpring_A, mapid="+map.getId());
   }
   public static void ArrangeRTopoNodeBySpring_B(RTopoNode map,int width,int height){
       logger.info("ArrangeRTopoNodeBySpring_B, mapid="+map.getId());
       Set<RTopoLink> links = map.getRTopoLinks();
       Set<RTopoNode> nodes = map.getRTopoNodes();
       layout = orgTpLt;
       layout.init(nodes, links, width, height);
       layout.startLayout();
       logger.info("Finish ArrangeRTopoNodeBySpring_B, mapid="+map.getId());
   }










    public static RTopoNode findOrCreateTopoNode(RTopoNode node,RTopoNode parent) throws Exception {
        // A positive id marks the node as already persisted, so it is returned unchanged and its
        // user object is not touched.
        if (node.getId() != null && node.getId() > 0)
            return node;
        // An unsaved parent is resolved first, as a root node, so that its id is available for the
        // sibling match and the query.
        if (parent != null && (parent.getId() == null || parent.getId() <= 0))
            parent = findOrCreateTopoNode(parent,null);
        Object userObject = node.getUserObject();
        long t1 = System.currentTimeMillis();
        logger.debug("findOrCreateTopoNode:" + userObject);
        // The user object sets the entity type name, the identity (entity id, or text for strings
        // and for other objects via toString) and the category code.
        if (userObject instanceof RCustomer) {
            node.setEntitytypename("RCUSTOMER");
            node.setEntityid(((RCustomer) userObject).getId());
            node.setCategory(99l);
        } else if (userObject instanceof RRegion) {
            node.setEntitytypename("REGION");
            node.setEntityid(((RRegion) userObject).getId());
            node.setCategory(94l);
        }else if (userObject instanceof Room) {
            node.setEntitytypename("ROOM");
            node.setEntityid(((Room) userObject).getId());
            node.setCategory(93l);
        }else if (userObject instanceof Rack) {
            node.setEntitytypename("RACK");
            node.setEntityid(((Rack) userObject).getId());
            node.setCategory(92l);
        }else if (userObject instanceof Managedelement) {
            node.setEntitytypename("MANAGEDELEMENT");
            node.setEntityid(((Managedelement) userObject).getId());
            node.setCategory(95l);
        } else if (userObject instanceof String) {
            node.setEntitytypename("TXT");
            node.setTextvalue((String) userObject);
            node.setCategory(96l);
        } else {
            node.setEntitytypename("TXT");
            node.setTextvalue(userObject.toString());
            node.setCategory(96l);
        }

        // Sibling match needs the same type name and category plus the same entity id or the same
        // text; the existing child takes the user object and is returned before anything is
        // written.
        if (parent != null) {
            Set<RTopoNode> set = parent.getRTopoNodes();
            if (set != null) {
                for (RTopoNode rt : set) {
                    if (rt.getEntitytypename() != null && rt.getEntitytypename().equals(node.getEntitytypename()) && rt.getCategory()!= null && rt.getCategory().equals(node.getCategory())) {
                        if ((rt.getEntityid() != null && rt.getEntityid().equals(node.getEntityid())) || rt.getTextvalue() != null && rt.getTextvalue().equals(node.getTextvalue())) {
                            rt.setUserObject(userObject);
                            return rt;
                        }

                    }
                }
            }
        }

        // The fresh dn from SysUtil.nextLongId is persisted only if no row matches and this node
        // is saved.
        node.setDn(SysUtil.nextLongId()+"");
        if (parent != null)
            node.setParentNode(parent);
            // Matches type name, entity id or null, and the parent id or no parent; the entity id
            // is written as a bare number.
            String ql = "select t from RTopoNode t where t.entitytypename = '" + node.getEntitytypename() + "' and t.entityid " + (node.getEntityid() == null ? "is null" : "= " + node.getEntityid()) + " and t.parenttoponodeid ";
        if (parent != null)
            ql += "=" + parent.getId();
        else ql += " is null";
        if (node.getTextvalue() != null) {
            // quotes in the text are doubled so they stay inside the literal
            ql += " and textvalue = '" + node.getTextvalue().replace("'", "''") + "'";
        }
        RTopoNode rnode = null;
        List<RTopoNode> l = JpaClient.getInstance().findObjects(ql);
        // The first matching row is reused; otherwise the prepared node is saved and the saved
        // instance is used.
        if (l != null && l.size() > 0) {
            rnode = l.get(0);
        } else {
            rnode = (RTopoNode) JpaClient.getInstance().saveObject(-1L, node);
        }

        // The returned node carries the caller's user object; nodes without a parent are also
        // flagged PROPERTY_MUTI_REFERENCED in their properties map.
        rnode.setUserObject(userObject);
        if (parent == null)
            rnode.getPropertiesMap().put("PROPERTY_MUTI_REFERENCED","true");
        long t2 = System.currentTimeMillis();
        logger.debug("spend " + (t2 - t1) + "ms");
        return rnode;
    }

    public static void merge(RCustomer customer,RTopoNode map) throws Exception {

    }


    /**
     * Runs two queries through the JpaClient singleton and prints the second result list.
     */
    public static void main(String[] args) throws Exception {
        JpaClient.getInstance().findObjects("select t from RProduct t");

        List l = JpaClient.getInstance().findObjects("select t from RTopoNode t where t.entitytypename = 'TXT' and t.entityid = null and t.parenttoponodeid =1800031 and textvalue = '吉州支行营业部'");
        System.out.println(l);
    }

}
