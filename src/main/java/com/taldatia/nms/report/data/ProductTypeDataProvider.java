/*
 * Builds the alarms-by-product-type report. Customers are filtered by level, type and region,
 * their products are loaded by id, and the period's alarms are grouped by the type of the products
 * they hit. An alarm that touches several products of one type counts once for that type, and once
 * for each distinct type it touches. Each of types 1 to 6 with at least one alarm becomes a bean
 * row with a count and a formatted active time per level.
 */
package com.taldatia.nms.report.data;

import com.taldatia.nms.db.components.service.reportSchedule.ReportConst;
import com.taldatia.nms.report.api.data.DataProvider;
import com.taldatia.nms.report.api.data.ReportData;
import com.taldatia.nms.report.api.data.bean.AlarmPTStatisticTableBean;
import com.taldatia.nms.report.util.ReportUtil;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProduct;
import com.taldatia.nms.valueobject.domain.Report;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Type 33, alarms by product type: for each product type the number and active time, per alarm
 * level, of the period's alarms that hit products of that type whose customers match the selected
 * levels, types and regions.
 */
public class ProductTypeDataProvider implements DataProvider {
    private static Log logger = LogFactory.getLog(ProductTypeDataProvider.class);

    public ReportData getReportData(Report report) {
        List<AlarmPTStatisticTableBean> rows = new ArrayList<AlarmPTStatisticTableBean>();
        try {
            Map<String, RCustomer> customers = ReportDataSupport.customers(ReportDataSupport.codes(report.getCustoemrLevel()),
                    ReportDataSupport.codes(report.getCustomerProperty()), ReportDataSupport.regions(report.getCustomerRegion()));
            Map<Long, RProduct> products = ReportDataSupport.products(customers.keySet());
            // The group key is the product's type as stored, looked up below as the Strings "1" to
            // "6"; types outside that range are grouped but never reported.
            Map<String, ReportDataSupport.LevelStat> stats = ReportDataSupport.byLevel(ReportDataSupport.alarms(report.getStarttime(), report.getEndtime()),
                    products, p -> p.getProducttype());
            for (int type = 1; type <= 6; type++) {
                ReportDataSupport.LevelStat stat = stats.get(String.valueOf(type));
                // A type with no alarm in the period gets no row.
                if (stat == null)
                    continue;
                AlarmPTStatisticTableBean row = new AlarmPTStatisticTableBean();
                row.setProductType((String) ReportUtil.businessTypeMap.get(type));
                // count[0] and time[0] hold severity 0, reported as level 1. Times are
                // milliseconds, formatted by ReportDataSupport.duration.
                row.setAlarmCountLevel1(stat.count[0]);
                row.setAlarmTimeLevel1(ReportDataSupport.duration(stat.time[0]));
                row.setAlarmCountLevel2(stat.count[1]);
                row.setAlarmTimeLevel2(ReportDataSupport.duration(stat.time[1]));
                row.setAlarmCountLevel3(stat.count[2]);
                row.setAlarmTimeLevel3(ReportDataSupport.duration(stat.time[2]));
                row.setAlarmCountLevel4(stat.count[3]);
                row.setAlarmTimeLevel4(ReportDataSupport.duration(stat.time[3]));
                rows.add(row);
            }
        } catch (Exception e) {
            logger.error(e, e);
            throw new RuntimeException(e);
        }
        return ReportDataSupport.reportData(ReportConst.ALARM_PRODUCT_DESC, report.getStarttime(), report.getEndtime(), rows);
    }
}
