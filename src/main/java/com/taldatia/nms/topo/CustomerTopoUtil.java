/*
 * Builds a customer's business topology as a map node holding sets of child nodes and links.
 * getCustomerBusinessTopo creates the map node for the customer. For each of the customer's
 * products it adds endpoint nodes and a link through createRentlineTopo or createInternetTopo, and
 * matchSubCustomers finally adds dashed links from the customer to each sub-customer. All steps
 * share the same nodes and links sets, which are attached to the map only at the end. Every new
 * node goes through TopoClient.findOrCreateTopoNode, and the node it returns is the one kept.
 */
package com.taldatia.nms.topo;

import com.taldatia.nms.alarm.common.AlarmUtil;
import com.taldatia.nms.common.BusinessDataUtil;
import com.taldatia.nms.customer.CustomerUtil;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.alarm.Curralarm;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProduct;
import com.taldatia.nms.valueobject.domain.RProductInternet;
import com.taldatia.nms.valueobject.domain.RProductRentline;
import com.taldatia.nms.valueobject.sys.RTopoLink;
import com.taldatia.nms.valueobject.sys.RTopoNode;

import java.awt.Color;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CustomerTopoUtil {

    private static Log logger = LogFactory.getLog(CustomerTopoUtil.class);

    /**
     * A map node is returned even when no customer is found for the id; it then carries a null
     * customer and empty node and link sets.
     */
    public static RTopoNode getCustomerBusinessTopo(long customerId) throws Exception {
        logger.debug("getCustomerBusinessTopo:" + customerId);
        RCustomer customer = CustomerUtil.queryCustomerById(customerId);
        RTopoNode map = new RTopoNode();
        map.setUserObject(customer);
        // The map is created without a parent, and the returned node replaces the local one, so it
        // is the node that children are created under.
        map = TopoClient.findOrCreateTopoNode(map,null);
        logger.debug("findOrCreateTopoNode map");
        Set<RTopoLink> links = new HashSet<RTopoLink>();
        Set<RTopoNode> nodes = new HashSet<RTopoNode>();
        if (customer != null) {
            Vector<RProduct> products = CustomerUtil.getBusinessByCustomer(customer.getDn());
            logger.debug("products size = " + (products == null ? null : products.size()));
            if (products != null) {
                for (int i=0; i<products.size(); i++) {
                    RProduct product = products.get(i);
                    try {
                        logger.debug("create rentline topo:" + product.getDn());
                        // Products that are neither kind add nothing; an exception from one
                        // product is logged and the loop moves on to the next.
                        if (product  instanceof RProductRentline)
                            createRentlineTopo(map, links, nodes, (RProductRentline)product, i);
                        else if(product  instanceof RProductInternet )
                            createInternetTopo(map, links, nodes, (RProductInternet)product, i);
                    } catch (Exception e) {
                        logger.error(e,e);
                    }
                }
            }
        }
        logger.debug("matchSubCustomers");
        // Runs after all products so that the sub-customer lookup can reuse endpoint nodes the
        // products created.
        if (customer != null) {
            matchSubCustomers(customer,map,links,nodes);
        }
        logger.debug("matchSubCustomers finished");

        map.setRTopoLinks(links);
        map.setRTopoNodes(nodes);
        return map;
    }

    /**
     * Adds one link between the rentline's A-end and Z-end customers, reusing nodes whose user
     * object's string form equals the customer name, otherwise creating them under map; current
     * alarms for the product set the link's severity and colour.
     */
    public static void createRentlineTopo(RTopoNode map, Set<RTopoLink> links, Set<RTopoNode> nodes,RProductRentline business, int i) throws Exception {
        // Loads the product's current alarms by joining on the product status table, with the
        // product id appended to the query text.
        List<Curralarm> alarms = JpaClient.getInstance().findObjects("select a from Curralarm a ,FProductalarmStatus s where a.id = s.statusid and s.productid = " + business.getId());
        Vector<RProduct> businessVc = new Vector<RProduct>();
        businessVc.add(business);
        try {
            String acustomer = business.getAcustomername();
            String zcustomer = business.getZcustomername();
            RTopoNode anode = null, znode = null;
            if (nodes != null) {
                // If several nodes match a name, the last in iteration order wins; the A end is
                // flagged multi-referenced whether found here or created below, the Z end is not
                // flagged.
                for (RTopoNode n : nodes) {
                    if (n.getUserObject().toString().equals(acustomer)) {
                        anode = n;
                        n.getPropertiesMap().put("PROPERTY_MUTI_REFERENCED","true");
                    }    
                    if (n.getUserObject().toString().equals(zcustomer)) {
                        znode = n;
                    }    
                }
            }    

            if (anode == null) {
                anode = new RTopoNode();
                anode.setCode(acustomer);
                anode.setDisplayattribute(acustomer);
                anode.setUserObject(acustomer);
                // The returned node may differ from the one built here, so it is the one added to
                // nodes and linked.
                anode = TopoClient.findOrCreateTopoNode(anode,map);
                nodes.add(anode);
                anode.getPropertiesMap().put("PROPERTY_MUTI_REFERENCED","true");
            }
            if (znode == null) {
                znode = new RTopoNode();
                znode.setCode(zcustomer);
                znode.setDisplayattribute(zcustomer);
                znode.setUserObject(zcustomer);
                znode = TopoClient.findOrCreateTopoNode(znode,map);
                nodes.add(znode);
            }

            String businessName = business.getName();
            Vector v = new Vector();
            v.add(business);
            RTopoLink link = new RTopoLink();
            link.setAnodecode(anode.getCode());
            link.setZnodecode(znode.getCode());
            link.setName(businessName);
            // The link's user object is a vector holding just this product.
            link.setUserObject(v);
            link.setRTopoNodeByAnodeid(anode);
            link.setRTopoNodeByZnodeid(znode);
            // With alarms present the link stores the highest severity as a string and that
            // severity's colour as an RGB int; without alarms neither property is set.
            if (alarms != null && alarms.size() > 0) {
                int seveirty = AlarmUtil.getMaxSeverityByAlarms(new Vector<Curralarm>(alarms));
                link.getPropertiesMap().put("PROPERTY_MAX_ALARM_SEVERITY","" + seveirty);
                link.getPropertiesMap().put("PROPERTY_LINE_COLOR",AlarmUtil.getSeverityColor(seveirty).getRGB());
            }

            links.add(link);

        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Same steps as createRentlineTopo, but the Z end is one shared node whose user object is the
     * string Internet, so all internet products reuse it once it is in nodes.
     */
    public static void createInternetTopo(RTopoNode map, Set<RTopoLink> links, Set<RTopoNode> nodes,RProductInternet business, int i) throws Exception {
        List<Curralarm> alarms = JpaClient.getInstance().findObjects("select a from Curralarm a ,FProductalarmStatus s where a.id = s.statusid and s.productid = " + business.getId());
        Vector<RProduct> businessVc = new Vector<RProduct>();
        businessVc.add(business);
        try {
            String acustomer = business.getCustomername();
            String zcustomer = "Internet";
            RTopoNode anode = null, znode = null;
            if (nodes != null) {
                for (RTopoNode n : nodes) {
                    if (n.getUserObject().toString().equals(acustomer)) {
                        anode = n;
                        // Here the A end is flagged multi-referenced only when an existing node is
                        // reused, such as for a second internet product of the same customer.
                        n.getPropertiesMap().put("PROPERTY_MUTI_REFERENCED","true");
                    }    
                    if (n.getUserObject().toString().equals(zcustomer)) {
                        znode = n;
                    }    
                }
            }    

            if (anode == null) {
                anode = new RTopoNode();
                anode.setCode(acustomer);
                anode.setDisplayattribute(acustomer);
                anode.setUserObject(acustomer);
                anode = TopoClient.findOrCreateTopoNode(anode,map);
                nodes.add(anode);
            }
            if (znode == null) {
                znode = new RTopoNode();
                znode.setCode(zcustomer);
                znode.setDisplayattribute(zcustomer);
                znode.setUserObject(zcustomer);
                znode = TopoClient.findOrCreateTopoNode(znode,map);
                // Only a newly created Internet node gets this flag; a reused one keeps its
                // properties as they are.
                znode.getPropertiesMap().put("PROPERTY_INTERNET_REFERENCED","true");
                nodes.add(znode);
            }

            String businessName = business.getName();
            Vector v = new Vector();
            v.add(business);
            RTopoLink link = new RTopoLink();
            link.setAnodecode(anode.getCode());
            link.setZnodecode(znode.getCode());
            link.setName(businessName);
            link.setUserObject(v);
            link.setRTopoNodeByAnodeid(anode);
            link.setRTopoNodeByZnodeid(znode);
            if (alarms != null && alarms.size() > 0) {
                int seveirty = AlarmUtil.getMaxSeverityByAlarms(new Vector<Curralarm>(alarms));
                link.getPropertiesMap().put("PROPERTY_MAX_ALARM_SEVERITY","" + seveirty);
                link.getPropertiesMap().put("PROPERTY_LINE_COLOR",AlarmUtil.getSeverityColor(seveirty).getRGB());
            }

            links.add(link);

        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Adds the customer node if missing, and a dashed link from it to each sub-customer node,
     * creating sub-customer nodes the products did not already create.
     */
    private static void matchSubCustomers(RCustomer customer, RTopoNode map, Set<RTopoLink> links, Set<RTopoNode> nodes) throws Exception {
        // Keyed by user object and filled before this method adds nodes, so name lookups find only
        // earlier nodes whose user object equals the name, such as product endpoint nodes.
        HashMap<Object ,RTopoNode> nameMap = new HashMap<Object, RTopoNode>();
        for (RTopoNode node : nodes) {
            nameMap.put(node.getUserObject(),node);
        }
        Vector<RCustomer> subcustomers = BusinessDataUtil.getSubRCustomers(customer.getDn());
        // With no sub-customers nothing is added, not even a node for the customer itself.
        if (subcustomers == null || subcustomers.size() == 0) {
            return;
        }
        RTopoNode cusNode = nameMap.get(customer.getName());
        if (cusNode == null) {
            cusNode = new RTopoNode();
            cusNode.setUserObject(customer);
            cusNode.setDisplayattribute(customer.getName());
            cusNode = TopoClient.findOrCreateTopoNode(cusNode,map);
            nodes.add(cusNode);
        }
        if (subcustomers != null && subcustomers.size() > 0) {
              for (RCustomer cus : subcustomers) {
                  RTopoNode node = nameMap.get(cus.getName());
                  boolean newlink = false;
                  // A newly created node always gets a link; an existing one only when no link
                  // joins it to the customer node in either direction.
                  if (node == null) {
                      node = new RTopoNode();
                      node.setUserObject(cus);
                      node.setDisplayattribute(cus.getName());
                      node = TopoClient.findOrCreateTopoNode(node,map);
                      nodes.add(node);
                      newlink = true;
                  } else if(!isLinkExisted(links, cusNode, node)){
                      newlink = true;
                  }
                  // Every sub-customer node is flagged, whether new or reused.
                  node.getPropertiesMap().put("PROPERTY_MUTI_REFERENCED","true");
                  if (newlink) {
                      RTopoLink link = new RTopoLink();
                      link.setRTopoNodeByAnodeid(cusNode);
                      link.setRTopoNodeByZnodeid(node);
                      // The link's user object is a vector holding the link itself.
                      Vector v = new Vector();
                      v.add(link);
                      link.setUserObject(v);
                      link.getPropertiesMap().put("PROPERTY_LINE_DASH","true");
                      links.add(link);
                  }
              }
        }

    }

    /**
     * Treats links as undirected, returning true when some link joins the two nodes in either
     * order, compared by id; every link endpoint must have a non-null id since those ids are
     * dereferenced.
     */
    private static boolean isLinkExisted(Set<RTopoLink> links, RTopoNode node1, RTopoNode node2) {
        if (links != null) {
            for (RTopoLink link : links) {
                if (link.getRTopoNodeByAnodeid().getId().equals(node1.getId()) &&
                        link.getRTopoNodeByZnodeid().getId().equals(node2.getId())) {
                    return true;
                } else
                if (link.getRTopoNodeByAnodeid().getId().equals(node2.getId()) &&
                    link.getRTopoNodeByZnodeid().getId().equals(node1.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Prints the string form of AWT's red colour constant.
     */
    public static void main(String[] args) {
        Color color = Color.red;
        color.getRGB();
        System.out.println(color.toString());
    }
}
