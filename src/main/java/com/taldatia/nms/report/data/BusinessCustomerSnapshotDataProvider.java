/*
 * For each row region, tries every combination of customer property 0 to 2 (filtered by the
 * report's selection), SLA level 0 to 3 and product type 1 to 6. It asks ReportUtil for each
 * combination's product count, keeps only the non-zero ones, and maps the codes to display names
 * through the ReportUtil maps.
 */
package com.taldatia.nms.report.data;

import com.taldatia.nms.db.components.service.reportSchedule.ReportConst;
import com.taldatia.nms.report.api.data.DataProvider;
import com.taldatia.nms.report.api.data.ReportData;
import com.taldatia.nms.report.api.data.bean.BusinessCustomerSnapshotBean;
import com.taldatia.nms.report.util.ReportUtil;
import com.taldatia.nms.valueobject.domain.RRegion;
import com.taldatia.nms.valueobject.domain.Report;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Type 30, products by customer type, region, SLA level and product type: one row for each
 * combination that has products (regions: the selected ones, else every city), counted by
 * ReportUtil.getCusBusinessCount.
 */
public class BusinessCustomerSnapshotDataProvider implements DataProvider {

    public ReportData getReportData(Report report) {
        List<BusinessCustomerSnapshotBean> rows = new ArrayList<BusinessCustomerSnapshotBean>();
        Set<Integer> properties = ReportDataSupport.codes(report.getCustomerProperty());
        for (RRegion region : ReportDataSupport.rowRegions(ReportDataSupport.regions(report.getCustomerRegion()))) {
            for (int property = 0; property <= 2; property++) {
                if (!ReportDataSupport.matches(properties, property))
                    continue;
                for (int sla = 0; sla <= 3; sla++) {
                    // Makes up to 3 × 4 × 6 = 72 separate count calls per region.
                    for (int type = 1; type <= 6; type++) {
                        int n = ReportUtil.getCusBusinessCount(String.valueOf(property), region.getDn(), String.valueOf(sla), String.valueOf(type));
                        // Zero counts produce no row, so if every count is zero the report has no
                        // rows.
                        if (n > 0)
                            rows.add(new BusinessCustomerSnapshotBean((String) ReportUtil.cusPropertiesMap.get(property), region.getName(),
                                    (String) ReportUtil.slaLevelMap.get(sla), (String) ReportUtil.businessTypeMap.get(type), n));
                    }
                }
            }
        }
        // The period goes only into the shared report data; the counts above are not limited by
        // it.
        return ReportDataSupport.reportData(ReportConst.PRODUCT_TYPE_DESC, report.getStarttime(), report.getEndtime(), rows);
    }
}
