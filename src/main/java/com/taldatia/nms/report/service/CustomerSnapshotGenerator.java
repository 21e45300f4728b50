/*
 * Points AbstractReportGenerator at the files for the customer information snapshot report. The
 * base fills the empty template when parameter "3" is -1 and the main template otherwise. It then
 * exports to TEMPPATH and returns that file's bytes. The PDF method and the template hook
 * contribute nothing.
 */
package com.taldatia.nms.report.service;

import com.taldatia.nms.report.api.data.ReportData;

import java.io.File;

/**
 *   客户信息快照报表
 */
public class CustomerSnapshotGenerator extends AbstractReportGenerator {

    /**
     *   Excel文件硬盘保存路径
     */
    private static String TEMPPATH =  "report/CustomerSnapshot/CustomerSnapshot.xml";

    /**
     *   空报表路径
     */
    private static File TEMPLATE_EMPTY = new File("report/CustomerSnapshot/Empty_report.jasper");

    /**
     *   非空报表路径
     */
    private static File TEMPLATE = new File("report/CustomerSnapshot/CustomerSnapshot.jasper");

    /**
     *   生成pdf报表
     *
     */

    public byte[] generatePdfReport(ReportData data) throws Exception {
        // Always null; only the XLS export is implemented.
        return null;
    }

    //get excel saving path
    protected String getTempPath() {
        // The base writes the export here and reads it back; each call overwrites the file.
        return this.TEMPPATH;
    }

    //get empty report path
    protected String getEmptyPath() {
        return this.TEMPLATE_EMPTY.getPath();
    }

    //get report template path;
    protected String getTemplatePath() {
        return this.TEMPLATE.getPath();
    }

    /**
     * Empty hook, so the compiled template is used without changes.
     */
    protected void designTemplate() {

    }
}
