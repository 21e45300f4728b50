/*
 * Maps the same twelve ReportConst type codes used by DataProviderFactory to ReportGenerator
 * objects. Unlike the provider factories, this class builds the generators once, when it
 * initialises, and returns the same instance to every caller for a given type. Any state a
 * generator holds is therefore shared across reports and threads.
 */
package com.taldatia.nms.report.api.data;

import com.taldatia.nms.db.components.service.reportSchedule.ReportConst;
import com.taldatia.nms.report.api.ReportGenerator;
import com.taldatia.nms.report.service.AlarmRegionGenerator;
import com.taldatia.nms.report.service.BusinessCustomerSnapshotGenerator;
import com.taldatia.nms.report.service.BusinessSnapshotGenerator;
import com.taldatia.nms.report.service.CircuitCountPTStatReportGenerator;
import com.taldatia.nms.report.service.CustomerSnapshotGenerator;
import com.taldatia.nms.report.service.CustomerTrendGenerator;
import com.taldatia.nms.report.service.InvalidCircuitReportGenerator;
import com.taldatia.nms.report.service.InvalidNeGenerator;
import com.taldatia.nms.report.service.SingleCustomerAlarmDetailGenerator;
import com.taldatia.nms.report.service.SingleCustomerAlarmGenerator;
import com.taldatia.nms.report.service.alarm.AlarmCTRReportGenerator;
import com.taldatia.nms.report.service.alarm.AlarmPTReportGenerator;

import java.util.HashMap;
import java.util.Map;

public class ReportGeneratorFactory {
    /**
     * Only the static block writes this map and getReportGenerator only reads it, so the map does
     * not change after class initialisation.
     */
    private static Map<Integer, ReportGenerator> generator = new HashMap<Integer, ReportGenerator>();
    static{
        // A generator constructor that throws here makes class initialisation fail, and later uses
        // of this class then fail as well.
        generator.put(ReportConst.ALARM_CUSTOMER_REGION,new AlarmCTRReportGenerator());
        generator.put(ReportConst.ALARM_PRODUCT,new AlarmPTReportGenerator());
        generator.put(ReportConst.CIRCUIT_PRODUCT,new CircuitCountPTStatReportGenerator());
        generator.put(ReportConst.INVALID_CIRCUIT,new InvalidCircuitReportGenerator());
        generator.put(ReportConst.INVALID_NE,new InvalidNeGenerator());
        generator.put(ReportConst.ALARM_PRODUCT_ALAM,new AlarmRegionGenerator());
        generator.put(ReportConst.ALARM_PRODUCT_SINGLECUSTOMER,new SingleCustomerAlarmGenerator());
        generator.put(ReportConst.ALARM_PRODUCT_SINGLECUSTOMER_DETAILED,new SingleCustomerAlarmDetailGenerator());

        generator.put(ReportConst.SPECTYPE_NETWORKCUSTOMER,new CustomerSnapshotGenerator());
        generator.put(ReportConst.CUSTOMER_INCREMENT,new CustomerTrendGenerator());
        generator.put(ReportConst.PRODUCT_LEVEL,new BusinessSnapshotGenerator());
        generator.put(ReportConst.PRODUCT_CUS_PTYPE,new BusinessCustomerSnapshotGenerator());
    }
    /**
     * Returns null for an unregistered type and for a null argument, since HashMap accepts null as
     * a lookup key.
     */
    public static ReportGenerator getReportGenerator(Integer type){
        return generator.get(type);
    }
}
