/*
 * Loads the period's alarms once. For each row region, it fetches the region's customers and
 * products and keeps the alarms whose severity passes the level filter and that touch any of those
 * products. It turns the counts into one bean per region, then adds the level label parameter
 * after the shared report data is built.
 */
package com.taldatia.nms.report.data;

import com.taldatia.nms.db.components.service.reportSchedule.ReportConst;
import com.taldatia.nms.report.api.data.DataProvider;
import com.taldatia.nms.report.api.data.ReportData;
import com.taldatia.nms.report.api.data.bean.AlarmRegionBean;
import com.taldatia.nms.report.service.AlarmRegionGenerator;
import com.taldatia.nms.report.util.ReportUtil;
import com.taldatia.nms.valueobject.domain.RProduct;
import com.taldatia.nms.valueobject.domain.RRegion;
import com.taldatia.nms.valueobject.domain.Report;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Type 37, business alarms by region: per region (the selected ones, else every city) its
 * customers and products up to the end of the report (ReportUtil.getAllCustomerByRegion and
 * getAllBussinessByRegion, the region with its subregions), the products hit by alarms of the
 * selected levels (Report.custoemrLevel holds alarm levels here) in the period, those alarms and
 * their active minutes.
 */
public class AlarmRegionDataProvider implements DataProvider {
    private static Log logger = LogFactory.getLog(AlarmRegionDataProvider.class);

    public ReportData getReportData(Report report) {
        List<AlarmRegionBean> rows = new ArrayList<AlarmRegionBean>();
        // A null result here makes the label below read 全部 instead of a list of levels.
        Set<Integer> levels = ReportDataSupport.codes(report.getCustoemrLevel());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Fetched once for the whole period and reused for every region, so the number of
            // alarm queries does not grow with the region list.
            List<ReportDataSupport.Alarm> alarms = ReportDataSupport.alarms(report.getStarttime(), report.getEndtime());
            for (RRegion region : ReportDataSupport.rowRegions(ReportDataSupport.regions(report.getCustomerRegion()))) {
                List customers = ReportUtil.getAllCustomerByRegion(region.getDn(), format.format(report.getStarttime()), format.format(report.getEndtime()));
                List products = ReportUtil.getAllBussinessByRegion(region.getDn(), format.format(report.getStarttime()), format.format(report.getEndtime()));
                // Holds the region's product ids for constant-time membership tests against each
                // alarm's product ids.
                Set<Long> ids = new HashSet<Long>();
                for (Object o : products)
                    ids.add(((RProduct) o).getId());
                Set<Long> hit = new HashSet<Long>();
                int alarmSize = 0;
                long time = 0;
                for (ReportDataSupport.Alarm alarm : alarms) {
                    if (!ReportDataSupport.matches(levels, alarm.severity))
                        continue;
                    // An alarm that touches several of the region's products adds each of them to
                    // hit but counts only once in alarmSize and time. For example, an alarm on
                    // products 5 and 7, both in the region, raises hit by 2 and alarmSize by 1.
                    boolean counted = false;
                    for (Long id : alarm.productIds) {
                        if (ids.contains(id)) {
                            hit.add(id);
                            counted = true;
                        }
                    }
                    if (counted) {
                        alarmSize++;
                        time += alarm.duration;
                    }
                }
                // The summed duration goes through ReportDataSupport.minutes and is narrowed to
                // int for the bean.
                rows.add(new AlarmRegionBean(region.getName(), customers.size(), products.size(), hit.size(), alarmSize,
                        (int) ReportDataSupport.minutes(time)));
            }
        } catch (Exception e) {
            logger.error(e, e);
            // Any failure aborts the whole report, and the rows built so far are discarded.
            throw new IllegalStateException("Failed to build alarm region report data", e);
        }
        ReportData data = ReportDataSupport.reportData(ReportConst.ALARM_PRODUCT_ALAM_DESC, report.getStarttime(), report.getEndtime(), rows);
        StringBuilder label = new StringBuilder();
        // Walks levels 0 to 3 in order, so the label lists them in ascending order whatever order
        // they were chosen in; for example, {3,1} gives the names of levels 1 and 3, joined by a
        // comma.
        for (int level = 0; level <= 3; level++)
            if (levels != null && levels.contains(level))
                label.append(label.length() > 0 ? "," : "").append(ReportUtil.alarmLevelMap.get(level));
        data.getParameter().put(AlarmRegionGenerator.LEVEL, levels == null ? "全部" : label.toString());
        return data;
    }
}
