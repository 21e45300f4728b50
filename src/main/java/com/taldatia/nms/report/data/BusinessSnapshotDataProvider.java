package com.taldatia.nms.report.data;

import com.taldatia.nms.db.components.service.reportSchedule.ReportConst;
import com.taldatia.nms.report.api.data.DataProvider;
import com.taldatia.nms.report.api.data.ReportData;
import com.taldatia.nms.report.util.ReportUtil;
import com.taldatia.nms.valueobject.domain.Report;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Type 29, products by type and SLA level: one row per product type with the number of products
 * of each SLA level (AAA, AA, A, 普通) and of the selected product area type, counted by
 * ReportUtil.getBusinessCount.
 */
public class BusinessSnapshotDataProvider implements DataProvider {

    public ReportData getReportData(Report report) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (int type = 1; type <= 6; type++) {
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("type", ReportUtil.businessTypeMap.get(type));
            int total = 0;
            for (int sla = 0; sla <= 3; sla++) {
                int n = ReportUtil.getBusinessCount(String.valueOf(sla), report.getCustomerProperty(), String.valueOf(type));
                row.put("sla" + sla, n);
                total += n;
            }
            row.put("total", total);
            rows.add(row);
        }
        return ReportDataSupport.reportData(ReportConst.PRODUCT_LEVEL_DESC, report.getStarttime(), report.getEndtime(), rows);
    }
}
