package com.taldatia.nms.report.data;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.report.api.data.ReportData;
import com.taldatia.nms.report.service.AbstractReportGenerator;
import com.taldatia.nms.report.util.ReportDataUtil;
import com.taldatia.nms.report.util.ReportUtil;
import com.taldatia.nms.valueobject.alarm.Curralarm;
import com.taldatia.nms.valueobject.alarm.HisAlarm;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProduct;
import com.taldatia.nms.valueobject.domain.RRegion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * What the data providers share: the fill parameters, the region tree (ReportUtil.regionMap), the
 * customers and products of the report's filters and the alarms of its period.
 */
class ReportDataSupport {

    /**
     * One alarm of the period (current table or history) with the products it affects (its
     * service field, a comma separated list of product ids).
     */
    static class Alarm {
        Long id;
        boolean current;
        int severity;
        String summary;
        Date start;
        Date end;
        long duration;
        List<Long> productIds = new ArrayList<Long>();
    }

    static String day(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Rows as the report's data source; "3" is -1 when there are none (the empty template).
     */
    static ReportData reportData(String title, Date start, Date end, Collection rows) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put(AbstractReportGenerator.TITLE, title);
        parameter.put(AbstractReportGenerator.TEMP_PARAMETER, rows.isEmpty() ? -1 : rows.size());
        parameter.put("0", day(start));
        parameter.put("1", day(end));
        return new ReportData(new JRBeanCollectionDataSource(rows), parameter);
    }

    /**
     * A code filter of the report ("5", "2,3"); null when empty or "-1" (no filter).
     */
    static Set<Integer> codes(String value) {
        if (value == null || value.trim().length() == 0 || value.trim().equals("-1"))
            return null;
        Set<Integer> result = new HashSet<Integer>();
        for (String s : value.split(","))
            if (s.trim().length() > 0)
                result.add(Integer.valueOf(s.trim()));
        return result;
    }

    static boolean matches(Set<Integer> codes, Number value) {
        return codes == null || (value != null && codes.contains(value.intValue()));
    }

    /**
     * The selected region dns (comma separated); null when none is selected.
     */
    static Set<String> regions(String value) {
        if (value == null || value.trim().length() == 0)
            return null;
        Set<String> result = new HashSet<String>();
        for (String s : value.split(","))
            if (s.trim().length() > 0)
                result.add(s.trim());
        return result;
    }

    /**
     * True when the region or one of its parents is selected (or nothing is).
     */
    static boolean inRegions(String regiondn, Set<String> selected) {
        if (selected == null)
            return true;
        for (int depth = 0; regiondn != null && depth < 10; depth++) {
            if (selected.contains(regiondn))
                return true;
            RRegion region = (RRegion) ReportUtil.regionMap.get(regiondn);
            regiondn = region == null ? null : region.getParentRegionDn();
        }
        return false;
    }

    /**
     * The region rows of a report: the selected regions, else every city (type 2).
     */
    static List<RRegion> rowRegions(Set<String> selected) {
        List<RRegion> result = new ArrayList<RRegion>();
        for (RRegion region : ReportUtil.rregionList) {
            if (selected == null ? region.getType() != null && region.getType() == 2 : selected.contains(region.getDn()))
                result.add(region);
        }
        return result;
    }

    /**
     * The row region (see rowRegions) a region belongs to; null when none.
     */
    static RRegion rowRegion(String regiondn, List<RRegion> rows) {
        for (int depth = 0; regiondn != null && depth < 10; depth++) {
            for (RRegion row : rows)
                if (regiondn.equals(row.getDn()))
                    return row;
            RRegion region = (RRegion) ReportUtil.regionMap.get(regiondn);
            regiondn = region == null ? null : region.getParentRegionDn();
        }
        return null;
    }

    static String label(Map map, Number code) {
        Object label = code == null ? null : map.get(code.intValue());
        return label == null ? "-" : label.toString();
    }

    /**
     * Customers matching the report's level, type and region filters, by dn.
     */
    static Map<String, RCustomer> customers(Set<Integer> levels, Set<Integer> types, Set<String> regions) throws Exception {
        Map<String, RCustomer> result = new HashMap<String, RCustomer>();
        for (Object o : JpaClient.getInstance().findAllObjects(RCustomer.class)) {
            RCustomer customer = (RCustomer) o;
            if (matches(levels, customer.getCustomerlevel()) && matches(types, customer.getCustomertype())
                    && inRegions(customer.getRegiondn(), regions))
                result.put(customer.getDn(), customer);
        }
        return result;
    }

