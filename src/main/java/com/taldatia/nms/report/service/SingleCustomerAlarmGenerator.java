/*
 * Supplies AbstractReportGenerator with the three paths for a single-customer alarm report: a
 * working xml file, an empty-report template and the main compiled template. Each path is
 * relative, so it resolves against the process working directory.
 */
package com.taldatia.nms.report.service;

import com.taldatia.nms.report.api.data.ReportData;

import java.io.File;

public class SingleCustomerAlarmGenerator extends AbstractReportGenerator {
    private static String TEMPPATH = "report/SingleCustomerAlarm/SingleCustomerAlarm.xml";

    private static File TEMPLATE_EMPTY = new File("report/SingleCustomerAlarm/Empty_report.jasper");
    private static File TEMPLATE = new File("report/SingleCustomerAlarm/SingleCustomerAlarm.jasper");
    public static final String TITLE = "title";
    public static final String CUSTOMERNAME = "customerName";
    public static final String CUSTOMERLEVEL = "customerLevel";


    @Override
    public byte[] generatePdfReport(ReportData reportData) throws Exception {
        return null;
    }

    @Override
    protected void designTemplate() {

    }

    @Override
    protected String getTempPath() {
        return TEMPPATH;
    }

    @Override
    protected String getEmptyPath() {
        // Returns the relative string given to File, so nothing checks here that the template
        // exists.
        return TEMPLATE_EMPTY.getPath();
    }

    @Override
    protected String getTemplatePath() {
        return TEMPLATE.getPath();
    }
}
