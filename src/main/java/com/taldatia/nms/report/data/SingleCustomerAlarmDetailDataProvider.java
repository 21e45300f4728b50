/*
 * Lists the alarms of the period that hit products of the customer named by the report's tag2 or
 * of its sub-customers. There is one row for each pair of alarm and product it hit, with the
 * product name, level label, current-or-history label, summary, start and end times and active
 * time. The customer name and level are then added through
 * SingleCustomerAlarmDataProvider.customerParameters.
 */
package com.taldatia.nms.report.data;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.db.components.service.reportSchedule.ReportConst;
import com.taldatia.nms.report.api.data.DataProvider;
import com.taldatia.nms.report.api.data.ReportData;
import com.taldatia.nms.report.util.ReportUtil;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProduct;
import com.taldatia.nms.valueobject.domain.Report;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Type 39, one customer's faults in detail: the customer is the one whose dn is Report.tag2; one
 * row per alarm of the period and product of the customer (or its sub-customers) it hit: the
 * product, alarm level, current or history alarm, summary, times and active time.
 */
public class SingleCustomerAlarmDetailDataProvider implements DataProvider {
    private static Log logger = LogFactory.getLog(SingleCustomerAlarmDetailDataProvider.class);

    public ReportData getReportData(Report report) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        // Kept outside the try so the parameters can be set afterwards; it stays null when no
        // customer has the dn, which gives a report without rows.
        RCustomer customer = null;
        // Created for each call, so this formatter is not shared between calls.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            customer = JpaClient.getInstance().findObjectByDN(RCustomer.class, report.getTag2());
            List<RProduct> products = customer == null ? null : ReportUtil.getAllBusinessByCustomer(customer.getDn());
            if (products != null) {
                // Products are keyed by id so that each product id of an alarm is a single lookup;
                // a duplicate id keeps the last product.
                Map<Long, RProduct> byId = new HashMap<Long, RProduct>();
                for (RProduct product : products)
                    byId.put(product.getId(), product);
                for (ReportDataSupport.Alarm alarm : ReportDataSupport.alarms(report.getStarttime(), report.getEndtime())) {
                    // An alarm on two of the customer's products yields two rows that differ only
                    // in the product; ids of other customers' products are skipped.
                    for (Long id : alarm.productIds) {
                        if (!byId.containsKey(id))
                            continue;
                        Map<String, Object> row = new HashMap<String, Object>();
                        row.put("product", byId.get(id).getName());
                        row.put("level", ReportDataSupport.label(ReportUtil.alarmLevelMap, alarm.severity));
                        // Key 0 labels a current alarm and key 1 a history alarm.
                        row.put("property", ReportUtil.alarmPropertyMap.get(alarm.current ? 0 : 1));
                        row.put("summary", alarm.summary == null ? "" : alarm.summary);
                        row.put("start", format.format(alarm.start));
                        // An alarm without an end time gets an empty end.
                        row.put("end", alarm.end == null ? "" : format.format(alarm.end));
                        row.put("duration", ReportDataSupport.duration(alarm.duration));
                        rows.add(row);
                    }
                }
            }
        } catch (Exception e) {
            // Failures are logged and rethrown unchecked, so no partial report is returned.
            logger.error(e, e);
            throw new RuntimeException(e);
        }
        return SingleCustomerAlarmDataProvider.customerParameters(ReportDataSupport.reportData(ReportConst.ALARM_PRODUCT_SINGLECUSTOMER_DETAILED_DESC,
                report.getStarttime(), report.getEndtime(), rows), customer);
    }
}
