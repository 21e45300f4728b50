package com.taldatia.nms.report.data;

import com.taldatia.nms.db.components.service.reportSchedule.ReportConst;
import com.taldatia.nms.report.api.data.DataProvider;
import com.taldatia.nms.report.api.data.ReportData;
import com.taldatia.nms.report.util.ReportUtil;
import com.taldatia.nms.valueobject.domain.RRegion;
import com.taldatia.nms.valueobject.domain.Report;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Type 27, customers by region and level: one row per region (the selected ones, else every city)
 * with the number of customers of each level created up to the end day, of the selected customer
 * type, counted by ReportUtil.getCount.
 */
public class CustomerSnapshortDataProvider implements DataProvider {
    private static Log logger = LogFactory.getLog(CustomerSnapshortDataProvider.class);

    static final int[] LEVELS = {5, 4, 3, 2};

    public ReportData getReportData(Report report) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        Date end = report.getEndtime() == null ? new Date() : report.getEndtime();
        // getCount takes "<= midnight of the day", so the day after the end counts the whole end day
        String endDay = ReportDataSupport.day(new Date(end.getTime() + 24L * 3600 * 1000));
        Set<Integer> levels = ReportDataSupport.codes(report.getCustoemrLevel());
        try {
            for (RRegion region : ReportDataSupport.rowRegions(ReportDataSupport.regions(report.getCustomerRegion()))) {
                Map<String, Object> row = new HashMap<String, Object>();
                row.put("region", region.getName());
                int total = 0;
                for (int level : LEVELS) {
                    int n = ReportDataSupport.matches(levels, level)
                            ? ReportUtil.getCount(String.valueOf(level), report.getCustomerProperty(), region.getDn(), null, endDay) : 0;
                    row.put("level" + level, n);
                    total += n;
                }
                row.put("total", total);
                rows.add(row);
            }
        } catch (Exception e) {
            logger.error(e, e);
            throw new RuntimeException(e);
        }
        return ReportDataSupport.reportData(ReportConst.SPECTYPE_NETWORK_DESC, report.getStarttime(), end, rows);
    }
}
