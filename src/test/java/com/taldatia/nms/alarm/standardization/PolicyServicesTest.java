/*
 * Saves a region, a customer under it and a product under that customer to in-memory H2, then
 * drives the group-severity, maintenance and project services. It checks the lookup caches the
 * standardisation reads. For group-severity and maintenance policies the test polls until the
 * cache holds the expected value, which allows the cache to change after the service call returns.
 * Project changes are checked straight after each call. The one-product list built in setup is
 * what every cache lookup is asked about.
 */
package com.taldatia.nms.alarm.standardization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.alarm.GroupSeverityPolicy;
import com.taldatia.nms.valueobject.alarm.MaintenancePolicy;
import com.taldatia.nms.valueobject.domain.Engineer;
import com.taldatia.nms.valueobject.domain.EngineerAssign;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProduct;
import com.taldatia.nms.valueobject.domain.RRegion;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The standardisation services nms.groupseverity, nms.maintenance and nms.project: each change
 * reaches the cache the alarm standardisation consults.
 */
public class PolicyServicesTest {
    /**
     * One-element list holding the saved product; its id is what the project assignment refers to.
     */
    private static List<RProduct> products;

    @BeforeClass
    public static void data() throws Exception {
        System.setProperty("nms.db.url", "jdbc:h2:mem:policies;DB_CLOSE_DELAY=-1;MODE=Oracle");
        RRegion region = new RRegion();
        region.setDn("R1");
        region.setName("Region one");
        JpaClient.getInstance().saveObject(-1L, region);
        RCustomer customer = new RCustomer();
        customer.setDn("customer-1");
        customer.setName("Railway Bureau");
        customer.setRegiondn("R1");
        JpaClient.getInstance().saveObject(-1L, customer);
        RProduct product = new RProduct();
        product.setDn("product-1");
        product.setCustomerdn("customer-1");
        // The object returned by saveObject is the one put in the list, and its id is read later
        // by the project test.
        products = Collections.singletonList((RProduct) JpaClient.getInstance().saveObject(-1L, product));
    }

    /**
     * Polls the condition up to 50 times with 100 ms sleeps, about five seconds in all, and fails
     * if it never holds. The assignment inside the loop test keeps the last result for the final
     * assertion.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        boolean met = false;
        for (int i = 0; i < 50 && !(met = condition.call()); i++)
            Thread.sleep(100);
        assertTrue(met);
    }

    @Test
    public void policyChangesReachTheSeverityAndMaintenanceCaches() throws Exception {
        GroupSeverityPolicyRemoteImpl groupSeverity = new GroupSeverityPolicyRemoteImpl();
        GroupSeverityPolicy g = new GroupSeverityPolicy();
        // Group severity 0 for SLA level 1 and device severities 1 and 3; the cache lookup below
        // asks for SLA 1 with device severity 3.
        g.setGroupSeverity(0);
        g.setSlaLevel("1");
        g.setDeviceSeverity("1,3");
        g = (GroupSeverityPolicy) groupSeverity.createPolicy(g);
        assertEquals(1, groupSeverity.getPolicies("select g from GroupSeverityPolicy g", 0, 10).size());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return GroupSeverityMapMgmt.getInstance().getGroupSeverity(1, 3) == 0;
            }
        });
        groupSeverity.deletePolicy(g);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // After the delete, the same lookup is expected to return 3, the same value as the
                // device severity passed in.
                return GroupSeverityMapMgmt.getInstance().getGroupSeverity(1, 3) == 3;
            }
        });

        MaintenancePolicyRemoteImpl maintenance = new MaintenancePolicyRemoteImpl();
        MaintenancePolicy m = new MaintenancePolicy();
        m.setMaintenanceLevel(1);
        m.setGroupSeverity("0,1");
        m.setDeviceSeverity("1");
        // This name is a prefix of the customer name saved in setup, and the checks below expect
        // the policy to apply to that customer's product.
        m.setCustomerName("Railway");
        m = (MaintenancePolicy) maintenance.createPolicy(m);
        assertEquals(1, maintenance.getPolicies("select m from MaintenancePolicy m").size());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both listed group severities, 0 and 1, combined with device severity 1, are
                // expected to give maintenance level 1.
                return MaintenancePolicyMgmt.getInstance().getMaintenanceLevel(products, 0, 1) == 1
                        && MaintenancePolicyMgmt.getInstance().getMaintenanceLevel(products, 1, 1) == 1;
            }
        });
        maintenance.deletePolicy(m);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Once the policy is deleted, the same query is expected to give 2.
                return MaintenancePolicyMgmt.getInstance().getMaintenanceLevel(products, 0, 1) == 2;
            }
        });
    }

    @Test
    public void anApprovedProjectMarksItsProductsUntilItIsDeleted() throws Exception {
        ProjectRemoteImpl service = new ProjectRemoteImpl();
        Engineer engineer = new Engineer();
        engineer.setDn("project-1");
        // The project window runs from an hour ago to an hour from now, so new Date() falls inside
        // it.
        engineer.setStartTime(new Date(System.currentTimeMillis() - 3600000));
        engineer.setEndTime(new Date(System.currentTimeMillis() + 3600000));
        EngineerAssign assign = new EngineerAssign();
        assign.setProductId(products.get(0).getId());
        assign.setEngineer(engineer);
        engineer.setEngineerAssigns(Arrays.asList(assign));
        engineer = (Engineer) service.createProject(engineer);
        // A freshly created project does not yet mark the product.
        assertFalse(ProjectMgmt.getInstance().isProject(products, new Date()));

        engineer = (Engineer) service.findProject(engineer);
        // Deal state 1, set on the project read back from the service, is what makes it count; the
        // cache is expected to reflect it as soon as updateProject returns.
        engineer.setEngineerDealState(1);
        service.updateProject(engineer);
        assertTrue(ProjectMgmt.getInstance().isProject(products, new Date()));

        // The delete is given a fresh findProject result, so the service receives the stored
        // object.
        service.deleteProject(service.findProject(engineer));
        assertFalse(ProjectMgmt.getInstance().isProject(products, new Date()));
    }
}
