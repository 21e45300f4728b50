/*
 * Stores one customer at level 2 and three products, then queries the products of that customer
 * through ProductService, with and without the type and level filters.
 */
package com.taldatia.nms.service.product;

import static org.junit.Assert.assertEquals;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProduct;

import java.util.List;

import org.junit.Test;

/**
 * The product service (nms.product) finds the products of a customer, narrowed by product type
 * and by customer level.
 */
public class ProductServiceTest {

    @Test
    public void findsTheProductsOfACustomer() throws Exception {
        System.setProperty("nms.db.url", "jdbc:h2:mem:product;DB_CLOSE_DELAY=-1;MODE=Oracle");
        RCustomer customer = new RCustomer();
        customer.setDn("cus1");
        customer.setCustomerlevel((short) 2);
        JpaClient.getInstance().saveObject(-1L, customer);
        // p1 (type 1) and p2 (type 2) belong to cus1; p3 (type 3) belongs to cus2, which is never
        // stored.
        for (int i = 1; i <= 3; i++) {
            RProduct product = new RProduct();
            product.setDn("p" + i);
            product.setName("专线" + i);
            product.setCustomerdn(i < 3 ? "cus1" : "cus2");
            product.setProducttype(String.valueOf(i));
            JpaClient.getInstance().saveObject(-1L, product);
        }
        ProductService service = new ProductService();
        // With every filter null, both products of cus1 are returned, and p3 is excluded by its
        // customer.
        assertEquals(2, service.queryProducts("cus1", null, null, null).size());
        // The second argument filters on product type 2 and the fourth on customer level 2, which
        // cus1 has, so p2 alone remains.
        List products = service.queryProducts("cus1", 2, null, 2);
        assertEquals(1, products.size());
        assertEquals("p2", ((RProduct) products.get(0)).getDn());
        // Level 3 does not match the customer's level 2, so nothing is returned even though cus1
        // has products.
        assertEquals(0, service.queryProducts("cus1", null, null, 3).size());
    }
}
