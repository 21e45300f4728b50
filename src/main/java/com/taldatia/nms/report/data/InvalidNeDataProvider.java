/*
 * Builds the device data quality report. Each rented line of the matching customers contributes
 * its A end and its Z end, so a region's total is twice its number of lines. An end is noName when
 * blank, valid when a managed element matches its trimmed name, and notFound otherwise. Rows come
 * from ReportDataSupport.qualityRow in the order their regions are first seen, and customers whose
 * region falls under no row region are skipped.
 */
package com.taldatia.nms.report.data;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.db.components.service.reportSchedule.ReportConst;
import com.taldatia.nms.report.api.data.DataProvider;
import com.taldatia.nms.report.api.data.ReportData;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProduct;
import com.taldatia.nms.valueobject.domain.RProductRentline;
import com.taldatia.nms.valueobject.domain.RRegion;
import com.taldatia.nms.valueobject.domain.Report;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Type 36, data quality of the devices on the business side: per region (the selected ones, else
 * every city) the A and Z ends of the matching customers' rented lines, those without a device
 * name, those whose name matches no managed element (name, user label or EMS native name), and the
 * valid rest.
 */
public class InvalidNeDataProvider implements DataProvider {
    private static Log logger = LogFactory.getLog(InvalidNeDataProvider.class);

    public ReportData getReportData(Report report) {
        Map<String, Map<String, Object>> rows = new LinkedHashMap<String, Map<String, Object>>();
        try {
            List<RRegion> regions = ReportDataSupport.rowRegions(ReportDataSupport.regions(report.getCustomerRegion()));
            Map<String, RCustomer> customers = ReportDataSupport.customers(ReportDataSupport.codes(report.getCustoemrLevel()),
                    ReportDataSupport.codes(report.getCustomerProperty()), ReportDataSupport.regions(report.getCustomerRegion()));
            for (RProduct product : ReportDataSupport.products(customers.keySet()).values()) {
                if (!(product instanceof RProductRentline))
                    continue;
                RRegion region = ReportDataSupport.rowRegion(customers.get(product.getCustomerdn()).getRegiondn(), regions);
                if (region == null)
                    continue;
                Map<String, Object> row = ReportDataSupport.qualityRow(rows, region.getName(), "noName", "notFound");
                // Both ends go through the same steps. For example, a line with a blank A end and
                // a known Z end adds 2 to total, 1 to noName and 1 to valid.
                for (String ne : new String[]{((RProductRentline) product).getAnename(), ((RProductRentline) product).getZnename()}) {
                    ReportDataSupport.add(row, "total");
                    ReportDataSupport.add(row, ne == null || ne.trim().length() == 0 ? "noName" : exists(ne.trim()) ? "valid" : "notFound");
                }
            }
        } catch (Exception e) {
            logger.error(e, e);
            throw new RuntimeException(e);
        }
        return ReportDataSupport.reportData(ReportConst.INVALID_NE_DESC, report.getStarttime(), report.getEndtime(),
                new ArrayList<Map<String, Object>>(rows.values()));
    }

    /**
     * True when any managed element has this name, user label or EMS native name; a match on any
     * one of the three is enough. One query runs per line end, so a large report makes many
     * database calls.
     */
    private static boolean exists(String name) throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("name", name);
        return !JpaClient.getInstance().findObjects("select m.id from Managedelement m where m.name = :name or m.userlabel = :name or m.nativeemsname = :name",
                null, params, 0, 1).isEmpty();
    }
}
