/*
 * Static helpers that load customers, products, managed elements and current alarms through the
 * JpaClient singleton, building query text from inlined numeric ids or quote-escaped DNs. Most
 * lookups catch every exception, log or print it, and return null instead of throwing. Customer
 * hierarchies are walked one level at a time on parentcustomerdn, and each level's DNs feed the
 * next "in (...)" query. Product detail is copied into a field-name map by reflection (saveMap),
 * then re-keyed into a label map by saveRProduct and, for rentline products, saveRProductRentline.
 * saveMap must run first, because both of those read the keys it writes.
 */
package com.taldatia.nms.common;

import com.taldatia.nms.businessimport.test.vo.Customer;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.util.ReportUtil;
import com.taldatia.nms.valueobject.alarm.Curralarm;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProduct;
import com.taldatia.nms.valueobject.domain.RProductInternet;
import com.taldatia.nms.valueobject.domain.RProductRentline;
import com.taldatia.nms.valueobject.domain.RProductSubDistrict;
import com.taldatia.nms.valueobject.physical.Managedelement;
import com.taldatia.nms.valueobject.physical.Physicalterminationpoint;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BusinessDataUtil {
    /**
     * Shared by the lookup methods, although several paths only print the stack trace and never
     * reach this log.
     */
    private static Log logger = LogFactory.getLog(BusinessDataUtil.class);

    // Doubles single quotes so a value can be placed inside a quoted query literal
    private static String escapeQl(String value) {
        // Example: O'Neil becomes O''Neil, so a literal written as '...' still ends at the
        // intended quote. Null passes through unchanged, and string concatenation then writes it
        // as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    public static List<Customer> getOperatorCustomers(String loginName) {
        return null;
    }

    /**
     * Loads by primary key and casts to RProduct. Any exception is logged and turned into null, so
     * a caller sees only null on failure.
     */
    public static RProduct getRProductById(long id) {
        try {
            return (RProduct) JpaClient.getInstance().findObjectById(RProduct.class, id);
        } catch (Exception e) {
            logger.error(e, e);
            return null;
        }
    }

    public static List<RProduct> getCustomerRProducts(long customerId) {
        // The subquery maps the customer id to that customer's dn, and products are matched on
        // customerdn. The id is a long, so it is inlined as digits.
        String hql = "select p from RProduct p where p.customerdn in (select dn from RCustomer where id =" + customerId + ")";
        try {
            return JpaClient.getInstance().findObjects(hql);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e, e);
            return null;
        }
    }

    public static Curralarm getCurralarmById(long id) {
        try {

            // Cast is needed because findObjectById is called with the class and id only; a
            // failure is logged and yields null.
            return (Curralarm) JpaClient.getInstance().findObjectById(Curralarm.class, id);
        } catch (Exception e) {
            logger.error(e, e);
            return null;
        }

    }

    public static List<Curralarm> getCustomerAlarms(long customerId) {
        // Joins each alarm to its FProductalarmStatus row (statusid equals the alarm id) and keeps
        // only rows for this one customer id.
        String hql = "select c from Curralarm c ,FProductalarmStatus s where s.statusid = c.id and  s.customerid = " + customerId;
        try {
            return JpaClient.getInstance().findObjects(hql);
        } catch (Exception e) {
            logger.error(e, e);
            return null;
        }
    }

    public static List<Curralarm> getAllCustomerAlarms(String cusdn){
        try {
            // Everything below sits in one try, so any exception from lookup onward ends in null
            // from the catch at the end.
            RCustomer rc = JpaClient.getInstance().findObjectByDN(RCustomer.class,cusdn);
            Vector<String> vc = new Vector<String>();
            vc.add(rc.getDn());
            Vector<Long> idSet = new Vector<Long>();
            idSet.add(rc.getId());
            String dnSet = "";
            // Each pass renders the current level as ('dn1','dn2'), fetches that level's children,
            // replaces vc with their DNs and appends their ids. Example: root A has children B and
            // C, and C has child D. Pass 1 queries ('A') and gets B, C. Pass 2 queries ('B','C')
            // and gets D. Pass 3 queries ('D') and gets nothing, so idSet is A, B, C, D.
            do{
                dnSet = "(";
                for (String dn : vc){
                    dnSet = dnSet+"'"+escapeQl(dn)+"',";
                }
                // Removes the trailing comma. vc is never empty here, since it starts with the
                // root and is only refilled from a non-empty result.
                dnSet = dnSet.substring(0,dnSet.length()-1);
                dnSet = dnSet+")";
                List<RCustomer> rcList = JpaClient.getInstance().findObjects("select rc from RCustomer rc where rc.parentcustomerdn in "+dnSet);
                if(rcList == null || rcList.size()<1){
                    break;
                }else{
                    // Clearing keeps only the newest level, so the next query looks one level
                    // deeper and does not re-fetch earlier levels.
                    vc.removeAllElements();
                    for(RCustomer rcu : rcList){
                        vc.add(rcu.getDn());
                        idSet.add(rcu.getId());
                    }
                }
            }while(true);
            // idSet always holds at least the root id, so this yields e.g. (5) or (5,7,9), never
            // an empty list.
            String customerIdSet = "(";
            for (Long id : idSet){
                customerIdSet = customerIdSet+""+id+",";
            }
            customerIdSet = customerIdSet.substring(0,customerIdSet.length()-1);
            customerIdSet = customerIdSet+")";
            // Same alarm-to-status join as getCustomerAlarms, widened to every id collected from
            // the subtree.
            String hql = "select c from Curralarm c ,FProductalarmStatus s where s.statusid = c.id and  s.customerid in "+customerIdSet;
            return  JpaClient.getInstance().findObjects(hql);
        }catch (Exception e1){
            // Failures here are printed, not logged, and the caller receives null.
            e1.printStackTrace();
            return null;
        }
    }

    public static RCustomer getCustomerById(long id) {
        try {
            return (RCustomer) JpaClient.getInstance().findObjectById(RCustomer.class, id);
        } catch (Exception e) {
            logger.error(e, e);
            return null;
        }
    }

    public static HashMap getProductDetail(long productId) {
        // pmap holds raw field values by field name; smap holds the labelled output that is
        // returned.
        Map pmap = new HashMap();
        Map smap = new HashMap();
        try {
            RProduct product = (RProduct)JpaClient.getInstance().findObjectById(RProduct.class,productId);
            // Base-class fields are copied first, so saveRProduct can read keys such as
            // producttype and slalevel.
            saveMap(RProduct.class, product, pmap);
            saveRProduct(pmap, smap);

            // The internet and sub-district branches add nothing, so those products get only the
            // base labels.
            if (product instanceof RProductInternet) {

            } else if (product instanceof RProductRentline) {
                // getDeclaredFields returns only the fields the subclass itself declares. This
                // second pass adds the rentline-specific fields that the RProduct pass did not
                // see.
                saveMap(RProductRentline.class, product, pmap);
                saveRProductRentline(pmap, smap);


            } else if (product instanceof RProductSubDistrict) {

            }
        } catch (Exception e) {
            // On any exception, smap is still returned, holding whatever labels were put before
            // the failure.
            e.printStackTrace();
        }
        return (HashMap) smap;
    }

    public static void saveMap(Class clazz, RProduct rp, Map map) {
        try {
            // Declared fields of clazz only, inherited ones excluded. Null field values are stored
            // as null entries.
            Field[] fie = clazz.getDeclaredFields();
            for (int i = 0; i < fie.length; i++) {
                // Overrides access checks so private fields can be read. Without this, get would
                // throw IllegalAccessException.
                fie[i].setAccessible(true);
                map.put(fie[i].getName(), fie[i].get(rp));
            }
        } catch (IllegalAccessException e) {
            // An IllegalAccessException stops the copy, and fields read before it stay in the map.
            e.printStackTrace();
        }
    }

    /**
     * Copies base product values from pmap into smap under display labels. Plain values default to
     * "" when null.
     */
    public static  void saveRProduct(Map pmap, Map smap) {


        smap.put("客户编号", pmap.get("customername") == null ? "" : pmap.get("customername"));  //客户编号
        smap.put("产品编号", pmap.get("code") == null ? "" : pmap.get("code"));   //产品编号
        smap.put("产品名称", pmap.get("name") == null ? "" : pmap.get("name"));      //产品名称


        // The cast requires producttype to be stored as a String.
        String type = (String) pmap.get("producttype");
        // parseInt throws NumberFormatException on a null or non-numeric value. That ends this
        // method and propagates to getProductDetail's catch, with only the earlier labels set. A
        // code absent from businessTypeMap yields a null label.
        String producttype = (String) ReportUtil.businessTypeMap.get(Integer.parseInt(type));
        smap.put("产品类型", producttype);       //产品类型

        smap.put("产品描述", pmap.get("serviceinfo") == null ? "" : pmap.get("serviceinfo"));    //产品描述

        String slaLevel = (String) pmap.get("slalevel");
        // Same parse-and-lookup as product type, against slaLevelMap, with the same failure
        // behaviour.
        String slaLevelType = (String) ReportUtil.slaLevelMap.get(Integer.parseInt(slaLevel));
        smap.put("SLA等级", slaLevelType);   //SLA等级

        smap.put("业务开通时间", pmap.get("serviceopendate") == null ? "" : pmap.get("serviceopendate"));    //业务开通时间
        smap.put("业务结束时间", pmap.get("servicestopdate") == null ? "" : pmap.get("servicestopdate"));    //业务结束时间

        smap.put("省外客户部联系人", pmap.get("businesscontactor") == null ? "" : pmap.get("businesscontactor")); //省外客户部联系人
        smap.put("省外客户部联系人联系方式", pmap.get("businesscontactorphone") == null ? "" : pmap.get("businesscontactorphone")); //省外客户部联系人联系方式
        smap.put("开通人员", pmap.get("creator") == null ? "" : pmap.get("creator"));     //开通人员
        smap.put("备注", pmap.get("comments") == null ? "" : pmap.get("comments"));       //备注
    }

    /**
     * Each end-device info string is "<>"-separated as vendor, device name, port and time slot,
     * and missing trailing parts become "". Example: "V<>NE1<>1-1" gives vendor V, name NE1, port
     * 1-1 and slot "".
     */
    public static void saveRProductRentline(Map pmap, Map smap) {
        smap.put("A端客户名称", pmap.get("acustomername") == null ? "" : pmap.get("acustomername"));
        smap.put("A端客户地址", pmap.get("acustomeraddress") == null ? "" : pmap.get("acustomeraddress"));

        String aEnd1Info = (String) pmap.get("aend1info");
        // String.split drops trailing empty strings. "V<>NE1<><>" therefore gives two elements, so
        // port and slot both fall back to "". An empty input string gives one empty element.
        String[] aEnd1Array = aEnd1Info.split("<>");
        if (aEnd1Array.length >= 1) {
            smap.put("A端业务设备一厂商", aEnd1Array[0]);
        } else {
            smap.put("A端业务设备一厂商", "");
        }
        if (aEnd1Array.length >= 2) {
            smap.put("A端业务设备一名称", aEnd1Array[1]);
        } else {
            smap.put("A端业务设备一名称", "");
        }
        if (aEnd1Array.length >= 3) {
            smap.put("A端业务设备一端口", aEnd1Array[2]);
        } else {
            smap.put("A端业务设备一端口", "");
        }
        if (aEnd1Array.length >= 4) {
            smap.put("A端业务设备一时隙", aEnd1Array[3]);
        } else {
            smap.put("A端业务设备一时隙", "");
        }


        // Second A-end device, parsed the same way into four labels.
        String aEnd2Info = (String) pmap.get("aend2info");
        String[] aEnd2Array = aEnd2Info.split("<>");
        if (aEnd2Array.length >= 1) {
            smap.put("A端业务设备二厂商", aEnd2Array[0]);
        } else {
            smap.put("A端业务设备二厂商", "");
        }
        if (aEnd2Array.length >= 2) {
            smap.put("A端业务设备二名称", aEnd2Array[1]);
        } else {
            smap.put("A端业务设备二名称", "");
        }
        if (aEnd2Array.length >= 3) {
            smap.put("A端业务设备二端口", aEnd2Array[2]);
        } else {
            smap.put("A端业务设备二端口", "");
        }
        if (aEnd2Array.length >= 4) {
            smap.put("A端业务设备二时隙", aEnd2Array[3]);
        } else {
            smap.put("A端业务设备二时隙", "");
        }


        // Third A-end device, same four-part layout.
        String aEnd3Info = (String) pmap.get("aend3info");
        String[] aEnd3Array = aEnd3Info.split("<>");
        if (aEnd3Array.length >= 1) {
            smap.put("A端业务设备三厂商", aEnd3Array[0]);
        } else {
            smap.put("A端业务设备三厂商", "");
        }
        if (aEnd3Array.length >= 2) {
            smap.put("A端业务设备三名称", aEnd3Array[1]);
        } else {
            smap.put("A端业务设备三名称", "");
        }
        if (aEnd3Array.length >= 3) {
            smap.put("A端业务设备三端口", aEnd3Array[2]);
        } else {
            smap.put("A端业务设备三端口", "");
        }
        if (aEnd3Array.length >= 4) {
            smap.put("A端业务设备三时隙", aEnd3Array[3]);
        } else {
            smap.put("A端业务设备三时隙", "");
        }

        smap.put("A端业务DDF/ODF位置", pmap.get("aofficelogicddf") == null ? "" : pmap.get("aofficelogicddf"));


        // The contact string is "<>"-separated as name, then phone.
        String acontactinfo = (String) pmap.get("aendcontactinfo");
        // Same splitting rule as the device strings: one part gives a name with an empty phone.
        String[] acinfo = acontactinfo.split("<>");
        if (acinfo.length >= 1) {
            smap.put("A端联系人", acinfo[0] == null ? "" : acinfo[0]);
        } else {
            smap.put("A端联系人", "");
        }

        if (acinfo.length >= 2) {
            smap.put("A端联系人联系方式", acinfo[1] == null ? "" : acinfo[1]);
        } else {
            smap.put("A端联系人联系方式", "");
        }

        // Circuit codes one to five come from separate fields; the first is named circuitcode, the
        // rest circuitno2 to circuitno5.
        smap.put("电路代号一", pmap.get("circuitcode") == null ? "" : pmap.get("circuitcode"));
        smap.put("电路代号二", pmap.get("circuitno2") == null ? "" : pmap.get("circuitno2"));
        smap.put("电路代号三", pmap.get("circuitno3") == null ? "" : pmap.get("circuitno3"));
        smap.put("电路代号四", pmap.get("circuitno4") == null ? "" : pmap.get("circuitno4"));
        smap.put("电路代号五", pmap.get("circuitno5") == null ? "" : pmap.get("circuitno5"));

        smap.put("Z端客户名称", pmap.get("zcustomername") == null ? "" : pmap.get("zcustomername"));
        smap.put("Z端客户地址", pmap.get("zcustomeraddress") == null ? "" : pmap.get("zcustomeraddress"));
        smap.put("Z端业务DDF/ODF位置", pmap.get("zofficelogicddf") == null ? "" : pmap.get("zofficelogicddf"));

        //Z端

        String zEnd1Info = (String) pmap.get("zend1info");
        // Z-end devices use the same vendor, name, port and slot layout as the A end.
        String[] zEnd1Array = zEnd1Info.split("<>");
        if (zEnd1Array.length >= 1) {
            smap.put("Z端业务设备一厂商", zEnd1Array[0]);
        } else {
            smap.put("Z端业务设备一厂商", "");
        }
        if (zEnd1Array.length >= 2) {
            smap.put("Z端业务设备一名称", zEnd1Array[1]);
        } else {
            smap.put("Z端业务设备一名称", "");
        }
        if (zEnd1Array.length >= 3) {
            smap.put("Z端业务设备一端口", zEnd1Array[2]);
        } else {
            smap.put("Z端业务设备一端口", "");
        }
        if (zEnd1Array.length >= 4) {
            smap.put("Z端业务设备一时隙", zEnd1Array[3]);
        } else {
            smap.put("Z端业务设备一时隙", "");
        }

        //zend2
        String zEnd2Info = (String) pmap.get("zend2info");
        String[] zEnd2Array = zEnd2Info.split("<>");
        if (zEnd2Array.length >= 1) {
            smap.put("Z端业务设备二厂商", zEnd2Array[0]);
        } else {
            smap.put("Z端业务设备二厂商", "");
        }
        if (zEnd2Array.length >= 2) {
            smap.put("Z端业务设备二名称", zEnd2Array[1]);
        } else {
            smap.put("Z端业务设备二名称", "");
        }
        if (zEnd2Array.length >= 3) {
            smap.put("Z端业务设备二端口", zEnd2Array[2]);
        } else {
            smap.put("Z端业务设备二端口", "");
        }
        if (zEnd2Array.length >= 4) {
            smap.put("Z端业务设备二时隙", zEnd2Array[3]);
        } else {
            smap.put("Z端业务设备二时隙", "");
        }

        String zEnd3Info = (String) pmap.get("zend3info");
        // A null zend3info here becomes a zero-length array, so all four third-device labels are
        // set to "".
        String[] zEnd3Array = zEnd3Info == null ? new String[0] : zEnd3Info.split("<>");
        if (zEnd3Array.length >= 1) {
            smap.put("Z端业务设备三厂商", zEnd3Array[0]);
        } else {
            smap.put("Z端业务设备三厂商", "");
        }
        if (zEnd3Array.length >= 2) {
            smap.put("Z端业务设备三名称", zEnd3Array[1]);
        } else {
            smap.put("Z端业务设备三名称", "");
        }
        if (zEnd3Array.length >= 3) {
            smap.put("Z端业务设备三端口", zEnd3Array[2]);
        } else {
            smap.put("Z端业务设备三端口", "");
        }
        if (zEnd3Array.length >= 4) {
            smap.put("Z端业务设备三时隙", zEnd3Array[3]);
        } else {
            smap.put("Z端业务设备三时隙", "");
        }

        String zcontactinfo = (String) pmap.get("zendcontactinfo");
        // Z-end contact uses the same name and phone order as the A end.
        String[] zcinfo = zcontactinfo.split("<>");
        if (zcinfo.length >= 1) {
            smap.put("Z端联系人", zcinfo[0] == null ? "" : zcinfo[0]);
        } else {
            smap.put("Z端联系人", "");
        }

        if (zcinfo.length >= 2) {
            smap.put("Z端联系人联系方式", zcinfo[1] == null ? "" : zcinfo[1]);
        } else {
            smap.put("Z端联系人联系方式", "");
        }
        // Bandwidth and office values are copied as-is, with "" for null.
        smap.put("速率", pmap.get("accessbandwidth") == null ? "" : pmap.get("accessbandwidth"));
        smap.put("客户终端地址分配", pmap.get("office") == null ? "" : pmap.get("office"));

        // This lookup has its own try, so a bad value drops only the business-property label and
        // keeps all labels set above.
        try {
            String areatype = (String) (pmap.get("kuaQuType") == null ? "" : pmap.get("kuaQuType"));
            // areatype cannot be null here because of the "" default. For a null kuaQuType,
            // parseInt("") throws and the label is never put.
            String areatypestr = (String) ReportUtil.businessPropertyMap.get(Integer.parseInt(areatype == null ? "0" : areatype));
            smap.put("业务属性", areatypestr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<RProduct> getRProductsByCustomerId(long customerId) {
        // Uses = rather than in, so the subquery is compared as a single dn for the given customer
        // id.
        String ql = "select p from RProduct p where p.customerdn = (select dn from RCustomer where id = " + customerId + ")";
        try {
            return JpaClient.getInstance().findObjects(ql);
        } catch (Exception e) {
            logger.error(e, e);
            return null;
        }
    }


    public static List<Curralarm> getProductAlarms(long productId) {
        // Alarms are linked to a product through FProductalarmStatus rows whose statusid equals
        // the alarm id.
        String ql = "select c from Curralarm c ,FProductalarmStatus s where s.statusid = c.id and  s.productid = " + productId;
        try {
            return JpaClient.getInstance().findObjects(ql);
        } catch (Exception e) {
            logger.error(e, e);
            return null;
        }

    }

    public static List<Curralarm> getDeviceCurralarms(Managedelement me) {
        // Matches alarms whose medn equals the element's dn, with quotes in the dn doubled.
        String ql = "select s from Curralarm s where s.medn = '" + escapeQl(me.getDn()) + "'";

        try {
            return JpaClient.getInstance().findObjects(ql);
        } catch (Exception e) {
            logger.error(e, e);
            return null;
        }
    }

    public static List<Curralarm> getDeviceCurralarms(Physicalterminationpoint ptp) {
        // Matches alarms raised on this termination point by its dn.
        String ql = "select s from Curralarm s where s.ptpdn  = '" + escapeQl(ptp.getDn()) + "'";
        try {
            return JpaClient.getInstance().findObjects(ql);
        } catch (Exception e) {
            logger.error(e, e);
            return null;
        }
    }

    public static Managedelement getManagedelementById(long meId) {
        Managedelement me = null;

        try {
            // me stays null when the lookup throws, and the exception is logged.
            me = (Managedelement) JpaClient.getInstance().findObjectById(Managedelement.class, meId);
        } catch (Exception e) {
            logger.error(e, e);
        }

        return me;
    }

    /**
     * @deprecated 因为可以重名，这个函数不保险
     */
    @Deprecated
    public static Managedelement getManagedelementByName(String mename) {
        // Returns the first row of an unordered query. When names repeat, which element comes back
        // is not fixed. A query failure is printed and gives null.
        List<Managedelement> mes = null;
        try {
            mes = JpaClient.getInstance().findObjects("select m from Managedelement m where m.name = '" + escapeQl(mename) + "'");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (mes != null && mes.size() > 0) return mes.get(0);


        return null;
    }

    /**
     * Walks the subtree level by level like getAllCustomerAlarms, collecting entities rather than
     * ids and excluding the root itself. A query exception is treated as "no children", so the
     * customers gathered up to that level are returned.
     */
    public static Vector<RCustomer> getAllSubRCustomers(String customerdn){
        Vector<RCustomer> customers = new Vector<RCustomer>();
        List<String> temp = new ArrayList<String>();
        temp.add(customerdn);
        String dns = null;
        for(;;){
            dns = "(";
            for (String dn : temp){
                dns = dns+"'"+escapeQl(dn)+"',";
            }
            dns = dns.substring(0,dns.length()-1);
            dns = dns+")";
            List<RCustomer> childs = null;
            try {
                childs = JpaClient.getInstance().findObjects("select c from RCustomer c where c.parentcustomerdn in "+dns);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The walk ends on the first level with no children, so a leaf or unknown DN returns
            // an empty vector.
            if(childs == null || childs.size() == 0){
                return customers;
            }
            // Only the newest level's DNs drive the next query, which keeps each pass one level
            // deeper.
            temp.clear();
            for (RCustomer cus : childs){
                temp.add(cus.getDn());
                customers.add(cus);
            }
        }
    }

    /**
     * Returns direct children only, using the same single-level query as one pass of
     * getAllSubRCustomers. The result is empty when there are none or when the query throws.
     */
    public static Vector<RCustomer> getSubRCustomers(String customerdn){
        Vector<RCustomer> customers = new Vector<RCustomer>();
        List<String> temp = new ArrayList<String>();
        temp.add(customerdn);
        String dns = null;
        dns = "(";
        for (String dn : temp){
            dns = dns+"'"+escapeQl(dn)+"',";
        }
        dns = dns.substring(0,dns.length()-1);
        dns = dns+")";
        List<RCustomer> childs = null;
        try {
            childs = JpaClient.getInstance().findObjects("select c from RCustomer c where c.parentcustomerdn in "+dns);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(childs == null || childs.size() == 0){
            return customers;
        }
        temp.clear();
        for (RCustomer cus : childs){
            customers.add(cus);
        }

        return customers;
    }

    public static void main(String args[]){
        // Manual check: builds the label map for one product id and prints how many labels were
        // produced. It needs JpaClient to reach a database.
        Map map = getProductDetail(460031);
        
        System.out.println("size:"+map.size());
        
    }


}
