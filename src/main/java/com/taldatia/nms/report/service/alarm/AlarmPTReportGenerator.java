/*
 * Supplies AbstractReportGenerator with the relative paths for the alarm PT report: an xls working
 * file, an empty-report template and the main compiled template, all resolved against the process
 * working directory.
 */
package com.taldatia.nms.report.service.alarm;

import com.taldatia.nms.report.api.data.ReportData;
import com.taldatia.nms.report.service.AbstractReportGenerator;

import java.io.File;

public class AlarmPTReportGenerator extends AbstractReportGenerator {
    private static String TEMPPATH = "report/Alarm_PT/alarmPT_report.xls";

    private static File TEMPLATE_EMPTY = new File("report/Alarm_PT/Empty_report.jasper");
    private static File TEMPLATE = new File("report/Alarm_PT/alarmPT_report.jasper");
    /**
     * These two constants are only declared here; no method in this class reads them.
     */
    public static final String START_DATE = "0";
    public static final String END_DATE = "1";

    @Override
    protected void designTemplate() {

    }

    @Override
    public byte[] generatePdfReport(ReportData reportData) throws Exception {
        return null;
    }

    @Override
    protected String getEmptyPath() {
        return TEMPLATE_EMPTY.getPath();
    }

    @Override
    protected String getTempPath() {
        return TEMPPATH;
    }

    @Override
    protected String getTemplatePath() {
        return TEMPLATE.getPath();
    }
}
