/*
 * Static helpers for statistical reports. Calendar helpers turn a date range into lists of years,
 * quarters or year-month pairs, and turn a year or quarter into a two-element date range whose end
 * is the start of the next period. The count methods use the same half-open form: the lower date
 * bound is inclusive and the upper exclusive. They build query text with optional filters, where a
 * negative int or a null string or date means no filter, and run it through the JpaClient
 * singleton. They return -1 when the query throws. A leased-line circuit tally and a
 * millisecond-duration formatter stand apart from the rest.
 */
package com.taldatia.nms.report.util;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.domain.RProductRentline;
import com.taldatia.nms.valueobject.domain.RRegion;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReportDataUtil {
    /**
     * Shared by the query methods, which log any exception here before returning their fallback
     * value.
     */
    private static Log logger = LogFactory.getLog(ReportDataUtil.class);
    /** 获取季节*/
    public static int getSeason(int month){
      // Expects a 1-based month that opens a quarter, as getSeasons passes: 1+1/3=1, 1+4/3=2,
      // 1+7/3=3, 1+10/3=4.
      return  1+month/3;
    }

    public static List<Integer> getYears(Date start,Date end){
        // Lists every calendar year from start's year to end's year, both included; only years are
        // compared, so 2010-12-31 to 2011-01-01 gives [2010, 2011], and a start in a later year
        // than end gives an empty list.
        Calendar  calendar = Calendar.getInstance();
        calendar.setTime(start);
        Calendar endCa = Calendar.getInstance();
        endCa.setTime(end);
        int endYear = endCa.get(Calendar.YEAR);
        List<Integer> list = new ArrayList<Integer>();
        while (true){
            int year = calendar.get(Calendar.YEAR);
            if(year>endYear){
               break;
            }
            list.add(year);
            calendar.add(Calendar.YEAR,1);
        }
        return list;
    }

    /**
     * Steps three months at a time from the first month of start's season and keeps each step up
     * to end's year and month. From 2010-04-01 to 2011-08-01 it visits months 4, 7, 10, 1, 4, 7,
     * giving {2010,2}, {2010,3}, {2010,4}, {2011,1}, {2011,2}, {2011,3}.
     */
    public static List<int[]> getSeasons(Date start,Date end){
        Calendar  calendar = Calendar.getInstance();
        calendar.setTime(start);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar months are 0-based here, so integer division snaps to the quarter's first
        // month: May (4) becomes 4/3*3=3, which is April.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) / 3 * 3);
        Calendar endCa = Calendar.getInstance();
        endCa.setTime(end);
        int endYear = endCa.get(Calendar.YEAR);
        // Made 1-based to match month on the next lines, so the stop test compares like with like.
        int endMonth = endCa.get(Calendar.MONTH)+1;
        List<int[]> list = new ArrayList<int[]>();
        boolean flag = false;
        while (true){
            int month = calendar.get(Calendar.MONTH)+1;
            int year = calendar.get(Calendar.YEAR);
            // Only the quarter's first month is compared, so a quarter is kept when it starts on
            // or before end's month even if end falls in the middle of it.
            if(year>endYear||(year==endYear&&month>endMonth)){
               flag = true;
            }
            if(flag){
               break;
            }
            list.add(new int[]{year,getSeason(month)});
            calendar.add(Calendar.MONTH,3);
        }
        return list;
    }


    /**
     * Lists each month from start's month to end's month, both included, as {year, 1-based month};
     * 2010-11-15 to 2011-01-03 gives {2010,11}, {2010,12}, {2011,1}.
     */
    public static List<int[]> getYearAndMonths(Date start,Date end){
        Calendar  calendar = Calendar.getInstance();
        calendar.setTime(start);
        Calendar endCa = Calendar.getInstance();
        endCa.setTime(end);
        int endYear = endCa.get(Calendar.YEAR);
        int endMonth = endCa.get(Calendar.MONTH);
        List<int[]> list = new ArrayList<int[]>();
        while (true){
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            // Month stays 0-based for this comparison because endMonth is also read raw from
            // Calendar; only the stored value gets +1.
            if(year>endYear||(year==endYear&&month>endMonth)){
              break;
            }
            list.add(new int[]{year,month+1});
            calendar.add(Calendar.MONTH,1);
        }
        return list;
    }
    /**获取季度的起始和结束时间，返回长度为2的Data数组*/
    // The end is the 1st of the next season (month 13 rolls into January of the next year).
    public static Date[] getFromAndToDate(int year,int season){
        // SimpleDateFormat is lenient by default, which lets month 13 parse as January of the next
        // year. Season 2 of 2010 gives 2010-04-01 and 2010-07-01.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return new  Date[]{
               sdf.parse(year+"-"+((season-1)*3+1)+"-"+1)
              , sdf.parse(year+"-"+(season*3+1)+"-"+1)
            };
        } catch (ParseException e) {
            // On a parse failure the method falls through and returns null, so callers must check
            // before indexing.
            e.printStackTrace();
        }
        return null;
    }
   /**获取年度起始和结束时间,返回长度为2的Data数组*/
   public static Date[] getFromAndToDate(int year){
       SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
       try {
           // Half-open year range: 2010 gives 2010-01-01 and 2011-01-01, matching the exclusive
           // upper bound of the count queries.
           return new  Date[]{
                   sdf.parse(year+"-"+1+"-"+1)
                   , sdf.parse((year+1)+"-"+1+"-"+1)
           };
       } catch (ParseException e) {
           // As in the quarterly variant, a failed parse leads to a null return rather than an
           // exception.
           e.printStackTrace();
       }
       return null;
   }
    /**年新增客户数*/
    public static long getIncreaseCustomerNumber(Date from,Date to,int customertype,int customerlevel){
       // The lower date bound is inclusive and the upper one exclusive; each is added only when
       // not null. The map below gets the same names under the same conditions, so every named
       // parameter in the query has a value.
       String ql = "select count(p.id) from RCustomer p where 1=1";
        if(from!=null){
             ql += " and p.createDate >= :date1";
        }
        if(to!=null){
            ql += " and p.createDate < :date2";
        }
        // The int filters are appended as literals, so only the two dates are named parameters; a
        // negative level or type leaves that column unfiltered.
        if(customerlevel>=0){
             ql+=" and p.customerlevel = "+customerlevel;
        }
        if(customertype>=0){
             ql +=" and p.customertype = "+customertype;
        }
        HashMap map = new HashMap();
        if(from!=null){
            map.put("date1",from);
        }
        if(to!=null){
            map.put("date2",to);
        }
        try {
            List<Long> l = JpaClient.getInstance().findObjects(ql, null, map, null, null);
            // A count query yields one row, so the first element is the count itself.
            return l.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e,e);
        }
        // -1 marks a failed query, which keeps it apart from a real count of zero.
        return -1;
    }

    /**地区下客户数*/
    public static long getIncreaseCustomerNumber(Date from,Date to,String regiondn,int customerlevel){
        String ql = "select count(p.id) from RCustomer p where 1=1";
        if(from!=null){
            ql += " and p.createDate >= :date1";
        }
        if(to!=null){
            ql += " and p.createDate < :date2";
        }
        if(customerlevel>=0){
            ql+=" and p.customerlevel = "+customerlevel;
        }
        if(regiondn!=null){
            // quotes are doubled so the value stays inside the literal
            String dn = regiondn.replace("'", "''");
            // Matches customers in the given region or in any region whose parentRegionDn is that
            // region, one level deep only.
            ql +=" and p.regiondn in (select g.dn from RRegion g where g.dn = '"+dn+"' or g.parentRegionDn = '"+dn+"')";
        }
        HashMap map = new HashMap();
        if(from!=null){
            map.put("date1",from);
        }
        if(to!=null){
            map.put("date2",to);
        }
        try {
            List<Long> l = JpaClient.getInstance().findObjects(ql, null, map, null, null);
            return l.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e,e);
        }
        return -1;
    }

    /**月新增客户数*/
    public static long getIncreaseCustomerNumber(int year,int month,int customertype,int customerlevel){
       // month is 1-based and zero-padded to two digits. For month 12, t becomes "13", and the
       // lenient parse rolls that to January 1 of the next year, so December still gets a
       // one-month range.
       SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        String m = month>9?month+"":"0"+month;
        String t = (month+1)>9?month+1+"":"0"+(month+1);
        Date from = null;
        try {
            from =  sdf.parse(year+"-"+m+"-1 00:00:00");
        } catch (ParseException e) {
             // On failure from stays null and is still put into the parameter map below.
             logger.error(e,e);
        }
        Date to = null;
        try {
            to = sdf.parse(year+"-"+t+"-1 00:00:00");
        } catch (ParseException e) {
           logger.error(e,e);
        }
       // The date bounds are fixed here, unlike the Date-range overloads, so both parameters are
       // always bound.
       String ql = "select count(p.id) from RCustomer p where p.createDate >= :date1 and p.createDate < :date2";
       if(customerlevel>=0){
            ql+=" and p.customerlevel = "+customerlevel;
       }
        if(customertype>=0){
            ql +=" and p.customertype = "+customertype;
        }
       HashMap map = new HashMap();
       map.put("date1",from);
       map.put("date2",to);
        try {
            List<Long> l = JpaClient.getInstance().findObjects(ql, null, map, null, null);
            return l.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e,e);
        }
        return -1;
    }
    /**月新增客户数*/
    public static long getIncreaseCustomerNumber(int year,int month,String regiondn,int customerlevel){
        // Same month-to-range derivation as the type-filtered monthly overload: March 2011 gives
        // 2011-03-01 00:00:00 up to 2011-04-01 00:00:00.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        String m = month>9?month+"":"0"+month;
        String t = (month+1)>9?month+1+"":"0"+(month+1);
        Date from = null;
        try {
            from =  sdf.parse(year+"-"+m+"-1 00:00:00");
        } catch (ParseException e) {
            logger.error(e,e);
        }
        Date to = null;
        try {
            to = sdf.parse(year+"-"+t+"-1 00:00:00");
        } catch (ParseException e) {
            logger.error(e,e);
        }
        String ql = "select count(p.id) from RCustomer p where p.createDate >= :date1 and p.createDate < :date2";
        if(customerlevel>=0){
            ql+=" and p.customerlevel = "+customerlevel;
        }
        if(regiondn!=null){
            // quotes are doubled so the value stays inside the literal
            String dn = regiondn.replace("'", "''");
            // The region filter covers the region itself and its direct children through
            // parentRegionDn.
            ql +=" and p.regiondn in (select g.dn from RRegion g where g.dn = '"+dn+"' or g.parentRegionDn = '"+dn+"')";
        }
        HashMap map = new HashMap();
        map.put("date1",from);
        map.put("date2",to);
        try {
            List<Long> l = JpaClient.getInstance().findObjects(ql, null, map, null, null);
            return l.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e,e);
        }
        return -1;
    }


    /**
     * Counts products whose owning customer matches the type and level filters. The customer
     * subquery is added even when both filters are off, and then it keeps only products whose
     * customerdn names some customer.
     */
    public static long getProductNumber1(int customerType,int customerlevel,int producttype){
      String hql =  "select count(p.id) from RProduct p where 1=1 ";
      if(producttype>=0){
         // producttype is compared as a quoted string literal, not as a number.
         hql+=" and p.producttype = '"+producttype+"' ";
       }
      hql +=" and p.customerdn in (select c.dn from RCustomer c where 1=1";
      if(customerType>=0){
            hql+=" and c.customertype = "+customerType;
      }
      if(customerlevel>=0){
           hql +=" and c.customerlevel = "+customerlevel;
      }
     hql +=")";
        try {
            // findObjectsCount takes the full query text and returns the count directly, with no
            // parameter map.
            return JpaClient.getInstance().findObjectsCount(hql);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e,e);
        }
        return -1;
    }

    /**
     * Unlike getProductNumber1, the SLA level is a column of the product itself. The customer
     * subquery is added only when customerType is set, so with all three filters off every product
     * is counted.
     */
    public static long getProductNumber2(int customerType,int slalevel,int producttype){
        String hql =  "select count(p.id) from RProduct p where 1=1 ";
        if(producttype>=0){
            hql+=" and p.producttype = '"+producttype+"' ";
        }
        if(slalevel>=0){
            hql+=" and p.slalevel = '"+slalevel+"'";
        }
        if(customerType>=0){
            hql+= " and p.customerdn in (select c.dn from RCustomer c where c.customertype = "+customerType+")";
        }
        try {
            return JpaClient.getInstance().findObjectsCount(hql);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e,e);
        }
        return -1;
    }

    /**
     * Restricts products through their owning customer, by customer level and by the customer's
     * region or its direct child regions. The subquery is always present, as in getProductNumber1.
     */
    public static long getProductNumber3(String regiondn,int customerlevel,int producttype){
        String hql =  "select count(p.id) from RProduct p where 1=1 ";
        if(producttype>=0){
            hql+=" and p.producttype = '"+producttype+"' ";
        }
        hql +=" and p.customerdn in (select c.dn from RCustomer c where 1=1 ";
        if(customerlevel>=0){
            hql+=" and c.customerlevel = "+customerlevel+"";
        }
        if(regiondn!=null){
            // quotes are doubled so the value stays inside the literal
            String dn = regiondn.replace("'", "''");
            hql +=" and c.regiondn in (select g.dn from RRegion g where g.dn = '"+dn+"' or g.parentRegionDn = '"+dn+"')";
        }
        hql +=" )";
        try {
            long  l = JpaClient.getInstance().findObjectsCount(hql);
            return   l;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e,e);
        }
        return -1;
    }

    /**
     * The region reaches the product only through the owning customer's regiondn. The product-type
     * and SLA filters apply to the product itself.
     */
    public static long getProductNumber4(String regiondn,int slalevel,int producttype){
        String hql =  "select count(p.id) from RProduct p where 1=1";
        if(producttype>=0){
            hql+=" and  p.producttype = '"+producttype+"'";
        }
        if(slalevel>=0){
            hql+=" and p.slalevel = '"+slalevel+"'";
        }
        if(regiondn!=null){
            // quotes are doubled so the value stays inside the literal
            String dn = regiondn.replace("'", "''");
            hql+=" and p.customerdn in (select c.dn from RCustomer c where c.regiondn in (select g.dn from RRegion g where g.dn = '"+dn+"' or g.parentRegionDn = '"+dn+"') )";
        }
        try {
            return JpaClient.getInstance().findObjectsCount(hql);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e,e);
        }
        return -1;
    }

    /**返回地市列表*/
    public static List<RRegion> getRegionList(){
        try {
            // Selects the regions whose type column equals 2; on failure the error is logged and
            // null is returned instead of an empty list.
            List<RRegion> list = JpaClient.getInstance().findObjects("select r from RRegion r where r.type = 2");
            return list;
        } catch (Exception e) {
            logger.error(e,e);
        }
        return null;
    }



    /**
     * Runs getSeasons on the range from its own doc comment and prints each pair's year and
     * quarter on separate lines.
     */
    public static void main(String[] args) throws Exception{
        String dd = "2010-04-01";
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = format1.parse(dd);
        String ddd = "2011-08-01";
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
        Date endDate = format2.parse(ddd);
       List<int[]> list =  getSeasons(beginDate,endDate);
        for (int i = 0; i < list.size(); i++){
          int[] a = list.get(i);
           int b = a[0];
           int c = a[1];
            System.out.println(b);
            System.out.println(c);
       }
    }

    /**
     * 专线电路统计
     */
    public static HashMap<Integer, Integer> getRenlineCircuitStat(RProductRentline product) {
        HashMap<Integer, Integer> values = new HashMap<Integer, Integer>();
        // Keys 0 to 3 all start at zero, so a product whose circuit code is null comes back with
        // four zero counts.
        values.put(0, 0);
        values.put(1, 0);
        values.put(2, 0);
        values.put(3, 0);
        // The speed is compared without regard to case, so "155m" also takes this branch. A 155M
        // product counts 1 under key 3 whatever its circuit code holds.
        if ("155M".equalsIgnoreCase(product.getSpeed())) {
            values.put(0, 0);
            values.put(1, 0);
            values.put(2, 0);
            values.put(3, 1);
        } else if ("10M".equalsIgnoreCase(product.getSpeed())) {
            if (product.getCircuitcode() != null) {
                // Circuit codes are comma-separated. An empty string still splits into one
                // element, so it takes the single-circuit branch.
                String[] circuits = product.getCircuitcode().split(",");
                if (circuits.length > 1) {
                    // Several 10M circuits put their count in keys 0 and 2: "A,B,C" gives {0:3,
                    // 1:0, 2:3, 3:0}.
                    values.put(0, circuits.length);
                    values.put(1, 0);
                    values.put(2, circuits.length);
                    values.put(3, 0);
                } else {
                    values.put(0, 0);
                    // A single 10M circuit instead gives {0:0, 1:1, 2:5, 3:0}.
                    values.put(1, 1);
                    values.put(2, 5);
                    values.put(3, 0);
                }


            }
        } else {
            if (product.getCircuitcode() != null) {
                // Every other speed counts its comma-separated circuits in keys 0 and 2, the same
                // as the multi-circuit 10M case.
                String[] circuits = product.getCircuitcode().split(",");
                values.put(0, circuits.length);
                values.put(1, 0);
                values.put(2, circuits.length);
                values.put(3, 0);
            }

        }


        return values;


    }

    public static String convertDate(String strTime) {
        // strTime must be a whole number of milliseconds; Long.valueOf throws
        // NumberFormatException on anything else.
        long time = Long.valueOf(strTime);
        // The trailing l makes 24 a long literal, so each product is computed as a long before
        // boxing.
        final Long DAY = 1000 * 60 * 60 * 24l;
        final Long HOUR = 1000 * 60 * 60l;
        final Long MINUTE = 1000 * 60l;


        // Each unit subtracts the larger units already taken: 90061000 ms gives 1 day, 25-24=1
        // hour and 1501-1440-60=1 minute. The leftover second is dropped, so the result reads
        // 1天1小时1分.
        long day = time / (DAY);
        long hour = (time / HOUR) - (day * 24l);
        long min = (time / (MINUTE)) - (day * 24l * 60l) - (hour * 60l);

        return day + "天" + hour + "小时" + min + "分";
    }

}
