/*
 * Builds and stores the Section rows that describe a rent-line product's circuits, and finds the
 * products of a customer and all its descendants. A rent line has five fields, each holding a
 * comma-separated list of circuit codes. checkRProductRentline clears any field longer than 1000
 * characters and marks the line. updateProductSections turns each field into one CircuitGroup
 * section followed by one Circuit section per code, and replaces the product's old sections
 * through the caller's JPASupport. getAllProductsByCustomer gathers child customers level by
 * level, then queries products for every DN it gathered.
 */
package com.taldatia.nms.product;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProduct;
import com.taldatia.nms.valueobject.domain.RProductRentline;
import com.taldatia.nms.valueobject.physical.Circuit;
import com.taldatia.nms.valueobject.physical.Section;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ProductUtil {

    // Doubles single quotes so the value stays inside a JPQL string literal
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public static void checkRProductRentline(RProductRentline productRentline) {
        // Tag2 is set to SECTION on every call, even when no field is cleared.
        productRentline.setTag2("SECTION");
        int maxLength = 1000;
        // Each of the five fields is checked on its own. Length 1001 clears the field and sets
        // Tag3 to LONG, while length 1000 is kept; Tag3 is never reset by this method.
        if (productRentline.getCircuitcode()!=null && productRentline.getCircuitcode().length()>maxLength) {
            productRentline.setCircuitcode(null);
            productRentline.setTag3("LONG");
        }
        if (productRentline.getCircuitno2()!=null && productRentline.getCircuitno2().length()>maxLength) {
            productRentline.setCircuitno2(null);
            productRentline.setTag3("LONG");
        }
        if (productRentline.getCircuitno3()!=null && productRentline.getCircuitno3().length()>maxLength) {
            productRentline.setCircuitno3(null);
            productRentline.setTag3("LONG");
        }
        if (productRentline.getCircuitno4()!=null && productRentline.getCircuitno4().length()>maxLength) {
            productRentline.setCircuitno4(null);
            productRentline.setTag3("LONG");
        }
        if (productRentline.getCircuitno5()!=null && productRentline.getCircuitno5().length()>maxLength) {
            productRentline.setCircuitno5(null);
            productRentline.setTag3("LONG");
        }
    }

    public static void updateProductSections(RProductRentline productRentline, JPASupport jpa) throws Exception {
        List<Section> list = new ArrayList<Section>();
        // Group sequence 1 comes from circuitcode and 2 to 5 from circuitno2 to circuitno5. A null
        // field adds no sections.
        list.addAll(createSections(productRentline, productRentline.getCircuitcode(), 1));
        list.addAll(createSections(productRentline, productRentline.getCircuitno2(), 2));
        list.addAll(createSections(productRentline, productRentline.getCircuitno3(), 3));
        list.addAll(createSections(productRentline, productRentline.getCircuitno4(), 4));
        list.addAll(createSections(productRentline, productRentline.getCircuitno5(), 5));

        // All existing sections of this product are deleted and the new list is then inserted, so
        // repeated calls leave a single set. Both steps use the caller's jpa, and this method
        // calls neither begin nor end.
        JPAUtil.getInstance().executeQL(jpa,"delete from Section c where c.productDn = '" + escapeQuotes(productRentline.getDn()) + "'");
        for (Section section : list) {
            JPAUtil.getInstance().createObject(jpa, -1L, section);
        }
    }

    /**
     * A null list gives an empty result. Example: for product P, group 2 and codes A,B (with /
     * standing for DN_SEPERATOR), it returns group section P/2 with sequence 2, then P/2/1 for A
     * and P/2/2 for B, each owned by P/2.
     */
    public static List<Section> createSections(RProductRentline productRentline, String circuitCodes, int circuitGroupSequence) {
        List list = new ArrayList();
        // An empty field still yields one empty code, and A,,B yields an empty middle code. Each
        // of these gets its own section.
        String[] circuitcodes = circuitCodes == null ? null : circuitCodes.split(",");
        if (circuitcodes != null) {
            Section circuitGroupSection = new Section();
            circuitGroupSection.setDn(productRentline.getDn() + SysUtil.DN_SEPERATOR + circuitGroupSequence);
            circuitGroupSection.setEntityDn(null);
            circuitGroupSection.setEntityType("CircuitGroup");
            circuitGroupSection.setOwnerDn(productRentline.getDn());
            circuitGroupSection.setOwnerType(RProductRentline.class.getSimpleName());
            circuitGroupSection.setProductDn(productRentline.getDn());
            circuitGroupSection.setSequence(circuitGroupSequence);
            list.add(circuitGroupSection);
            int sequence = 1;
            for (String circuitcode : circuitcodes) {
                Circuit circuit = findCircuit(circuitcode);
                Section section = new Section();
                section.setDn(circuitGroupSection.getDn() + SysUtil.DN_SEPERATOR + sequence);
                // When no circuit matches, entityDn stays unset but entityCode still keeps the raw
                // code.
                if (circuit != null) {
                    section.setEntityDn(circuit.getDn());
                }
                section.setEntityType(Circuit.class.getSimpleName());
                section.setEntityCode(circuitcode);
                section.setOwnerDn(circuitGroupSection.getDn());
                section.setOwnerType("CircuitGroup");
                section.setProductDn(productRentline.getDn());
                // The post-increment gives the first code sequence 1 and the next code 2.
                section.setSequence(sequence++);
                list.add(section);
            }
        }
        return list;
    }
    public static Circuit findCircuit(String no) {
        List l = null;
        try {
            // Same query as ProductRouteUtil.findCircuit: the first match, or null when there is
            // no match or the query throws.
            l = JpaClient.getInstance().findObjects("select c from Circuit c where c.circuitno = '" + escapeQuotes(no)+"'");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (l != null && l.size() > 0)
        {
            return (Circuit) l.get(0);
        }
        return null;
    }

    public static Vector<RProduct> getAllProductsByCustomer(String customerdn) {
        try
        {
            // customerdns gathers the whole tree, including the starting DN; temp holds only the
            // level being expanded.
            List<String> customerdns = new ArrayList<String>();
            customerdns.add(customerdn);
            List<String> temp = new ArrayList<String>();
            temp.add(customerdn);
            String dns = null;

            // Each pass queries the children of every DN in temp and then makes them the new temp.
            // The loop stops at the first level with no children. Example: root R with children A
            // and B, and A with child C, takes three passes: A and B, then C, then none.
            while (true)
            {

                dns = "(";
                for (String dn : temp)
                {
                    dns += "'" + escapeQuotes(dn) + "',";
                }
                // Drops the trailing comma, so ('R','A', becomes ('R','A' before the closing
                // parenthesis is added.
                dns = dns.substring(0, dns.length() - 1);
                dns += ")";
                List<RCustomer> childs = JpaClient.getInstance().findObjects("select c from RCustomer c where c.parentcustomerdn in " + dns);
                if (childs == null || childs.size() == 0)
                    break;
                temp.clear();
                for (RCustomer cus : childs)
                {
                    temp.add(cus.getDn());
                    customerdns.add(cus.getDn());
                }
            }
            dns = "(";
            for (String dn : customerdns)
            {
                dns += "'" + escapeQuotes(dn) + "',";
            }
            dns = dns.substring(0, dns.length() - 1);
            dns += ")";
            List list = JpaClient.getInstance().findObjects("Select p from RProduct as p where p.customerdn in " + dns, null, null, null, null);
            // A null result gives null, and any exception during the walk or the query is printed
            // and also gives null.
            if (list != null)
                return new Vector<RProduct>(list);
            else
                return null;
        } catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }


}
