package com.taldatia.nms.report.api.data;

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

/**
 * Generators are created once, when the class loads, and the same instances are returned on every
 * lookup.
 */
public class ReportGeneratorFactory {
    private static Map<Integer, ReportGenerator> generator = new HashMap<Integer, ReportGenerator>();
    static{
        // Type codes match DataProviderFactory. Codes 31 and 40 have no generator.
        generator.put(32,new AlarmCTRReportGenerator());
        generator.put(33,new AlarmPTReportGenerator());
        generator.put(34,new CircuitCountPTStatReportGenerator());
        generator.put(35,new InvalidCircuitReportGenerator());
        generator.put(36,new InvalidNeGenerator());
        generator.put(37,new AlarmRegionGenerator());
        generator.put(38,new SingleCustomerAlarmGenerator());
        generator.put(39,new SingleCustomerAlarmDetailGenerator());

        generator.put(27,new CustomerSnapshotGenerator());
        generator.put(28,new CustomerTrendGenerator());
        generator.put(29,new BusinessSnapshotGenerator());
        generator.put(30,new BusinessCustomerSnapshotGenerator());
    }
    /**
     * Returns null for an unmapped type and for a null argument.
     */
    public static ReportGenerator getReportGenerator(Integer type){
        return generator.get(type);
    }
}
