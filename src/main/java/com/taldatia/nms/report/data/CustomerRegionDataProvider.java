/*
 * Builds the alarms-by-customer-type report. Customers are filtered by level and region only,
 * because the rows themselves split by type, and their products are loaded by id. The period's
 * alarms are grouped by the customer type of the products they hit, so an alarm that touches
 * several products of the same type counts once for that type. Each of types 0 to 2 with at least
 * one alarm becomes a bean row with a count and a formatted active time per level.
 */
package com.taldatia.nms.report.data;

import com.taldatia.nms.db.components.service.reportSchedule.ReportConst;
import com.taldatia.nms.report.api.data.DataProvider;
import com.taldatia.nms.report.api.data.ReportData;
import com.taldatia.nms.report.api.data.bean.AlarmCTRStatisticTableBean;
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
 * Type 32, alarms by customer type: for each customer type (跨省, 省级, 本地 客户) the number and
 * active time, per alarm level, of the period's alarms that hit products of its customers of the
 * selected levels and regions.
 */
public class CustomerRegionDataProvider implements DataProvider {
    private static Log logger = LogFactory.getLog(CustomerRegionDataProvider.class);

    public ReportData getReportData(Report report) {
        List<AlarmCTRStatisticTableBean> rows = new ArrayList<AlarmCTRStatisticTableBean>();
        try {
            final Map<String, RCustomer> customers = ReportDataSupport.customers(ReportDataSupport.codes(report.getCustoemrLevel()), null,
                    ReportDataSupport.regions(report.getCustomerRegion()));
            Map<Long, RProduct> products = ReportDataSupport.products(customers.keySet());
            // The key is the customer's type as an Integer. A customer without a type yields a
            // null key, which the loop below never reads, so those alarms are left out.
            Map<Integer, ReportDataSupport.LevelStat> stats = ReportDataSupport.byLevel(ReportDataSupport.alarms(report.getStarttime(), report.getEndtime()),
                    products, p -> customers.get(p.getCustomerdn()).getCustomertype() == null ? null : customers.get(p.getCustomerdn()).getCustomertype().intValue());
            // A type with no alarm in the period gets no row rather than a row of zeros.
            for (int type = 0; type <= 2; type++) {
                ReportDataSupport.LevelStat stat = stats.get(type);
                if (stat == null)
                    continue;
                AlarmCTRStatisticTableBean row = new AlarmCTRStatisticTableBean();
                row.setCustomerType((String) ReportUtil.cusPropertiesMap.get(type));
                // Index 0 of count and time holds severity 0, shown as level 1; index 3 is shown
                // as level 4.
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
        return ReportDataSupport.reportData(ReportConst.ALARM_CUSTOMER_REGION_DESC, report.getStarttime(), report.getEndtime(), rows);
    }
}
