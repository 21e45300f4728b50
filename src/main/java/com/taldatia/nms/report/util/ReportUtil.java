/*
 * Builds report lookups and counts for customers, products and regions. Static blocks fill
 * integer-keyed label maps and, when the class loads, fill region maps from every RRegion that
 * JpaClient returns; all of these are public, mutable, shared statics. The count and list methods
 * build query strings piece by piece: each optional filter becomes an "and" clause, text is quoted
 * with quote, and numbers are forced through numberLiteral. A region is expanded into itself plus
 * all its descendants with a hierarchical query before results are matched on region dn. Query
 * failures are printed and turned into 0, an empty string, an empty list or null instead of being
 * thrown.
 */
package com.taldatia.nms.report.util;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProduct;
import com.taldatia.nms.valueobject.domain.RRegion;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ReportUtil {
    /**
     * These two values equal the two keys of disPatchBillMap.
     */
    public static final int ALARM_DISPATCHBILL_P = 0;
    public static final int ALARM_DISPATCHBILL_W = 1;

    /**
     * Returns the empty string, not null, when either argument is null or empty. Otherwise a new
     * SimpleDateFormat is built on each call, so no formatter instance is shared between callers.
     */
    public static String toString(Date date , String sdfStr) {
        if(date == null)
            return "";
        if(sdfStr == null || sdfStr.length() == 0)
            return "";
        SimpleDateFormat formatter = new SimpleDateFormat(sdfStr);
        String s = formatter.format(date);
        return s;
    }

    /**
     * Parsing with a ParsePosition makes SimpleDateFormat return null instead of throwing
     * ParseException when the text does not match. It also accepts a matching prefix and ignores
     * trailing text: with pattern yyyy-MM-dd, a date followed by a time keeps only the date part.
     */
    public static Date toDate(String dateStr , String sdfStr) {
        if(dateStr == null || dateStr.length() == 0)
            return null;
        if(sdfStr == null || sdfStr.length() == 0)
            return null;
        SimpleDateFormat formatter = new SimpleDateFormat(sdfStr);
        ParsePosition pos = new ParsePosition(0);
        Date d = formatter.parse(dateStr, pos);
        return d;
    }
    /**
     * Keys are boxed Integers, so a lookup with the String "5" finds nothing. Only levels 2 to 5
     * have labels.
     */
    public static Map customerLevelMap = new HashMap();
    static {
        customerLevelMap.put(5, "金牌客户");
        customerLevelMap.put(4, "银牌客户");
        customerLevelMap.put(3, "铜牌客户");
        customerLevelMap.put(2, "标准客户");
    }
    /**
     * Levels 0 to 3 have labels, keyed by Integer like every label map here.
     */
    public static Map alarmLevelMap = new HashMap();
    static {
        alarmLevelMap.put(0, "一级告警");
        alarmLevelMap.put(1, "二级告警");
        alarmLevelMap.put(2, "三级告警");
        alarmLevelMap.put(3, "四级告警");
    }
    public static Map alarmPropertyMap = new HashMap();
    static {
        alarmPropertyMap.put(0, "当前告警");
        alarmPropertyMap.put(1, "历史告警");
    }
    public static Map regionMap = new HashMap();
    public static Map regionNameMap = new HashMap();
    public static Map codeMap = new HashMap();
    public static List<RRegion> rregionList = new ArrayList<RRegion>();
    static {
        // Runs once, when the class is first loaded. If the lookup fails, the trace is printed and
        // the four region collections stay empty, or keep the regions added before the failure,
        // for the life of the class.
        try {
            List<RRegion> regionList = JpaClient.getInstance().findAllObjects(RRegion.class);
            for(RRegion region : regionList){
                // Regions that share a name overwrite each other in regionNameMap and codeMap, and
                // the later one in the list wins. rregionList keeps every region in query order.
                regionMap.put(region.getDn(), region);
                regionNameMap.put(region.getName(), region);
                rregionList.add(region);
                codeMap.put(region.getName(), region.getOfficerphone());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static Map slaLevelMap = new HashMap();
    static {
        slaLevelMap.put(0, "AAA");
        slaLevelMap.put(1, "AA");
        slaLevelMap.put(2, "A");
        slaLevelMap.put(3, "普通");
    }
    /**
     * Keys here run from 1 to 6; there is no entry for 0.
     */
    public static Map businessTypeMap = new HashMap();
    static {
        businessTypeMap.put(1, "数据专线");
        businessTypeMap.put(2, "小区专线");
        businessTypeMap.put(3, "GPRS专线");
        businessTypeMap.put(4, "短彩信专线");
        businessTypeMap.put(5, "互联网专线");
        businessTypeMap.put(6,"语音专线");
    }
    public static Map businessPropertyMap = new HashMap();
    static {
        businessPropertyMap.put(0, "跨省");
        businessPropertyMap.put(1, "跨区");
        businessPropertyMap.put(2, "本地");
    }
        public static Map disPatchBillMap = new HashMap();
    static {
        disPatchBillMap.put(0, "已派单");
        disPatchBillMap.put(1, "未派单");
    }

    public static Map cusPropertiesMap = new HashMap();
    static {
        cusPropertiesMap.put(0, "跨省客户");
        cusPropertiesMap.put(1, "省级客户");
        cusPropertiesMap.put(2, "本地客户");
    }
    public static Map MaintenanceType = new HashMap();
    static {
        MaintenanceType.put(0, "自维");
        MaintenanceType.put(1, "代维");
    }

    /**
     * Doubles each single quote and wraps the text in quotes, so a'b becomes 'a''b'. A null
     * becomes the literal 'null' through String.valueOf.
     */
    private static String quote(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    private static String numberLiteral(String value) {
        // The round trip through Long.parseLong lets only a whole number reach the query;
        // surrounding spaces are trimmed, so " 04 " becomes 4. Anything else throws
        // NumberFormatException, which callers catch and answer with 0. Callers test for null
        // before calling.
        return String.valueOf(Long.parseLong(value.trim()));
    }
    public static Integer getCount(String level,String property,String region,String fromdate,String enddate) {
        // The 1=1 lets every optional filter start with "and".
        StringBuffer hql = new StringBuffer().append("select count(*) from RCustomer cus where 1=1 ");
        try {
            // An empty value or -1 means no filter on that field. The value is trimmed before the
            // comparison, so " -1 " also counts as no filter.
            if (level != null && !level.isEmpty() && !level.trim().equals("-1")) {
                hql.append(" and cus.customerlevel ="+numberLiteral(level)+"");
            }
            if (property != null && !property.isEmpty() && !property.trim().equals("-1")) {
                hql.append(" and cus.customertype = "+numberLiteral(property)+"");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
        if(fromdate!=null && !fromdate.isEmpty()){
            // Each date is expected as yyyy-mm-dd. A time of 00:00:00 is appended, and to_date
            // parses the pair with the matching pattern.
            hql.append(" and cus.createDate >= to_date("+quote(fromdate+" 00:00:00")+",'yyyy-mm-dd hh24:mi:ss')");
        }
        if(enddate!=null && !enddate.isEmpty()){
            hql.append(" and cus.createDate <= to_date("+quote(enddate+" 00:00:00")+",'yyyy-mm-dd hh24:mi:ss')");
        }
        // If the region lookup throws, the error is printed and 0 is returned.
        if(region != null && !region.isEmpty()){
            try {
                // the region and all of its descendant regions
                List reList = JpaClient.getInstance().querySql("select * from R_region  start with dn = "+quote(region)+"  connect by prior dn = PARENTREGIONDN ",RRegion.class);
                // Builds a quoted IN list from the region and its descendants: regions R1 and R1a
                // give ('R1','R1a'). If the query returns no rows, the list is just ().
                String str = "(";
                if(reList!=null && reList.size()>0){
                    for(int i = 0;i<reList.size();i++){
                        RRegion rregion = (RRegion)reList.get(i);
                        if(i == 0){
                            str+=(quote(rregion.getDn()));
                        }else{
                            str+=(","+quote(rregion.getDn()));
                        }
                    }
                }
                str+=")";
                // Customers are matched by dn through a subselect over RCustomer on regiondn.
                hql.append(" and cus.dn in (select r.dn from RCustomer r where r.regiondn in "+str+")");
            }catch (Exception e){
                e.printStackTrace();
                return 0;
            }
        }
        try {
            if(region!=null && region.equals("C")&&level!=null&&level.equals("4")&&property!=null&&property.equals("2")){
                System.out.println();
            }
            // findObjectsCount returns a Long, which is narrowed here with intValue. Any failure
            // in the count query is printed and falls through to 0.
            Long count = JpaClient.getInstance().findObjectsCount(hql.toString());
            return count.intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Counts products directly, and property filters the product's own areatype. Unlike level and
     * property, type has no -1 wildcard, so any non-empty type, even -1, becomes a producttype
     * condition.
     */
    public static Integer getBusinessCount(String level,String property,String type) {
        StringBuffer hql = new StringBuffer().append("select count(*) from RProduct rp where 1=1 ");
        try {
            if (level != null && !level.isEmpty() && !level.trim().equals("-1")) {
                hql.append(" and rp.slalevel ="+numberLiteral(level));
            }
            if (property != null && !property.isEmpty() && !property.trim().equals("-1")) {
                hql.append(" and rp.areatype = "+numberLiteral(property));
            }
            if(type != null && !type.isEmpty()){
                hql.append(" and rp.producttype = "+numberLiteral(type));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
        try {
            Long count = JpaClient.getInstance().findObjectsCount(hql.toString());
            return count.intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }



    /**
     * Joins each product to its customer by customerdn. So property filters the customer's
     * customertype and region narrows by the customer's regiondn, while level and type filter the
     * product as in getBusinessCount.
     */
    public static Integer getCusBusinessCount(String property,String regiondn,String level,String type) {
        StringBuffer hql = new StringBuffer().append("select count(*) from RProduct rp ,RCustomer rc where rp.customerdn = rc.dn ");
        try {
            if (level != null && !level.isEmpty() && !level.trim().equals("-1")) {
                hql.append(" and rp.slalevel ="+numberLiteral(level));
            }
            if (property != null && !property.isEmpty() && !property.trim().equals("-1")) {
                hql.append(" and rc.customertype = "+numberLiteral(property));
            }
            if(type != null && !type.isEmpty()){
                hql.append(" and rp.producttype = "+numberLiteral(type));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
        // As in getCount, a failed region lookup is printed and 0 is returned.
        if(regiondn != null && !regiondn.isEmpty()){
            try {
                List reList = JpaClient.getInstance().querySql("select * from R_region  start with dn = "+quote(regiondn)+"  connect by prior dn = PARENTREGIONDN ",RRegion.class);
                String str = "(";
                if(reList!=null && reList.size()>0){
                    for(int i = 0;i<reList.size();i++){
                        RRegion rregion = (RRegion)reList.get(i);
                        if(i == 0){
                            str+=(quote(rregion.getDn()));
                        }else{
                            str+=(","+quote(rregion.getDn()));
                        }
                    }
                }
                str+=")";
                // Unlike getCount, the region list is applied to rc.regiondn directly, without a
                // subselect.
                hql.append(" and rc.regiondn in "+str);
            }catch (Exception e){
                e.printStackTrace();
                return 0;
            }
        }
        try {
            Long count = JpaClient.getInstance().findObjectsCount(hql.toString());
            return count.intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Splits a comma-separated list of region dns and expands each entry into its subtree, with
     * one query per entry. All results are joined into one quoted, parenthesised list, so
     * overlapping subtrees produce repeated dns. Entries are not trimmed, so a space after a comma
     * becomes part of the dn. Null or empty input, or any query failure, gives the empty string
     * rather than ().
     */
    public  static String getSubRegionStr(String regions){
        if(regions == null || regions.isEmpty()){
            return "";
        }else{
            try {
                String[] regionArray = regions.split(",");
                String str = "(";
                if(regionArray.length>0){
                    for(int i = 0;i< regionArray.length;i++){
                        List reList = JpaClient.getInstance().querySql("select * from R_region  start with dn = "+quote(regionArray[i])+"  connect by prior dn = PARENTREGIONDN ",RRegion.class);
                        if(reList!=null && reList.size()>0){
                            for(int k = 0;k<reList.size();k++){
                                RRegion rregion = (RRegion)reList.get(k);
                                // Tests the string built so far rather than the index, because the
                                // first dn written may come from any entry. When no entry finds
                                // rows, the result is ().
                                if(str.equals("(")){
                                    str+=(quote(rregion.getDn()));
                                }else{
                                    str+=(","+quote(rregion.getDn()));
                                }
                            }
                        }
                    }
                }
                str+=")";
                return str;
            }catch (Exception ex){
                ex.printStackTrace();
                return "";
            }
        }
    }


    /**
     * Collects the customer and all its descendants level by level. temp holds the current level,
     * each query fetches the children of that whole level, and the loop stops at the first level
     * with no children. Every dn found is added to customerdns, and then one query fetches the
     * products of all of them. Returns null on failure or when the product query returns null.
     */
    public static Vector<RProduct> getAllBusinessByCustomer(String customerdn){
            try {
                List<String> customerdns = new ArrayList<String>();
                customerdns.add(customerdn);
                List<String> temp = new ArrayList<String>();
                temp.add(customerdn);
                String dns = null;
                // walk down the customer hierarchy one level at a time
                while (true){
                    dns = "(";
                    for (String dn : temp) {
                        dns = dns+(quote(dn)+",");
                    }
                    // Drops the trailing comma. temp always holds at least one dn here, because it
                    // is only cleared when children were found to refill it.
                    dns = dns.substring(0, dns.length() - 1);
                    dns+=(")");
                    List<RCustomer> childs = JpaClient.getInstance().findObjects("select c from RCustomer c where c.parentcustomerdn in " + dns);
                    if (childs == null || childs.size() == 0) {
                        break;
                    } else {
                        temp.clear();
                        for (RCustomer cus : childs) {
                            temp.add(cus.getDn());
                            customerdns.add(cus.getDn());
                        }
                    }
                }
                dns = "(";
                for(String dn : customerdns){
                    dns = dns+(quote(dn)+",");
                }
                dns = dns.substring(0, dns.length() - 1);
                dns+=(")");
                // Passes four nulls to the five-argument findObjects overload, where the
                // one-argument form is used elsewhere.
                List list = JpaClient.getInstance().findObjects("Select p from RProduct  p where p.customerdn in " + dns,null,null,null,null);
                if (list != null) {
                    return new Vector<RProduct>(list);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        return null;
    }
    /**
     * Finds customers in the region's subtree created up to endTime. endTime must already be in
     * yyyy-mm-dd hh24:mi:ss form, since no time is appended to it. reList first holds the regions
     * and is then replaced by the customer query result; any failure yields an empty list.
     */
    public static List getAllCustomerByRegion(String regiondn,String beginTime,String endTime){
        List reList = new ArrayList();
        try {
            reList = JpaClient.getInstance().querySql("select * from R_region  start with dn = "+quote(regiondn)+"  connect by prior dn = PARENTREGIONDN ",RRegion.class);
            // This list starts empty, without the parentheses that getSubRegionStr adds, because
            // the query text supplies them.
            String str = "";
            if(reList!=null && reList.size()>0){
                for(int k = 0;k<reList.size();k++){
                    RRegion rregion = (RRegion)reList.get(k);
                    if( k == 0){
                        str+=(quote(rregion.getDn()));
                    }else{
                        str+=(","+quote(rregion.getDn()));
                    }
                }
            }
            String sql = "select c from RCustomer c where c.regiondn in ("+str+") and c.createDate <= to_date("+quote(endTime)+",'yyyy-mm-dd hh24:mi:ss')";
            reList = JpaClient.getInstance().findObjects(sql);
        }catch (Exception ex){
            ex.printStackTrace();
            reList = new ArrayList();
        }
        return reList;
    }
    /**
     * Follows the same flow as getAllCustomerByRegion, but returns products whose customer lies in
     * the region subtree, filtered on the product's own createDate.
     */
    public static List getAllBussinessByRegion(String regiondn,String beginTime,String endTime){
        List reList = new ArrayList();
        try {
            reList = JpaClient.getInstance().querySql("select * from R_region  start with dn = "+quote(regiondn)+"  connect by prior dn = PARENTREGIONDN ",RRegion.class);
            String str = "";
            if(reList!=null && reList.size()>0){
                for(int k = 0;k<reList.size();k++){
                    RRegion rregion = (RRegion)reList.get(k);
                    if( k == 0){
                        str+=(quote(rregion.getDn()));
                    }else{
                        str+=(","+quote(rregion.getDn()));
                    }
                }
            }
            String sql = "select p from RProduct p where p.customerdn in (select c.dn from RCustomer c where c.regiondn in ("+str+")) and p.createDate <= to_date("+quote(endTime)+",'yyyy-mm-dd hh24:mi:ss')";
            reList = JpaClient.getInstance().findObjects(sql);
        }catch (Exception ex){
            ex.printStackTrace();
            reList = new ArrayList();
        }
        return reList;
    }

    /**
     * Keys 0 to 4 are boxed Integers, like the other label maps.
     */
    public static Map loadTypeMap = new HashMap();
    static {
        loadTypeMap.put(0, "SDH");
        loadTypeMap.put(1, "PON");
        loadTypeMap.put(2, "PTN");
        loadTypeMap.put(3, "裸纤");
        loadTypeMap.put(4, "光纤直连");
    }

    /**
     * Two keys, 0 and 1, each with its own label.
     */
    public static Map businessDeviceAddress = new HashMap();
    static {
        businessDeviceAddress.put(0, "基站设备");
        businessDeviceAddress.put(1, "客户侧设备");
    }
}
