/*
 * Writes a customer with contacts through CustomerRemoteImpl.updateCustomer, changes its name and
 * contacts with a second call, and deletes it with delete. Each step is checked through JpaClient.
 * The second call keeps only the contacts in the new list, with edits applied and new contacts
 * added. Deleting removes the customer, its products and its contacts, and clears the parent dn of
 * a sub-customer. A delete that fails leaves the customer and its products in place.
 */
package com.taldatia.nms.db.components.service.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.domain.RContact;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProduct;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A customer written with its contacts, changed, and deleted with its products by the customer
 * service, on in-memory H2.
 */
public class CustomerRemoteImplTest {

    @BeforeClass
    public static void database() {
        // Set before any JpaClient use, so both tests share one named H2 database kept alive
        // between connections.
        System.setProperty("nms.db.url", "jdbc:h2:mem:customerservice;MODE=Oracle;DB_CLOSE_DELAY=-1");
    }

    private static RContact contact(String name, String phone) {
        RContact c = new RContact();
        c.setName(name);
        c.setPhone(phone);
        return c;
    }

    /**
     * Sorted so the comparison does not depend on the order in which the contacts come back.
     */
    private static List<String> contacts(RCustomer customer) {
        List<String> result = new ArrayList<String>();
        for (RContact c : customer.getVcontact())
            result.add(c.getName() + "/" + c.getPhone());
        java.util.Collections.sort(result);
        return result;
    }

    @Test
    public void customerWithContactsIsWrittenChangedAndDeleted() throws Exception {
        CustomerRemoteImpl service = new CustomerRemoteImpl();
        RCustomer customer = new RCustomer();
        customer.setDn("cus-1");
        customer.setName("客户一");
        Vector<RContact> v = new Vector<RContact>();
        v.add(contact("张三", "111"));
        v.add(contact("李四", "222"));
        customer.setVcontact(v);
        RCustomer saved = (RCustomer) service.updateCustomer(customer);
        // The returned copy, not the argument, is checked, since it carries the contacts as
        // stored.
        assertEquals("[张三/111, 李四/222]", contacts(saved).toString());

        Vector<RContact> changed = new Vector<RContact>();
        // The edited contact is taken from the saved copy, and the other stored contact is left
        // out of the new list.
        for (RContact c : saved.getVcontact()) {
            if (c.getName().equals("张三")) {
                c.setPhone("999");
                changed.add(c);
            }
        }
        changed.add(contact("王五", "333"));
        saved.setVcontact(changed);
        saved.setName("客户一(改)");
        RCustomer updated = (RCustomer) service.updateCustomer(saved);
        assertEquals("客户一(改)", updated.getName());
        // The contact left out is gone, the edited one shows its new phone, and the new one is
        // added.
        assertEquals("[张三/999, 王五/333]", contacts(updated).toString());

        RCustomer sub = new RCustomer();
        sub.setDn("cus-2");
        sub.setParentcustomerdn("cus-1");
        // Saved straight through JpaClient, so that delete finds a sub-customer and a product tied
        // to cus-1.
        JpaClient.getInstance().saveObject(-1L, sub);
        RProduct product = new RProduct();
        product.setDn("prod-1");
        product.setCustomerdn("cus-1");
        JpaClient.getInstance().saveObject(-1L, product);
        service.delete(updated);
        assertNull(JpaClient.getInstance().findObjectByDN(RCustomer.class, "cus-1"));
        assertNull(JpaClient.getInstance().findObjectByDN(RProduct.class, "prod-1"));
        // The sub-customer remains after delete, with its parent dn cleared to null.
        assertNull(JpaClient.getInstance().findObjectByDN(RCustomer.class, "cus-2").getParentcustomerdn());
        assertEquals(0, JpaClient.getInstance().findObjects("select c from RContact c").size());
    }

    @Test
    public void aFailedDeleteLeavesTheProductsOfTheCustomer() throws Exception {
        CustomerRemoteImpl service = new CustomerRemoteImpl();
        RCustomer customer = new RCustomer();
        customer.setDn("cus-3");
        customer.setVcontact(new Vector<RContact>());
        RCustomer saved = (RCustomer) service.updateCustomer(customer);
        RProduct product = new RProduct();
        product.setDn("prod-3");
        product.setCustomerdn("cus-3");
        JpaClient.getInstance().saveObject(-1L, product);
        // a contact added on the screen and never stored cannot be deleted
        saved.getVcontact().add(contact("赵六", "444"));
        try {
            // The delete must throw; fail() is reached only if it does not, and the empty catch
            // accepts any exception.
            service.delete(saved);
            fail();
        } catch (Exception expected) {
        }
        // Both rows still being present shows that the product removal does not persist when the
        // delete fails.
        assertNotNull(JpaClient.getInstance().findObjectByDN(RCustomer.class, "cus-3"));
        assertNotNull(JpaClient.getInstance().findObjectByDN(RProduct.class, "prod-3"));
    }
}
