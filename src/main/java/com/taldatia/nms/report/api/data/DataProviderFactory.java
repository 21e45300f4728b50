/*
 * Maps the twelve ReportConst type codes to DataProvider implementations that are loaded by class
 * name through reflection. getDataProvider fills the shared static map through setProviders, reads
 * one entry and then clears the map. Every call therefore creates fresh instances of each provider
 * that loads, and none are kept afterwards. A class that fails to load maps to null, and so does a
 * type that is not registered, so callers must check the result.
 */
package com.taldatia.nms.report.api.data;

import com.taldatia.nms.db.components.service.reportSchedule.ReportConst;

import java.util.HashMap;
import java.util.Map;

public class DataProviderFactory {
    /**
     * Scratch map used only inside getDataProvider; each synchronized call fills it and empties it
     * again.
     */
    private static Map<Integer, DataProvider> providers = new HashMap<Integer, DataProvider>();
    private static void setProviders(){

        DataProvider customerAndRegion = null;
        DataProvider productType = null;
        DataProvider circuitProduct = null;
        DataProvider invalidCircuit = null;
        DataProvider invalidNe = null;
        DataProvider alarmRegion = null;
        DataProvider singCustomerAlarm = null;
        DataProvider singCustomerAlarmDetail = null;
        DataProvider customerSnapshot = null;
        DataProvider customerTrend = null;
        DataProvider businessSnap = null;
        DataProvider businessCustomerSnapshot = null;
        // Each class is loaded separately. If one class is missing or cannot be instantiated, only
        // that provider stays null.
        try {
            customerAndRegion = newProvider("com.taldatia.nms.report.data.CustomerRegionDataProvider");
            productType = newProvider("com.taldatia.nms.report.data.ProductTypeDataProvider");
            circuitProduct = newProvider("com.taldatia.nms.report.data.CricuitProductDataProvider");
            invalidCircuit = newProvider("com.taldatia.nms.report.data.InvalidCricuitDataProvider");
            invalidNe = newProvider("com.taldatia.nms.report.data.InvalidNeDataProvider");
            alarmRegion = newProvider("com.taldatia.nms.report.data.AlarmRegionDataProvider");
            singCustomerAlarm = newProvider("com.taldatia.nms.report.data.SingleCustomerAlarmDataProvider");
            singCustomerAlarmDetail = newProvider("com.taldatia.nms.report.data.SingleCustomerAlarmDetailDataProvider");
            customerSnapshot = newProvider("com.taldatia.nms.report.data.CustomerSnapshortDataProvider");
            customerTrend = newProvider("com.taldatia.nms.report.data.CustomerTrendDataProvider");
            businessSnap = newProvider("com.taldatia.nms.report.data.BusinessSnapshotDataProvider");
            businessCustomerSnapshot = newProvider("com.taldatia.nms.report.data.BusinessCustomerSnapshotDataProvider");
        } catch (Exception e) {

            e.printStackTrace();
        }

        // If two ReportConst values are equal, the later put replaces the earlier provider.
        providers.put(ReportConst.ALARM_CUSTOMER_REGION,customerAndRegion);
        providers.put(ReportConst.ALARM_PRODUCT,productType);
        providers.put(ReportConst.CIRCUIT_PRODUCT,circuitProduct);
        providers.put(ReportConst.INVALID_CIRCUIT,invalidCircuit);
        providers.put(ReportConst.INVALID_NE,invalidNe);
        providers.put(ReportConst.ALARM_PRODUCT_ALAM,alarmRegion);
        providers.put(ReportConst.ALARM_PRODUCT_SINGLECUSTOMER,singCustomerAlarm);
        providers.put(ReportConst.ALARM_PRODUCT_SINGLECUSTOMER_DETAILED,singCustomerAlarmDetail);
        providers.put(ReportConst.SPECTYPE_NETWORKCUSTOMER,customerSnapshot);
        providers.put(ReportConst.CUSTOMER_INCREMENT,customerTrend);
        providers.put(ReportConst.PRODUCT_LEVEL,businessSnap);
        providers.put(ReportConst.PRODUCT_CUS_PTYPE,businessCustomerSnapshot);
    }

    /**
     * Returns a new instance made by the accessible no-argument constructor. If the class is
     * absent, cannot be instantiated or is not a DataProvider, it prints the stack trace and
     * returns null.
     */
    private static DataProvider newProvider(String className){
        try {
            return (DataProvider) Class.forName(className).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Synchronized so concurrent callers cannot fill or clear the shared map under each other.
     * Example: ReportConst.INVALID_NE yields a new InvalidNeDataProvider if that class loads,
     * otherwise null.
     */
    public static synchronized DataProvider getDataProvider(int type){
        setProviders();
        DataProvider provider = providers.get(type);
        // After clearing, only the caller holds the returned provider.
        providers.clear();
        return provider;
    }
}
