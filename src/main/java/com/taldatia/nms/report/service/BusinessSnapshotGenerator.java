/*
 * Provides the relative file paths that AbstractReportGenerator needs for the business snapshot
 * report. One file is used as the scratch file for the exported workbook. The other two are
 * templates: one for an empty result, chosen when parameter "3" is -1, and one for data.
 */
package com.taldatia.nms.report.service;

import com.taldatia.nms.report.api.data.ReportData;

import java.io.File;

/**
 *   业务快照统计报表
 */
public class BusinessSnapshotGenerator extends AbstractReportGenerator {

    /**
     *   Excel文件硬盘保存路径
     */
    private static String TEMPPATH =  "report/BusinessSnapshot/BusinessSnapshot.xml";

    /**
     *   空报表路径
     */
    private static File TEMPLATE_EMPTY = new File("report/BusinessSnapshot/Empty_report.jasper");

    /**
     *   非空报表路径
     */
    private static File TEMPLATE = new File("report/BusinessSnapshot/BusinessSnapshot.jasper");

    /**
     *   生成pdf报表
     *
     */

    public byte[] generatePdfReport(ReportData data) throws Exception {
        // Returns null every time; callers get report bytes only from generateXlsReport.
        return null;
    }

    //get excel saving path
    protected String getTempPath() {
        // The exported workbook is written here and then read back whole; each new export replaces
        // it.
        return this.TEMPPATH;
    }

    //get empty report path
    protected String getEmptyPath() {
        return this.TEMPLATE_EMPTY.getPath();
    }

        //get report template path
    protected String getTemplatePath() {
        return this.TEMPLATE.getPath();
    }

    /**
     * Nothing to prepare, so the template file is filled unchanged.
     */
    protected void designTemplate() {

    }
}