    /**
     * Products of the given customers, by id.
     */
    static Map<Long, RProduct> products(Collection<String> customerdns) throws Exception {
        Map<Long, RProduct> result = new HashMap<Long, RProduct>();
        if (customerdns.isEmpty())
            return result;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("dns", customerdns);
        for (Object o : JpaClient.getInstance().findObjects("select p from RProduct p where p.customerdn in (:dns)", null, params, null, null))
            result.put(((RProduct) o).getId(), (RProduct) o);
        return result;
    }

    /**
     * Alarms (current table and history) that were active in [start, end] and affect a product;
     * duration is the time they were active inside the period.
     */
    static List<Alarm> alarms(Date start, Date end) throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("date1", start);
        params.put("date2", end);
        String where = " where a.service is not null and a.firstoccurrence <= :date2 and (a.deletedat is null or a.deletedat >= :date1)";
        List<Alarm> result = new ArrayList<Alarm>();
        for (Object o : JpaClient.getInstance().findObjects("select a from Curralarm a" + where, null, params, null, null)) {
            Curralarm c = (Curralarm) o;
            result.add(alarm(c.getId(), true, c.getSeverity(), c.getSummary(), c.getFirstoccurrence(), c.getDeletedat(), c.getService(), start, end));
        }
        for (Object o : JpaClient.getInstance().findObjects("select a from HisAlarm a" + where, null, params, null, null)) {
            HisAlarm h = (HisAlarm) o;
            result.add(alarm(h.getId(), false, h.getSeverity(), null, h.getFirstoccurrence(), h.getDeletedat(), h.getService(), start, end));
        }
        return result;
    }

    private static Alarm alarm(Long id, boolean current, int severity, String summary, Date first, Date cleared,
                               String service, Date start, Date end) {
        Alarm alarm = new Alarm();
        alarm.id = id;
        alarm.current = current;
        alarm.severity = severity;
        alarm.summary = summary;
        alarm.start = first;
        alarm.end = cleared;
        long from = Math.max(first.getTime(), start.getTime());
        long to = Math.min(cleared == null ? System.currentTimeMillis() : cleared.getTime(), end.getTime());
        alarm.duration = Math.max(0, to - from);
        for (String s : service.split(","))
            if (s.trim().length() > 0)
                alarm.productIds.add(Long.valueOf(s.trim()));
        return alarm;
    }

    /**
     * Number and active time of alarms of each level (severity 0..3 = 一级..四级告警).
     */
    static class LevelStat {
        int[] count = new int[4];
        long[] time = new long[4];
    }

    /**
     * Alarm statistics by the group key of the affected products (products not in the map are
     * outside the report's filters); an alarm counts once per group.
     */
    static <K> Map<K, LevelStat> byLevel(List<Alarm> alarms, Map<Long, RProduct> products, Function<RProduct, K> group) {
        Map<K, LevelStat> result = new HashMap<K, LevelStat>();
        for (Alarm alarm : alarms) {
            if (alarm.severity < 0 || alarm.severity > 3)
                continue;
            Set<K> keys = new HashSet<K>();
            for (Long id : alarm.productIds)
                if (products.containsKey(id))
                    keys.add(group.apply(products.get(id)));
            for (K key : keys) {
                LevelStat stat = result.get(key);
                if (stat == null)
                    result.put(key, stat = new LevelStat());
                stat.count[alarm.severity]++;
                stat.time[alarm.severity] += alarm.duration;
            }
        }
        return result;
    }

    static String duration(long ms) {
        return ReportDataUtil.convertDate(String.valueOf(ms));
    }

    /**
     * The row of a data quality report (35, 36) for the region: the total and the counts of each
     * kind.
     */
    static Map<String, Object> qualityRow(Map<String, Map<String, Object>> rows, String region, String missing, String unknown) {
        Map<String, Object> row = rows.get(region);
        if (row == null) {
            row = new HashMap<String, Object>();
            row.put("region", region);
            for (String column : new String[]{"total", missing, unknown, "valid"})
                row.put(column, 0);
            rows.put(region, row);
        }
        return row;
    }

    static void add(Map<String, Object> row, String column) {
        row.put(column, (Integer) row.get(column) + 1);
    }

    static long minutes(long ms) {
        return ms / 60000;
    }
}
