/*
 * Builds a three-level customer chain, cus-A over cus-B over cus-D, with one leased-line product
 * under cus-A and two current alarms linked through status rows. It then checks the
 * BusinessDataUtil lookups. Alarms reach customers and products only through FProductalarmStatus,
 * whose statusid holds the alarm id. The detail test reads the formatted product map, whose keys
 * and labels come from the utility.
 */
package com.taldatia.nms.common;

import static org.junit.Assert.assertEquals;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.BObject;
import com.taldatia.nms.valueobject.alarm.Curralarm;
import com.taldatia.nms.valueobject.alarm.FProductalarmStatus;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProductRentline;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The customer / product / alarm lookups on in-memory H2.
 */
public class BusinessDataUtilTest {

    /**
     * a is the root customer and d its grandchild; cus-B is only reached through the tree.
     */
    private static RCustomer a, d;
    private static RProductRentline product;

    @BeforeClass
    public static void fillDatabase() throws Exception {
        System.setProperty("nms.db.url", "jdbc:h2:mem:businessdata;MODE=Oracle;DB_CLOSE_DELAY=-1");
        a = customer("cus-A", null);
        customer("cus-B", "cus-A");
        d = customer("cus-D", "cus-B");
        product = new RProductRentline();
        product.setDn("prod-1");
        product.setName("专线一");
        product.setCustomerdn("cus-A");
        product.setProducttype("1");
        product.setSlalevel("1");
        // Info fields are parts joined by <>. The detail test expects the third part of Aend1info
        // as the first device's port, and an empty port where, as in Aend2info, there is no third
        // part.
        product.setAend1info("华为<>NE1<>P3<>TS1");
        product.setAend2info("中兴<>NE2");
        product.setAend3info("中兴<>NE3");
        product.setZend1info("烽火<>NE9<>P1");
        product.setZend2info("烽火<>NE8");
        product.setAendcontactinfo("张三");
        // A contact field holds a name, then a phone number. The A-end field has no phone part,
        // and the detail map gives that as an empty string.
        product.setZendcontactinfo("李四<>13800000000");
        product.setKuaQuType("2");
        product = (RProductRentline) JpaClient.getInstance().saveObject(-1L, product);
        alarm("alarm-A", a.getId(), product.getId());
        // alarm-D belongs to the grandchild customer and has no product.
        alarm("alarm-D", d.getId(), null);
    }

    private static RCustomer customer(String dn, String parent) throws Exception {
        RCustomer c = new RCustomer();
        c.setDn(dn);
        c.setParentcustomerdn(parent);
        return (RCustomer) JpaClient.getInstance().saveObject(-1L, c);
    }

    private static void alarm(String dn, Long customerId, Long productId) throws Exception {
        Curralarm alarm = new Curralarm();
        alarm.setDn(dn);
        alarm = (Curralarm) JpaClient.getInstance().saveObject(-1L, alarm);
        FProductalarmStatus status = new FProductalarmStatus();
        status.setDn("status-" + dn);
        // The status row links by id rather than dn: statusid holds the saved alarm's id.
        status.setStatusid(alarm.getId());
        status.setCustomerid(customerId);
        status.setProductid(productId);
        JpaClient.getInstance().saveObject(-1L, status);
    }

    /**
     * Reduces results to their dns, so list contents and order can be compared as strings.
     */
    private static List<String> dns(Collection<? extends BObject> list) {
        List<String> dns = new ArrayList<String>();
        for (BObject o : list)
            dns.add(o.getDn());
        return dns;
    }

    @Test
    public void lookupsFollowTheCustomerTreeAndTheAlarmLinks() {
        assertEquals("[prod-1]", dns(BusinessDataUtil.getCustomerRProducts(a.getId())).toString());
        assertEquals("[alarm-A]", dns(BusinessDataUtil.getCustomerAlarms(a.getId())).toString());
        // By customer dn, this lookup also takes in descendants' alarms, so alarm-D of cus-D
        // appears; getCustomerAlarms by id gives only the customer's own alarms.
        assertEquals("[alarm-A, alarm-D]", dns(BusinessDataUtil.getAllCustomerAlarms("cus-A")).toString());
        assertEquals("[alarm-A]", dns(BusinessDataUtil.getProductAlarms(product.getId())).toString());
        // getAllSubRCustomers walks the whole subtree, while getSubRCustomers gives only direct
        // children.
        assertEquals("[cus-B, cus-D]", dns(BusinessDataUtil.getAllSubRCustomers("cus-A")).toString());
        assertEquals("[cus-B]", dns(BusinessDataUtil.getSubRCustomers("cus-A")).toString());
    }

    @Test
    public void productDetailSplitsDeviceAndContactInfo() {
        HashMap detail = BusinessDataUtil.getProductDetail(product.getId());
        // Stored codes come back as labels: product type "1" becomes 数据专线, and SLA level "1"
        // becomes AA.
        assertEquals("数据专线", detail.get("产品类型"));
        assertEquals("AA", detail.get("SLA等级"));
        assertEquals("P3", detail.get("A端业务设备一端口"));
        assertEquals("", detail.get("A端业务设备二端口"));
        assertEquals("张三", detail.get("A端联系人"));
        assertEquals("", detail.get("A端联系人联系方式"));
        assertEquals("李四", detail.get("Z端联系人"));
        assertEquals("13800000000", detail.get("Z端联系人联系方式"));
    }
}
