/*
 * Builds one report row per product area type for the customer whose dn is the report's tag2. Each
 * row gives the customer's products of that type, how many an alarm of the period hit, how many
 * alarms hit them and their summed active time in minutes. Alarms are loaded once and scanned
 * again for each type. The customer's name and level go into the report parameters through
 * customerParameters, which the detail provider also calls.
 */
package com.taldatia.nms.report.data;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.db.components.service.reportSchedule.ReportConst;
import com.taldatia.nms.report.api.data.DataProvider;
import com.taldatia.nms.report.api.data.ReportData;
import com.taldatia.nms.report.api.data.bean.SingleCustomerAlarmBean;
import com.taldatia.nms.report.service.SingleCustomerAlarmGenerator;
import com.taldatia.nms.report.util.ReportUtil;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProduct;
import com.taldatia.nms.valueobject.domain.Report;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Type 38, one customer's business faults: the customer is the one whose dn is Report.tag2 (its
 * products include those of its sub-customers, ReportUtil.getAllBusinessByCustomer); per product
 * area type (跨省, 跨区, 本地) its products, those hit by alarms in the period, those alarms and
 * their active minutes.
 */
public class SingleCustomerAlarmDataProvider implements DataProvider {
    private static Log logger = LogFactory.getLog(SingleCustomerAlarmDataProvider.class);

    public ReportData getReportData(Report report) {
        List<SingleCustomerAlarmBean> rows = new ArrayList<SingleCustomerAlarmBean>();
        // Declared outside the try so customerParameters can still use it; it stays null when no
        // customer has that dn, and the report then has no rows and an empty name and level.
        RCustomer customer = null;
        try {
            customer = JpaClient.getInstance().findObjectByDN(RCustomer.class, report.getTag2());
            List<RProduct> products = customer == null ? null : ReportUtil.getAllBusinessByCustomer(customer.getDn());
            if (products != null) {
                List<ReportDataSupport.Alarm> alarms = ReportDataSupport.alarms(report.getStarttime(), report.getEndtime());
                // Only area types 0, 1 and 2 make rows; a product whose area type is null or
                // outside that range is counted nowhere.
                for (int property = 0; property <= 2; property++) {
                    Map<Long, RProduct> ofProperty = new HashMap<Long, RProduct>();
                    for (RProduct product : products)
                        if (product.getAreatype() != null && product.getAreatype() == property)
                            ofProperty.put(product.getId(), product);
                    // A type with none of the customer's products gets no row, so a customer can
                    // yield fewer than three rows.
                    if (ofProperty.isEmpty())
                        continue;
                    Set<Long> hit = new HashSet<Long>();
                    int alarmSize = 0;
                    long time = 0;
                    for (ReportDataSupport.Alarm alarm : alarms) {
                        // An alarm counts once per type however many of its products it hits. For
                        // example, an alarm on products 5 and 7, both of type 1, adds two ids to
                        // hit, 1 to alarmSize and its duration once to time.
                        boolean counted = false;
                        for (Long id : alarm.productIds) {
                            if (ofProperty.containsKey(id)) {
                                hit.add(id);
                                counted = true;
                            }
                        }
                        if (counted) {
                            alarmSize++;
                            time += alarm.duration;
                        }
                    }
                    // The row label is looked up by the type number, and the summed minutes are
                    // cast to int.
                    rows.add(new SingleCustomerAlarmBean((String) ReportUtil.businessPropertyMap.get(property), ofProperty.size(), hit.size(),
                            alarmSize, (int) ReportDataSupport.minutes(time)));
                }
            }
        } catch (Exception e) {
            // Any failure is logged and rethrown unchecked, so no partial report is returned.
            logger.error(e, e);
            throw new RuntimeException(e);
        }
        return customerParameters(ReportDataSupport.reportData(ReportConst.ALARM_PRODUCT_SINGLECUSTOMER_DESC, report.getStarttime(),
                report.getEndtime(), rows), customer);
    }

    /**
     * Puts the customer name and its level label into the report parameters; a null customer gives
     * empty strings for both.
     */
    static ReportData customerParameters(ReportData data, RCustomer customer) {
        data.getParameter().put(SingleCustomerAlarmGenerator.CUSTOMERNAME, customer == null ? "" : customer.getName());
        data.getParameter().put(SingleCustomerAlarmGenerator.CUSTOMERLEVEL, customer == null ? "" : ReportDataSupport.label(ReportUtil.customerLevelMap, customer.getCustomerlevel()));
        return data;
    }
}
