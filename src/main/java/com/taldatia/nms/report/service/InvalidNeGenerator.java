/*
 * Configures AbstractReportGenerator for the invalid network element report. It gives the scratch
 * .xls path and the two template paths. The base selects the empty template when parameter "3" is
 * -1 and the regular one otherwise.
 */
package com.taldatia.nms.report.service;

import com.taldatia.nms.report.api.data.ReportData;

import java.io.File;

/**
 *   无效信息统计
 */

public class InvalidNeGenerator extends AbstractReportGenerator {

    /**
     *   Excel文件硬盘保存路径
     */
    private static String TEMPPATH =  "report/InvalidNe/invalidNe.xls";

    /**
     *   空报表路径
     */
    private static File TEMPLATE_EMPTY = new File("report/InvalidNe/Empty_report.jasper");

    /**
     *   非空报表路径
     */
    private static File TEMPLATE = new File("report/InvalidNe/invalidNe.jasper");

    /**
     *   生成pdf报表
     *
     */
    public byte[] generatePdfReport(ReportData data) throws Exception {
        // Always returns null; only generateXlsReport yields bytes.
        return null;
    }

    //get excel saving path
    protected String getTempPath() {
        // This relative path is overwritten on each export.
        return this.TEMPPATH;
    }

    //get empty report path
    protected String getEmptyPath() {
        return this.TEMPLATE_EMPTY.getPath();
    }

    protected String getTemplatePath() {
        // Filled whenever parameter "3" is not -1.
        return this.TEMPLATE.getPath();
    }

    /**
     * Nothing is prepared before filling.
     */
    protected void designTemplate() {
    }
}
