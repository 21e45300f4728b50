/*
 * Builds and serves an in-memory index that decides whether an alarm on a set of products is
 * handled at province or prefecture level. load reads every MaintenancePolicy and keeps those at
 * province level that have both severity lists. For each, getBusinessDnByPolicy turns the policy's
 * customer and product filters into an SQL query that returns product DNs, which are filed under
 * every group-severity/device-severity pair. getMaintenanceLevel then looks up a pair for the
 * given products. One instance is created lazily by getInstance, whose constructor runs load once,
 * and load can be called again to rebuild the map.
 */
package com.taldatia.nms.alarm.standardization;

import com.taldatia.nms.common.SysConst;
import com.taldatia.nms.db.components.service.DBUtil;
import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.alarm.MaintenancePolicy;
import com.taldatia.nms.valueobject.domain.RProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class MaintenancePolicyMgmt {

    private static Log log = LogFactory.getLog(MaintenancePolicyMgmt.class);

    /**
     * Key is the decimal text of the group severity followed directly by the device severity, with
     * no separator (group 1 and device 2 give "12"); the value holds product DNs from every
     * indexed policy with that pair.
     */
    private Map<String,List<String>> maintenanceMap = new HashMap<String, List<String>>();

    private static MaintenancePolicyMgmt mgmt;

    private MaintenancePolicyMgmt(){
        // Loading here means the first caller of getInstance already gets a filled map.
        load();
    }

    /**
     * Clears the map and rebuilds it from the database; synchronized, so rebuilds from getInstance
     * and from reload threads run one at a time. An exception is logged and leaves whatever
     * entries were added before it, and the context is released in finally either way.
     */
    public synchronized void load(){
        log.info("Start to load maintenance policy...");
        JPAContext context = JPAContext.prepareReadOnlyContext();
        maintenanceMap.clear();
        try{
            List<Object> maintenancePolicies = JPAUtil.getInstance().findAllObjects(context, MaintenancePolicy.class);
            if(maintenancePolicies != null){
                for(Object obj : maintenancePolicies){
                    MaintenancePolicy policy = (MaintenancePolicy)obj;
                    Integer maintenanceLevel = policy.getMaintenanceLevel();
                    List<Object> groupSeverities = policy.getGroupSeverities();
                    List<Object> deviceSeverities = policy.getDeviceSeverities();
                    // Policies below province level or missing a severity list add no keys, so
                    // products they match fall back to prefecture in getMaintenanceLevel.
                    if(groupSeverities !=null && deviceSeverities!=null && maintenanceLevel == SysConst.PROVINCE){
                        log.info("Loading policy " + policy.getId());
                        // The query runs once per policy, and its DN list is then reused for every
                        // severity pair of that policy.
                        List<String> productDns = getBusinessDnByPolicy(policy);
                        for(Object groupSeverity : groupSeverities){
                            for(Object deviceSeverity : deviceSeverities){
                                // Group severity 2 and device severity 3 give the key "23"; a null
                                // severity would appear as the text "null".
                                String key = groupSeverity +"" +deviceSeverity;
                                log.info("key:" + key);
                                List<String> currProductDns = maintenanceMap.get(key);
                                if(currProductDns != null){
                                    // An existing key gets the DNs appended, so a product matched
                                    // by two policies appears twice, which does not change the
                                    // contains lookup.
                                    currProductDns.addAll(productDns);
                                }else{
                                    // Each new key gets its own copy so a later addAll under one
                                    // key does not alter the lists of the policy's other keys; a
                                    // null DN list stores null, and a later policy with the same
                                    // key replaces it with a copy.
                                    maintenanceMap.put(key,productDns == null ? null : new ArrayList<String>(productDns));
                                }
                            }
                        }
                    }
                }
            }
            log.info("Loading maintenance policy successfully...");
        }catch(Exception e){
           log.error(e);
        }finally {
            context.release();
        }
    }


    public static synchronized MaintenancePolicyMgmt getInstance(){
        if(mgmt == null){
            mgmt = new MaintenancePolicyMgmt();
        }
        return mgmt;
    }


    /**
     * Returns PROVINCE as soon as any product's DN is listed under the severity pair, otherwise
     * PREFECTURE; a null or empty product list is also PREFECTURE. Example: map {"23": ["dnA"]},
     * severities 2 and 3 and a product with DN dnA give PROVINCE, while severities 2 and 4 give
     * PREFECTURE.
     */
    public Integer getMaintenanceLevel(List<RProduct> products, Integer groupSeverity,Integer deviceSeverity){
        if(products == null || products.size()==0)
            return SysConst.PREFECTURE;
        String key = groupSeverity +"" + deviceSeverity;
        for(RProduct product : products){
            if(maintenanceMap.get(key)!=null && maintenanceMap.get(key).contains(product.getDn())){
                return SysConst.PROVINCE;
            }
        }
        return SysConst.PREFECTURE;
    }

    /**
     * Each non-empty policy filter appends one "and" clause to a join of product, customer and
     * region, with values quoted by the helpers below; a null policy or a null query result
     * returns null.
     */
    public List<String> getBusinessDnByPolicy(MaintenancePolicy policy){
        if(policy!=null){
            log.info("policy.dn:" + policy.getDn());
            String customerName = policy.getCustomerName();
            String customerRegion= listToStringWithQuotMark(policy.getCustomerRegions());
            String customerProperties= commaSeparatedToQuotedList(policy.getCustomerProperty());
            String customerLevel = commaSeparatedToQuotedList(policy.getCustomerLevel());
            String slaLevel =commaSeparatedToQuotedList(policy.getSlaLevel());
            String productProperty = commaSeparatedToQuotedList(policy.getProductProperty());
            String productType= commaSeparatedToQuotedList(policy.getProductType());

            StringBuilder sql = new StringBuilder("select rp.dn from r_product rp, r_customer rc, r_region rr where rp.customerdn = rc.dn and rc.regiondn = rr.dn ");
            if(customerName!=null && !customerName.equalsIgnoreCase("")){
                // The customer name matches as a substring, with single quotes doubled so they
                // stay inside the SQL literal.
                sql.append("and rc.name like '%"+ customerName.replace("'", "''") + "%'");
            }

            if(customerRegion!=null && !customerRegion.equalsIgnoreCase("")){
                // A region filter matches when the customer's own region is listed or when the
                // parent of that region is listed.
                sql.append("and (rc.regiondn in ("+customerRegion+") or rr.parentregiondn in ("+customerRegion+"))");
            }

            if(customerProperties!=null && !customerProperties.equalsIgnoreCase("")){
                sql.append("and rc.customertype in ("+customerProperties+")");
            }
            if(customerLevel!=null && !customerLevel.equalsIgnoreCase("")){
                sql.append("and rc.customerlevel in ("+customerLevel+")");
            }
            if(slaLevel!=null && !slaLevel.equalsIgnoreCase("")){
                sql.append("and rp.slalevel in ("+slaLevel+")");
            }

            if(productProperty!=null && !productProperty.equalsIgnoreCase("")){
                sql.append("and rp.areatype in ("+productProperty+")");
            }
            if(productType!=null && !productType.equalsIgnoreCase("")){
                sql.append("and rp.producttype in ("+productType+")");
            }

            log.info("sql:" + sql);

            JPAContext context = JPAContext.prepareReadOnlyContext();
            List objects;
            try {
                // The context is released even when the query throws; the exception then leaves
                // this method and, during load, ends up in load's catch.
                objects = DBUtil.getInstance().querySQL(context, sql.toString());
            } finally {
                context.release();
            }
            if(objects!=null){
                List<String> productDns = new ArrayList<String>();
                for(Object obj : objects){
                    // Each returned row is a single dn column value, cast to String.
                    productDns.add((String)obj);
                }
                log.info("Loading policy " + policy.getId() + "  Total product: " + productDns.size());
                return productDns;
            }

        }
        return null;
    }


    /**
     * Splits on commas, trims, and drops empty pieces, so " 1, ,2" becomes "'1','2'"; text made
     * only of commas or blanks returns null, which callers treat as no filter.
     */
    private String commaSeparatedToQuotedList(String values){
        if(values == null)
            return null;
        List<String> items = new ArrayList<String>();
        for(String item : values.split(",")){
            String trimmed = item.trim();
            if(trimmed.length() > 0)
                items.add(trimmed);
        }
        return listToStringWithQuotMark(items);
    }

    /**
     * Wraps each element's toString in single quotes, doubling embedded quotes, and joins with
     * commas: [a, o'b] gives "'a','o''b'". Null or empty input returns null.
     */
    private String listToStringWithQuotMark(List values){
        if(values == null || values.size()==0)
            return null;
        StringBuilder builder = new StringBuilder();
        int i=0;
        while(true){
            if(i == values.size()-1){
                builder.append("'"+values.get(i).toString().replace("'", "''")+"'");
                break;
            }
            else
                builder.append("'"+values.get(i).toString().replace("'", "''")+"',");
            i++;
        }
        return builder.toString();
    }




    /**
     * Manual entry point: starts a Spring context from appserver-spring.xml, builds a sample
     * province-level policy and runs the query builder on it, so the result appears only in the
     * log; getInstance runs a full load first.
     */
    public static void main(String ... strings){
        String[] locations = { "appserver-spring.xml"};
        ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext(locations);

        MaintenancePolicy policy = new MaintenancePolicy();
        policy.setMaintenanceLevel(SysConst.PROVINCE);
        policy.setCustomerName("财政");
        policy.setCustomerLevel("2,3,4");
        policy.setCustomerProperty("0,1,2");
        policy.setCustomerRegion("A,B,C");
        policy.setSlaLevel("0,1,2");
        policy.setProductProperty("0,1,2");
        policy.setProductType("1,2,3");

        MaintenancePolicyMgmt.getInstance().getBusinessDnByPolicy(policy);

    }
}
