package com.taldatia.nms.report.data;

import com.taldatia.nms.db.components.service.reportSchedule.ReportConst;
import com.taldatia.nms.report.api.data.DataProvider;
import com.taldatia.nms.report.api.data.ReportData;
import com.taldatia.nms.report.util.ReportDataUtil;
import com.taldatia.nms.valueobject.domain.Report;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Type 28, new customers by month: one row per month from the start to the end of the report
 * with the customers of each level created in it, of the selected customer types (or, when
 * regions are selected, of those regions and their direct children), counted by ReportDataUtil.
 */
public class CustomerTrendDataProvider implements DataProvider {

    public ReportData getReportData(Report report) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        Set<Integer> levels = ReportDataSupport.codes(report.getCustoemrLevel());
        Set<Integer> types = ReportDataSupport.codes(report.getCustomerProperty());
        Set<String> regions = ReportDataSupport.regions(report.getCustomerRegion());
        for (int[] yearAndMonth : ReportDataUtil.getYearAndMonths(report.getStarttime(), report.getEndtime())) {
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("period", yearAndMonth[0] + "年" + yearAndMonth[1] + "月");
            long total = 0;
            for (int level : CustomerSnapshortDataProvider.LEVELS) {
                long n = 0;
                if (ReportDataSupport.matches(levels, level)) {
                    if (regions != null) {
                        for (String region : regions)
                            n += ReportDataUtil.getIncreaseCustomerNumber(yearAndMonth[0], yearAndMonth[1], region, level);
                    } else if (types != null) {
                        for (int type : types)
                            n += ReportDataUtil.getIncreaseCustomerNumber(yearAndMonth[0], yearAndMonth[1], type, level);
                    } else {
                        n = ReportDataUtil.getIncreaseCustomerNumber(yearAndMonth[0], yearAndMonth[1], -1, level);
                    }
                }
                row.put("level" + level, n);
                total += n;
            }
            row.put("total", total);
            rows.add(row);
        }
        return ReportDataSupport.reportData(ReportConst.CUSTOMER_INCREMENT_DESC, report.getStarttime(), report.getEndtime(), rows);
    }
}
