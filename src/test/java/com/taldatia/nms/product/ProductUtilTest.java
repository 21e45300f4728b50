/*
 * Seeds in-memory H2 with a chain of three customers, two rented-line products and one circuit. It
 * checks that a customer's products include those of sub-customers at any depth. It also checks
 * that updateProductSections turns a comma list of circuit codes into one circuit-group section
 * with one circuit section per code, each linked to a stored circuit where one exists.
 */
package com.taldatia.nms.product;

import static org.junit.Assert.assertEquals;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProduct;
import com.taldatia.nms.valueobject.domain.RProductRentline;
import com.taldatia.nms.valueobject.physical.Circuit;
import com.taldatia.nms.valueobject.physical.Section;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Products of a customer and its sub-customers, and the sections of a rented line's circuit
 * groups, on in-memory H2.
 */
public class ProductUtilTest {

    @BeforeClass
    public static void fillDatabase() throws Exception {
        System.setProperty("nms.db.url", "jdbc:h2:mem:productutil;MODE=Oracle;DB_CLOSE_DELAY=-1");
        // A chain cus-1, then cus-2, then cus-3. cus-2 has no product, so prod-3 shows up for
        // cus-1 only if the lookup goes down two levels.
        customer("cus-1", null);
        customer("cus-2", "cus-1");
        customer("cus-3", "cus-2");
        product("prod-1", "cus-1");
        product("prod-3", "cus-3");
        // The only stored circuit, with number CC-1.
        Circuit circuit = new Circuit();
        circuit.setDn("circuit-1");
        circuit.setCircuitno("CC-1");
        JpaClient.getInstance().saveObject(-1L, circuit);
    }

    private static void customer(String dn, String parent) throws Exception {
        RCustomer c = new RCustomer();
        c.setDn(dn);
        c.setParentcustomerdn(parent);
        JpaClient.getInstance().saveObject(-1L, c);
    }

    private static void product(String dn, String customer) throws Exception {
        RProductRentline p = new RProductRentline();
        p.setDn(dn);
        p.setCustomerdn(customer);
        JpaClient.getInstance().saveObject(-1L, p);
    }

    @Test
    public void productsOfACustomerIncludeThoseOfItsSubCustomers() {
        List<String> dns = new ArrayList<String>();
        for (RProduct p : ProductUtil.getAllProductsByCustomer("cus-1"))
            dns.add(p.getDn());
        // Sorted, because the result order is not fixed.
        java.util.Collections.sort(dns);
        assertEquals("[prod-1, prod-3]", dns.toString());
    }

    @Test
    public void sectionsFollowTheCircuitGroups() throws Exception {
        RProductRentline line = JpaClient.getInstance().findObjectByDN(RProductRentline.class, "prod-1");
        // Two codes: CC-1 exists and CC-9 does not.
        line.setCircuitcode("CC-1,CC-9");
        // Sections are written inside a JPAContext that is ended and released before they are read
        // back.
        JPAContext context = JPAContext.prepareContext();
        ProductUtil.updateProductSections(line, context);
        context.end();
        context.release();
        List<String> sections = new ArrayList<String>();
        for (Object o : JpaClient.getInstance().findObjects("select s from Section s order by s.dn")) {
            Section s = (Section) o;
            sections.add(s.getDn() + ":" + s.getEntityType() + ":" + s.getEntityDn());
        }
        // Group section prod-1<>1 has a null entity. Circuit sections <>1 and <>2 follow the order
        // of the codes: CC-1 links to circuit-1, and CC-9, having no circuit, links to null.
        assertEquals("[prod-1<>1:CircuitGroup:null, prod-1<>1<>1:Circuit:circuit-1, prod-1<>1<>2:Circuit:null]", sections.toString());
    }
}
