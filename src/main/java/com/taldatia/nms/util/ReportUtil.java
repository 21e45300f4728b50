/*
 * Builds count and list queries for customer and product reports, and holds static lookup tables
 * that turn stored numeric codes into display labels. The tables are filled in static
 * initializers, and one of them also loads every region from the database, so the first use of the
 * class triggers a database read. The count methods assemble a query string clause by clause and
 * turn each non-empty filter into a condition. A region filter is expanded into the region's whole
 * subtree with a hierarchical SQL query, and JpaClient then returns the count. Every query method
 * catches its own exceptions, prints them, and returns 0, an empty result or null instead of
 * throwing.
 */
package com.taldatia.nms.util;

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

    public ReportUtil(){

    }

    /**
     * These are the same codes as the keys of disPatchBillMap below.
     */
    public final static int ALARM_DISPATCHBILL_P = 0; //告警已派单
    public final static int ALARM_DISPATCHBILL_W = 1; //告警未派单


    /**
     * A null date or an empty format gives "" rather than an exception. A new SimpleDateFormat is
     * built on each call because that class is not thread-safe, so one shared static instance
     * would need locking.
     */
    public static String toString(Date date, String format) {
        if (date == null)
            return "";
        if (format == null || format.length() == 0)
            return "";
        java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat(format);
        return formatter.format(date);
    }

    /**
     * Parsing with a ParsePosition returns null instead of throwing when the text does not match
     * the format, and it ignores any text after the matched part. Empty inputs also give null, so
     * callers must check the result for null.
     */
    public static Date toDate(String sqlString, String format) {
        if (sqlString == null || sqlString.length() == 0)
            return null;
        if (format == null || format.length() == 0)
            return null;
        java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat(format);
        ParsePosition pos = new ParsePosition(0);
        Date d = formatter.parse(sqlString, pos);
        return d;
    }

    /**
     * Wraps the text in single quotes and doubles any embedded quote so the value stays one SQL
     * literal; O'Neil becomes 'O''Neil'. A null value becomes the literal 'null'.
     */
    private static String quoted(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * Trims before parsing, so " 4 " gives 4. Non-numeric text throws NumberFormatException, which
     * the count methods catch and turn into a count of 0.
     */
    private static long toNumber(String value) {
        return Long.parseLong(value.trim());
    }

    /**
     * The code-to-label maps are keyed by Integer (autoboxed from the int literals), so a lookup
     * with a Long or a String key finds nothing.
     */
    static public Map customerLevelMap = new HashMap();
    static public Map alarmLevelMap = new HashMap();
    /**
     * regionMap is keyed by region dn, and regionNameMap and codeMap are keyed by region name;
     * when two regions share a name, the later one overwrites the earlier. All three stay empty if
     * the region load in the static block fails.
     */
    static public Map regionMap = new HashMap();
    static public Map regionNameMap = new HashMap();
    static public Map codeMap = new HashMap();

    /**
     * slaLevelRevMap is the exact inverse of slaLevelMap; change both together.
     */
    static public Map slaLevelMap = new HashMap();
    static public Map slaLevelRevMap = new HashMap();
    static public Map businessTypeMap = new HashMap();
    static public Map businessPropertyMap = new HashMap();
    static public Map disPatchBillMap = new HashMap();

    /**
     * Holds every loaded region in the order the query returned them.
     */
    static public List<RRegion> rregionList = new ArrayList<RRegion>();

    static public Map cusPropertiesMap = new HashMap();

    /**
     * Each key is a property label, an SLA label and a business-type label joined by "<>", taken
     * from businessPropertyMap, slaLevelMap and businessTypeMap. That gives 3 × 4 × 5 = 60
     * entries. Type 2's label never appears, so lookups for it return null. Example: property 1,
     * SLA 0 and type 3 give the key 跨区<>AAA<>GPRS专线, which maps to "150206".
     */
    static public Map productCodeMap = new HashMap<String, String>();
    static {
        productCodeMap.put("跨省<>AAA<>GPRS专线","151001");
        productCodeMap.put("跨省<>AAA<>数据专线","151002");
        productCodeMap.put("跨省<>AAA<>互联网专线","151003");
        productCodeMap.put("跨省<>AAA<>语音专线","151004");
        productCodeMap.put("跨省<>AAA<>短彩信专线","151005");

        productCodeMap.put("跨省<>AA<>GPRS专线","151101");
        productCodeMap.put("跨省<>AA<>数据专线","151102");
        productCodeMap.put("跨省<>AA<>互联网专线","151103");
        productCodeMap.put("跨省<>AA<>语音专线","151104");
        productCodeMap.put("跨省<>AA<>短彩信专线","151105");

        productCodeMap.put("跨省<>A<>GPRS专线","151201");
        productCodeMap.put("跨省<>A<>数据专线","151202");
        productCodeMap.put("跨省<>A<>互联网专线","151203");
        productCodeMap.put("跨省<>A<>语音专线","151204");
        productCodeMap.put("跨省<>A<>短彩信专线","151205");

        productCodeMap.put("跨省<>普通<>GPRS专线","151301");
        productCodeMap.put("跨省<>普通<>数据专线","151302");
        productCodeMap.put("跨省<>普通<>互联网专线","151303");
        productCodeMap.put("跨省<>普通<>语音专线","151304");
        productCodeMap.put("跨省<>普通<>短彩信专线","151305");

        productCodeMap.put("跨区<>AAA<>GPRS专线","150206");
        productCodeMap.put("跨区<>AAA<>数据专线","150207");
        productCodeMap.put("跨区<>AAA<>互联网专线","150203");
        productCodeMap.put("跨区<>AAA<>语音专线","150204");
        productCodeMap.put("跨区<>AAA<>短彩信专线","150205");

        productCodeMap.put("跨区<>AA<>GPRS专线","150301");
        productCodeMap.put("跨区<>AA<>数据专线","150302");
        productCodeMap.put("跨区<>AA<>互联网专线","150303");
        productCodeMap.put("跨区<>AA<>语音专线","150304");
        productCodeMap.put("跨区<>AA<>短彩信专线","150305");

        productCodeMap.put("跨区<>A<>GPRS专线","150401");
        productCodeMap.put("跨区<>A<>数据专线","150402");
        productCodeMap.put("跨区<>A<>互联网专线","150403");
        productCodeMap.put("跨区<>A<>语音专线","150404");
        productCodeMap.put("跨区<>A<>短彩信专线","150405");

        productCodeMap.put("跨区<>普通<>GPRS专线","150501");
        productCodeMap.put("跨区<>普通<>数据专线","150502");
        productCodeMap.put("跨区<>普通<>互联网专线","150503");
        productCodeMap.put("跨区<>普通<>语音专线","150504");
        productCodeMap.put("跨区<>普通<>短彩信专线","150505");

        productCodeMap.put("本地<>AAA<>GPRS专线","150601");
        productCodeMap.put("本地<>AAA<>数据专线","150602");
        productCodeMap.put("本地<>AAA<>互联网专线","150603");
        productCodeMap.put("本地<>AAA<>语音专线","150604");
        productCodeMap.put("本地<>AAA<>短彩信专线","150605");

        productCodeMap.put("本地<>AA<>GPRS专线","150701");
        productCodeMap.put("本地<>AA<>数据专线","150702");
        productCodeMap.put("本地<>AA<>互联网专线","150703");
        productCodeMap.put("本地<>AA<>语音专线","150704");
        productCodeMap.put("本地<>AA<>短彩信专线","150705");

        productCodeMap.put("本地<>A<>GPRS专线","150801");
        productCodeMap.put("本地<>A<>数据专线","150802");
        productCodeMap.put("本地<>A<>互联网专线","150803");
        productCodeMap.put("本地<>A<>语音专线","150804");
        productCodeMap.put("本地<>A<>短彩信专线","150805");

        productCodeMap.put("本地<>普通<>GPRS专线","150901");
        productCodeMap.put("本地<>普通<>数据专线","150902");
        productCodeMap.put("本地<>普通<>互联网专线","150903");
        productCodeMap.put("本地<>普通<>语音专线","150904");
        productCodeMap.put("本地<>普通<>短彩信专线","150905");
    }

    static {
        // Only the levels 2 to 5 have labels; any other level looks up as null.
        customerLevelMap.put(5, "金牌客户");
        customerLevelMap.put(4, "银牌客户");
        customerLevelMap.put(3, "铜牌客户");
        customerLevelMap.put(2, "标准客户");

        alarmLevelMap.put(0, "一级告警");
        alarmLevelMap.put(1, "二级告警");
        alarmLevelMap.put(2, "三级告警");
        alarmLevelMap.put(3, "四级告警");

        businessTypeMap.put(1, "数据专线");
        businessTypeMap.put(2, "小区专线");
        businessTypeMap.put(3, "GPRS专线");
        businessTypeMap.put(4, "短彩信专线");
        businessTypeMap.put(6, "语音专线");
        businessTypeMap.put(5, "互联网专线");

        slaLevelMap.put(0, "AAA");
        slaLevelMap.put(1, "AA");
        slaLevelMap.put(2, "A");
        slaLevelMap.put(3, "普通");
        slaLevelRevMap.put("AAA", 0);
        slaLevelRevMap.put("AA", 1);
        slaLevelRevMap.put("A", 2);
        slaLevelRevMap.put("普通", 3);

        businessPropertyMap.put(0, "跨省");
        businessPropertyMap.put(1, "跨区");
        businessPropertyMap.put(2, "本地");

        cusPropertiesMap.put(0, "跨省客户");
        cusPropertiesMap.put(1, "省级客户");
        cusPropertiesMap.put(2, "本地客户");

        disPatchBillMap.put(0, "已派单");
        disPatchBillMap.put(1, "未派单");

        // The exception is caught here so that class initialization still completes. If it
        // escaped, the class would fail with ExceptionInInitializerError and every later use would
        // fail too. After a failure, the region maps keep whatever was added before the error.
        try {
            List<RRegion> regionList = JpaClient.getInstance().findAllObjects(RRegion.class);
            for (RRegion region : regionList) {
                regionMap.put(region.getDn(), region);
                regionNameMap.put(region.getName(), region);
                rregionList.add(region);
                codeMap.put(region.getName(), region.getOfficerphone());

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts customers matching the filters. For level and property, null, empty or "-1" means no
     * filter. Example: level "4", property "-1" and no region or dates give "select count(*) from
     * RCustomer cus where 1=1  and cus.customerlevel =4".
     */
    static public Integer getCount(String level,String property,String region, String fromdate, String enddate){
        // The "1=1" lets each optional condition start with " and" whichever filters are present.
        StringBuffer hql = new StringBuffer().append("select count(*) from RCustomer cus where 1=1 ");
        try {
            if (level != null && !level.isEmpty() && !level.trim().equals("-1")) {
                hql.append(" and cus.customerlevel =" + toNumber(level) + "" );
            }
            if (property != null && !property.isEmpty() && !property.trim().equals("-1")) {
                hql.append(" and cus.customertype = " + toNumber(property) + "");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
        // Dates are expected as yyyy-mm-dd to match the to_date mask; both days are included.
        if (fromdate != null && !fromdate.isEmpty()) {
            hql.append(" and cus.createDate >= to_date(" + quoted(fromdate + " 00:00:00") + ",'yyyy-mm-dd hh24:mi:ss')");
        }
        if (enddate != null && !enddate.isEmpty()) {
            hql.append(" and cus.createDate <= to_date(" + quoted(enddate + " 23:59:59") + ",'yyyy-mm-dd hh24:mi:ss')");
        }
        // If the region lookup throws, the error is printed and 0 is returned.
        if (region != null && !region.isEmpty()) {
            try {
                // the region and all of its sub regions
                List reList = JpaClient.getInstance().querySql("select * from R_region  start with dn = " + quoted(region) + "  connect by prior dn = PARENTREGIONDN ", RRegion.class);
                // Builds a quoted IN list from the returned region dns; two rows R and R1 give
                // ('R','R1'). With no rows the text is just ().
                String str = "(";
                if(reList != null && reList.size()>0){
                    for(int i =0;i<reList.size();i++){
                        RRegion rregion = (RRegion)reList.get(i);
                        if(i == 0){
                            str += quoted(rregion.getDn()) ;
                        }else{
                            str += "," + quoted(rregion.getDn()) ;
                        }
                    }
                }
                str+=")";
                // Customers are matched by region through a subquery on RCustomer.regiondn.
                hql.append(" and cus.dn in (select r.dn from RCustomer r where r.regiondn in "+str+")") ;

            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        try {
            if(region != null && region.equals("C") && level != null &&level.equals("4") && property != null && property.equals("2")){
                System.out.println();
            }
            // intValue narrows the Long count, so a count above Integer.MAX_VALUE would wrap.
            Long count =  JpaClient.getInstance().findObjectsCount(hql.toString()) ;
            return count.intValue();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Counts products by SLA level, area type and product type. Only level and property treat "-1"
     * as no filter; a type of "-1" is applied as producttype = -1.
     */
    static public Integer getBusinessCount(String level,String property,String type){
        StringBuffer hql = new StringBuffer().append("select count(*) from RProduct rp where 1=1 ");
        try {
            if (level != null && !level.isEmpty() && !level.trim().equals("-1")) {
                hql.append(" and rp.slalevel =" + toNumber(level) );
            }
            if (property != null && !property.isEmpty() && !property.trim().equals("-1")) {
                hql.append(" and rp.areatype = " + toNumber(property));
            }
            if (type != null && !type.isEmpty()) {
                hql.append(" and rp.producttype = " + toNumber(type));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }

        try {
            Long count =  JpaClient.getInstance().findObjectsCount(hql.toString()) ;
            return count.intValue();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The parameter order differs from getCount: property, region, level, then type. The join on
     * customerdn lets the property and region filters apply to the customer while level and type
     * apply to the product.
     */
    static public Integer getCusBusinessCount( String property,String regiondn,String level,String type){
        StringBuffer hql = new StringBuffer().append("select count(*) from RProduct rp ,RCustomer rc where rp.customerdn = rc.dn ");
        try {
            if (level != null && !level.isEmpty() && !level.trim().equals("-1")) {
                hql.append(" and rp.slalevel =" + toNumber(level) );
            }
            if (property != null && !property.isEmpty() && !property.trim().equals("-1")) {
                hql.append(" and rc.customertype = " + toNumber(property));
            }
            if (type != null && !type.isEmpty()) {
                hql.append(" and rp.producttype = " + toNumber(type));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
        // Unlike getCount, the region list filters rc.regiondn directly, without a subquery.
        if (regiondn != null && !regiondn.isEmpty()) {
            try {
                List reList = JpaClient.getInstance().querySql("select * from R_region  start with dn = " + quoted(regiondn) + "  connect by prior dn = PARENTREGIONDN ", RRegion.class);
                String str = "(";
                if(reList != null && reList.size()>0){
                    for(int i =0;i<reList.size();i++){
                        RRegion rregion = (RRegion)reList.get(i);
                        if(i == 0){
                            str += quoted(rregion.getDn()) ;
                        }else{
                            str += "," + quoted(rregion.getDn()) ;
                        }
                    }
                }
                str+=")";
                // As in getCount, a failing region query returns 0.
                hql.append( " and rc.regiondn in " + str) ;

            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        try {
            Long count =  JpaClient.getInstance().findObjectsCount(hql.toString()) ;
            return count.intValue();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Expands each comma-separated region dn into that region and all regions below it, and joins
     * them into one IN list. For example, "R1,R2", where R1 has the child R11, gives something
     * like ('R1','R11','R2'). Null or empty input, or any query failure, gives "". Overlapping
     * subtrees produce repeated dns.
     */
    static public String getSubRegionStr(String regions){
        if(regions == null || regions.isEmpty())
            return "";
        try {
            String[] regionArray = regions.split(",");
            String str = "(";
            if(regionArray.length >0){
                for(int i = 0; i<regionArray.length;i++){
                    List reList = JpaClient.getInstance().querySql("select * from R_region  start with dn = " + quoted(regionArray[i]) + "  connect by prior dn = PARENTREGIONDN ", RRegion.class);
                    if(reList != null && reList.size() > 0){
                        for(int k =0;k<reList.size();k++){
                            RRegion rregion = (RRegion)reList.get(k);
                            // A length of 1 means only "(" has been written so far, so the first
                            // dn gets no leading comma.
                            if(str.length() == 1)
                                str += quoted(rregion.getDn()) ;
                            else
                                str += "," + quoted(rregion.getDn()) ;
                        }
                    }
                }
            }

            str+=")";
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }


    /**
     * Collects the customer and every customer below it, then returns all their products as a
     * Vector. It returns null when the product query returns null or anything throws. The parent
     * links must form a tree; a cycle would keep the walk running.
     */
    static public Vector<RProduct> getAllBusinessByCustomer(String customerdn){
        try {
            List<String> customerdns=new ArrayList<String>();
            customerdns.add(customerdn);

            List<String> temp1 = new ArrayList<String>();
            temp1.add(customerdn);

            String dns = null;
            // walk down the customer tree level by level
            while (true) {
                // Turns the current level into a quoted IN list. The substring drops the trailing
                // comma. temp1 is never empty here, because the loop breaks before it is cleared
                // when a level has no children.
                dns = "(";
                for(String dn :temp1){
                    dns+=quoted(dn)+",";
                }
                dns=dns.substring(0,dns.length()-1);
                dns+=")";
                // Fetches the next level down: the children of every customer in the current
                // level.
                List<RCustomer> childs = JpaClient.getInstance().findObjects("select c from RCustomer c where c.parentcustomerdn in " + dns);
                if(childs ==null || childs.size() == 0)
                    break;
                temp1.clear();
                for(RCustomer cus :childs){
                    temp1.add(cus.getDn());
                    customerdns.add(cus.getDn());
                }
            }
            // customerdns already holds the starting dn plus every descendant found by the walk.
            dns = "(";
            for(String dn :customerdns){
                dns+=quoted(dn)+",";
            }
            dns=dns.substring(0,dns.length()-1);
            dns+=")";
            List list =  JpaClient.getInstance().findObjects("Select p from RProduct  p where p.customerdn in " +dns,null,null,null, null);
            if(list != null)
                return new Vector<RProduct>(list);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the customers in the region's subtree. Any failure returns an empty list instead of
     * null.
     */
    static public List getAllCustomerByRegion(String regiondn){
        List reList = new ArrayList()  ;
        try {
            reList = JpaClient.getInstance().querySql("select * from R_region  start with dn = " + quoted(regiondn) + "  connect by prior dn = PARENTREGIONDN ", RRegion.class);
            // If the hierarchy query returns no rows, str stays empty and the IN list below is
            // "()".
            String str = "";
            if(reList != null && reList.size() >0){
                for(int k =0;k<reList.size();k++){
                    RRegion rregion = (RRegion)reList.get(k);
                    if(k==0)
                        str += quoted(rregion.getDn()) ;
                    else
                        str += "," + quoted(rregion.getDn()) ;
                }
            }
            // reList is reused here and now holds customers instead of regions.
            String sql = "select c from RCustomer c where c.regiondn in ("+str+")";
            reList =  JpaClient.getInstance().findObjects(sql);
        } catch (Exception e) {
            e.printStackTrace();
            reList = new ArrayList();
        }

        return reList;
    }

    /**
     * Returns the products of every customer in the region's subtree, or an empty list on any
     * failure.
     */
    static public List getAllBussinessByRegion(String regiondn){
        List reList = new ArrayList()  ;
        try {
            reList = JpaClient.getInstance().querySql("select * from R_region  start with dn = " + quoted(regiondn) + "  connect by prior dn = PARENTREGIONDN ", RRegion.class);
            String str = "";
            if(reList != null && reList.size()>0){
                for(int k =0;k<reList.size();k++){
                    RRegion rregion = (RRegion)reList.get(k);
                    if(k==0)
                        str += quoted(rregion.getDn()) ;
                    else
                        str += "," + quoted(rregion.getDn()) ;
                }
            }
            // The subquery restricts products to those owned by customers whose regiondn is in the
            // subtree list.
            String sql = "select p from RProduct p where p.customerdn in (select c.dn from RCustomer c where c.regiondn in ("+str+"))";
            reList =  JpaClient.getInstance().findObjects(sql);
        } catch (Exception e) {
            e.printStackTrace();
            reList = new ArrayList();
        }
        return reList;
    }

}
