/*
 * Saves one customer, and one product pointing at it, through JpaClient in @BeforeClass. It then
 * looks them up with the static CustomerUtil methods by id and by customer dn. A dn with no
 * products gives an empty list.
 */
package com.taldatia.nms.customer;

import static org.junit.Assert.assertEquals;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProduct;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A customer and its products looked up on in-memory H2.
 */
public class CustomerUtilTest {

    /**
     * This is the generated id of the saved customer, returned by saveObject and used by the
     * lookup by id.
     */
    private static Long id;

    @BeforeClass
    public static void fillDatabase() throws Exception {
        // A database name of its own keeps these rows apart from the other tests' H2 databases in
        // the same JVM.
        System.setProperty("nms.db.url", "jdbc:h2:mem:customerutil;MODE=Oracle;DB_CLOSE_DELAY=-1");
        RCustomer c = new RCustomer();
        c.setDn("cus-1");
        c.setName("客户一");
        id = JpaClient.getInstance().saveObject(-1L, c).getId();
        RProduct p = new RProduct();
        p.setDn("prod-1");
        p.setCustomerdn("cus-1");
        JpaClient.getInstance().saveObject(-1L, p);
    }

    @Test
    public void customerAndItsProducts() {
        assertEquals("客户一", CustomerUtil.queryCustomerById(id).getName());
        assertEquals("prod-1", CustomerUtil.getBusinessByCustomer("cus-1").get(0).getDn());
        assertEquals(1, CustomerUtil.getAllBusinessByCustomer("cus-1").size());
        assertEquals(0, CustomerUtil.getBusinessByCustomer("none").size());
    }
}
