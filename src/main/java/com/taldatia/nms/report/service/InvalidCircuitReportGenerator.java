/*
 * Configures AbstractReportGenerator for the invalid circuit report. It names the .xls scratch
 * file that each export is written to and read back from. It also names the two templates, an
 * empty one used when parameter "3" is -1 and the regular one otherwise.
 */
package com.taldatia.nms.report.service;

import com.taldatia.nms.report.api.data.ReportData;

import java.io.File;

/**
 *   无效信息统计
 */

public class InvalidCircuitReportGenerator extends AbstractReportGenerator {

    /**
     *   Excel文件硬盘保存路径
     */
    private static String TEMPPATH =  "report/InvalidCircuit/invalidCircuit.xls";

    /**
     *   空报表路径
     */
    private static File TEMPLATE_EMPTY = new File("report/InvalidCircuit/Empty_report.jasper");

    /**
     *   非空报表路径
     */
    private static File TEMPLATE = new File("report/InvalidCircuit/invalidCircuit.jasper");

    /**
     *   生成pdf报表
     *
     */
    public byte[] generatePdfReport(ReportData data) throws Exception {
        // No PDF; always null.
        return null;
    }

    //get excel saving path
    protected String getTempPath() {
        // Every export of this report reuses and overwrites this file.
        return this.TEMPPATH;
    }

    //get empty report path
    protected String getEmptyPath() {
        return this.TEMPLATE_EMPTY.getPath();
    }

    protected String getTemplatePath() {
        // Used on the non-empty path, right after designTemplate runs.
        return this.TEMPLATE.getPath();
    }

    /**
     * Empty, so the compiled template is filled as it is.
     */
    protected void designTemplate() {
    }
}
