/*
 * Builds a customer's business topology from rows saved in a private in-memory database and checks
 * nodes, links and link properties. The map is built twice, and the second build must reuse the
 * nodes it stored rather than add new ones. A second test checks that a text node with no parent
 * is found again rather than created twice.
 */
package com.taldatia.nms.topo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.alarm.Curralarm;
import com.taldatia.nms.valueobject.alarm.FProductalarmStatus;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProductRentline;
import com.taldatia.nms.valueobject.sys.RTopoLink;
import com.taldatia.nms.valueobject.sys.RTopoNode;

import java.awt.Color;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A customer's business topology from a database of the test's own: a rentline with a current
 * alarm and a sub-customer.
 */
public class CustomerTopoUtilTest {

    @BeforeClass
    public static void database() {
        // Both tests share this one database, so it is set once, before any JpaClient use in the
        // class.
        System.setProperty("nms.db.url", "jdbc:h2:mem:topo;DB_CLOSE_DELAY=-1;MODE=Oracle");
    }

    private static RCustomer customer(String dn, String name, String parentDn) throws Exception {
        RCustomer customer = new RCustomer();
        customer.setDn(dn);
        customer.setName(name);
        customer.setParentcustomerdn(parentDn);
        return (RCustomer) JpaClient.getInstance().saveObject(-1L, customer);
    }

    @Test
    public void rentlineAndSubCustomerMakeTheMapOnce() throws Exception {
        RCustomer customer = customer("cus1", "客户甲", null);
        customer("cus2", "客户乙", "cus1");
        // The A end name is the top customer's name, and the Z end name belongs to no stored
        // customer; both ends become nodes of the map.
        RProductRentline line = new RProductRentline();
        line.setDn("p1");
        line.setName("专线1");
        line.setCustomerdn("cus1");
        line.setAcustomername("客户甲");
        line.setZcustomername("客户丙");
        line = (RProductRentline) JpaClient.getInstance().saveObject(-1L, line);
        Curralarm alarm = new Curralarm();
        alarm.setSeverity(1);
        alarm = (Curralarm) JpaClient.getInstance().saveObject(-1L, alarm);
        // Links the severity-1 alarm to the rentline: statusid holds the alarm id and productid
        // the product id.
        FProductalarmStatus status = new FProductalarmStatus();
        status.setStatusid(alarm.getId());
        status.setProductid(line.getId());
        JpaClient.getInstance().saveObject(-1L, status);

        RTopoNode map = null;
        // Two runs, so the second exercises finding the stored map again.
        for (int run = 0; run < 2; run++) {
            map = CustomerTopoUtil.getCustomerBusinessTopo(customer.getId());
            TreeSet<String> nodes = new TreeSet<String>();
            for (RTopoNode node : map.getRTopoNodes()) {
                nodes.add(node.getDisplayattribute());
            }
            // Display names of the top customer, the sub-customer and the Z end, sorted by TreeSet
            // so the order does not depend on the map.
            assertEquals("[客户丙, 客户乙, 客户甲]", nodes.toString());
            // One link is the rentline, the other joins the customer to its sub-customer.
            assertEquals(2, map.getRTopoLinks().size());
            for (RTopoLink link : map.getRTopoLinks()) {
                if ("专线1".equals(link.getName())) {
                    // The rentline's highest alarm severity, 1, is stored as the text "1" and
                    // shown in orange.
                    assertEquals("1", link.getPropertiesMap().get("PROPERTY_MAX_ALARM_SEVERITY"));
                    assertEquals(Color.ORANGE.getRGB(), link.getPropertiesMap().get("PROPERTY_LINE_COLOR"));
                } else {
                    // The link to the sub-customer is dashed and carries no alarm severity.
                    assertEquals("true", link.getPropertiesMap().get("PROPERTY_LINE_DASH"));
                    assertNull(link.getPropertiesMap().get("PROPERTY_MAX_ALARM_SEVERITY"));
                }
            }
        }
        // the second run found the map's nodes again: A and Z ends, sub-customer
        assertEquals(3, JpaClient.getInstance().findObjects("select t from RTopoNode t where t.parenttoponodeid = " + map.getId()).size());
    }

    @Test
    public void textNodeWithoutParentIsFoundAgain() throws Exception {
        RTopoNode first = new RTopoNode();
        first.setUserObject("Internet");
        // findOrCreateTopoNode is called with a null parent; the second call with the same user
        // object returns the stored node's id instead of a new one.
        first = TopoClient.findOrCreateTopoNode(first, null);
        RTopoNode again = new RTopoNode();
        again.setUserObject("Internet");
        assertEquals(first.getId(), TopoClient.findOrCreateTopoNode(again, null).getId());
    }
}
