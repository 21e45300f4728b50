/*
 * Builds the circuit data quality report. Each rented line of the customers matching all three
 * filters is counted in its row region's total and in exactly one of noCode, notFound or valid.
 * ReportDataSupport.qualityRow creates each row on first use, and the rows are kept in a
 * LinkedHashMap, so they appear in the order their regions are first met. Regions with no rented
 * line get no row.
 */
package com.taldatia.nms.report.data;

import com.taldatia.nms.db.components.service.reportSchedule.ReportConst;
import com.taldatia.nms.product.ProductUtil;
import com.taldatia.nms.report.api.data.DataProvider;
import com.taldatia.nms.report.api.data.ReportData;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProduct;
import com.taldatia.nms.valueobject.domain.RProductRentline;
import com.taldatia.nms.valueobject.domain.RRegion;
import com.taldatia.nms.valueobject.domain.Report;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Type 35, circuit data quality: per region (the selected ones, else every city) the rented lines
 * of the matching customers, those without a circuit code, those with a code that names no
 * circuit (ProductUtil.findCircuit), and the valid rest.
 */
public class InvalidCricuitDataProvider implements DataProvider {
    private static Log logger = LogFactory.getLog(InvalidCricuitDataProvider.class);

    public ReportData getReportData(Report report) {
        Map<String, Map<String, Object>> rows = new LinkedHashMap<String, Map<String, Object>>();
        try {
            List<RRegion> regions = ReportDataSupport.rowRegions(ReportDataSupport.regions(report.getCustomerRegion()));
            Map<String, RCustomer> customers = ReportDataSupport.customers(ReportDataSupport.codes(report.getCustoemrLevel()),
                    ReportDataSupport.codes(report.getCustomerProperty()), ReportDataSupport.regions(report.getCustomerRegion()));
            for (RProduct product : ReportDataSupport.products(customers.keySet()).values()) {
                // Only rented lines carry the circuit code that this report checks.
                if (!(product instanceof RProductRentline))
                    continue;
                // Customers whose region lies under no row region are skipped and counted nowhere.
                RRegion region = ReportDataSupport.rowRegion(customers.get(product.getCustomerdn()).getRegiondn(), regions);
                if (region == null)
                    continue;
                String code = ((RProductRentline) product).getCircuitcode();
                String column = "valid";
                if (code == null || code.trim().length() == 0) {
                    column = "noCode";
                } else {
                    // A line is notFound if any one of its comma separated codes finds no circuit.
                    // For example, "c1,c2" with c2 unknown is notFound even though c1 exists. Each
                    // code is trimmed before the lookup.
                    for (String no : code.split(","))
                        if (ProductUtil.findCircuit(no.trim()) == null)
                            column = "notFound";
                }
                Map<String, Object> row = ReportDataSupport.qualityRow(rows, region.getName(), "noCode", "notFound");
                // Total and exactly one column are bumped together, so each row's total equals
                // noCode plus notFound plus valid.
                ReportDataSupport.add(row, "total");
                ReportDataSupport.add(row, column);
            }
        } catch (Exception e) {
            logger.error(e, e);
            throw new IllegalStateException("Circuit data quality report could not be built", e);
        }
        return ReportDataSupport.reportData(ReportConst.INVALID_CIRCUIT_DESC, report.getStarttime(), report.getEndtime(),
                new ArrayList<Map<String, Object>>(rows.values()));
    }
}
