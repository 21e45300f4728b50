package com.taldatia.nms.report.service;

import com.taldatia.nms.report.api.data.ReportData;

/**
 * Mock ReportGenerator
 */
public class MockReportGenerator extends AbstractReportGenerator {


    private static String TEMPPATH = "Alarm_CTR/alarm_CTR.xls";

    protected void designTemplate() {

    }

    protected String getEmptyPath() {
        // Null here, so no template file is named for the empty case.
        return null;
    }

    protected String getTempPath() {
        return null;
    }

    protected String getTemplatePath() {
        return null;
    }

    public byte[] generatePdfReport(ReportData data) throws Exception {
        return null;
    }

}
