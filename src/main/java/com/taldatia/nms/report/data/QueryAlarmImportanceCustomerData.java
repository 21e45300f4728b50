package com.taldatia.nms.report.data;

import com.taldatia.nms.report.api.data.alarm.AlarmImportanceCus;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProduct;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Type 31, alarms by important customer (loaded by name by AlarmVipStatReportGeneratorAll): for
 * each customer of the given levels, types and regions that had alarms in the period, the number
 * and active time (ms) of its alarms per level.
 */
public class QueryAlarmImportanceCustomerData {

    public static List<AlarmImportanceCus> getAlarmImportanceCustomerData(String level, String property, String region, Date start, Date end) throws Exception {
        final Map<String, RCustomer> customers = ReportDataSupport.customers(ReportDataSupport.codes(level), ReportDataSupport.codes(property),
                ReportDataSupport.regions(region));
        Map<Long, RProduct> products = ReportDataSupport.products(customers.keySet());
        Map<String, ReportDataSupport.LevelStat> stats = ReportDataSupport.byLevel(ReportDataSupport.alarms(start, end), products, p -> p.getCustomerdn());
        List<AlarmImportanceCus> result = new ArrayList<AlarmImportanceCus>();
        for (Map.Entry<String, ReportDataSupport.LevelStat> e : stats.entrySet()) {
            ReportDataSupport.LevelStat stat = e.getValue();
            AlarmImportanceCus cus = new AlarmImportanceCus();
            cus.setCustomerName(customers.get(e.getKey()).getName());
            cus.setCriticalCount(stat.count[0]);
            cus.setCriticalLong(stat.time[0]);
            cus.setMajorCount(stat.count[1]);
            cus.setMajorLong(stat.time[1]);
            cus.setMinorCount(stat.count[2]);
            cus.setMinorLong(stat.time[2]);
            cus.setWarningCount(stat.count[3]);
            cus.setWarningLong(stat.time[3]);
            result.add(cus);
        }
        return result;
    }
}
