/*
 * Builds the circuits-by-product-type report. It loads the customers that match the level, type
 * and region filters, then their products. Each product created up to the report end is added to a
 * row keyed by row region and customer type. The row region is found by climbing the customer's
 * region tree to the nearest selected region or city, and customers under no row region are
 * dropped. Rows are kept in a TreeMap, so the output is sorted by region name and then by type,
 * and are passed as beans to ReportDataSupport.reportData.
 */
package com.taldatia.nms.report.data;

import com.taldatia.nms.db.components.service.reportSchedule.ReportConst;
import com.taldatia.nms.report.api.data.DataProvider;
import com.taldatia.nms.report.api.data.ReportData;
import com.taldatia.nms.report.api.data.bean.CircuitCountPTStatisticTableBean;
import com.taldatia.nms.report.util.ReportDataUtil;
import com.taldatia.nms.report.util.ReportUtil;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProduct;
import com.taldatia.nms.valueobject.domain.RProductInternet;
import com.taldatia.nms.valueobject.domain.RProductMSGLine;
import com.taldatia.nms.valueobject.domain.RProductPBXLine;
import com.taldatia.nms.valueobject.domain.RProductRentline;
import com.taldatia.nms.valueobject.domain.RRegion;
import com.taldatia.nms.valueobject.domain.Report;
import com.taldatia.nms.valueobject.domain.RproductGprsline;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Type 34, circuits by product type: one row per region (the selected ones, else every city) and
 * customer type with the products created up to the end of the report: rented lines as 2M, 10M,
 * 2M equivalents and 155M (ReportDataUtil.getRenlineCircuitStat), CMNET lines and their circuits,
 * GPRS, voice and SMS lines.
 */
public class CricuitProductDataProvider implements DataProvider {
    private static Log logger = LogFactory.getLog(CricuitProductDataProvider.class);

    public ReportData getReportData(Report report) {
        Map<String, CircuitCountPTStatisticTableBean> rows = new java.util.TreeMap<String, CircuitCountPTStatisticTableBean>();
        // A missing end means now, and this same value is passed on as the report's end date, so
        // the printed period matches the cut-off.
        Date end = report.getEndtime() == null ? new Date() : report.getEndtime();
        try {
            List<RRegion> regions = ReportDataSupport.rowRegions(ReportDataSupport.regions(report.getCustomerRegion()));
            Map<String, RCustomer> customers = ReportDataSupport.customers(ReportDataSupport.codes(report.getCustoemrLevel()),
                    ReportDataSupport.codes(report.getCustomerProperty()), ReportDataSupport.regions(report.getCustomerRegion()));
            for (RProduct product : ReportDataSupport.products(customers.keySet()).values()) {
                // Products with no creation date are kept; only those created after the cut-off
                // are skipped.
                if (product.getCreateDate() != null && product.getCreateDate().after(end))
                    continue;
                // Never null here, because products were loaded only for the dns that are keys of
                // this map.
                RCustomer customer = customers.get(product.getCustomerdn());
                // Null when neither the customer's region nor any of its parents, up to ten
                // levels, is a row region.
                RRegion region = ReportDataSupport.rowRegion(customer.getRegiondn(), regions);
                if (region == null)
                    continue;
                String type = ReportDataSupport.label(ReportUtil.cusPropertiesMap, customer.getCustomertype());
                // The tab keeps region and type apart in the key, so the TreeMap orders rows by
                // region name and then by customer type.
                CircuitCountPTStatisticTableBean row = rows.get(region.getName() + "\t" + type);
                if (row == null) {
                    row = new CircuitCountPTStatisticTableBean();
                    row.setCustomerRegion(region.getName());
                    row.setCustomerType(type);
                    rows.put(region.getName() + "\t" + type, row);
                }
                if (product instanceof RProductRentline) {
                    // The four counts are added by index: 0 to 2M, 1 to 10M, 2 to 2M equivalents,
                    // 3 to 155M.
                    HashMap<Integer, Integer> stat = ReportDataUtil.getRenlineCircuitStat((RProductRentline) product);
                    row.setRentLine2M(row.getRentLine2M() + stat.get(0));
                    row.setRentLine10M(row.getRentLine10M() + stat.get(1));
                    row.setRentLineZS2M(row.getRentLineZS2M() + stat.get(2));
                    row.setRentLine155M(row.getRentLine155M() + stat.get(3));
                } else if (product instanceof RProductInternet) {
                    String no = ((RProductInternet) product).getCircuitno();
                    row.setCmnetLine(row.getCmnetLine() + 1);
                    // The line counts once, and its circuits count once per comma separated
                    // number: "c1,c2" adds 2, while null or empty adds 0.
                    row.setCmnetAll(row.getCmnetAll() + (no == null || no.length() == 0 ? 0 : no.split(",").length));
                } else if (product instanceof RproductGprsline) {
                    row.setGprsLine(row.getGprsLine() + 1);
                } else if (product instanceof RProductPBXLine) {
                    row.setVoiceLine(row.getVoiceLine() + 1);
                } else if (product instanceof RProductMSGLine) {
                    row.setSmsLine(row.getSmsLine() + 1);
                }
            }
        } catch (Exception e) {
            // Failures are logged and rethrown unchecked, so no partial report is returned.
            logger.error(e, e);
            throw new RuntimeException(e);
        }
        return ReportDataSupport.reportData(ReportConst.CIRCUIT_PRODUCT_DESC, report.getStarttime(), end,
                new ArrayList<CircuitCountPTStatisticTableBean>(rows.values()));
    }
}
