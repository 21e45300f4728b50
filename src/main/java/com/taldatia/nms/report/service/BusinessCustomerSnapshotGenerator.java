/*
 * Supplies AbstractReportGenerator with the paths for the business-customer snapshot report. The
 * base writes each export to TEMPPATH and reads it back, filling Empty_report.jasper when
 * parameter "3" is -1 and BusinessCustomerSnapshot.jasper otherwise. Only the XLS route produces
 * bytes.
 */
package com.taldatia.nms.report.service;

import com.taldatia.nms.report.api.data.ReportData;

import java.io.File;

/**
 *   业务客户快照统计报表
 */
public class BusinessCustomerSnapshotGenerator extends AbstractReportGenerator {

    /**
     *   Excel文件硬盘保存路径
     */
    private static String TEMPPATH =  "report/BusinessCustomerSnapshot/BusinessCustomerSnapshot.xml";

    /**
     *   空报表路径
     */
    private static File TEMPLATE_EMPTY = new File("report/BusinessCustomerSnapshot/Empty_report.jasper");

    /**
     *   非空报表路径
     */
    private static File TEMPLATE = new File("report/BusinessCustomerSnapshot/BusinessCustomerSnapshot.jasper");

    /**
     *   生成pdf报表
     *
     */

    public byte[] generatePdfReport(ReportData data) throws Exception {
        // Always null; no PDF is produced.
        return null;
    }

    //get excel path
    protected String getTempPath() {
        // This path is shared by every export of this report, so each run overwrites the last.
        return this.TEMPPATH;
    }

    //get empty report path
    protected String getEmptyPath() {
        return this.TEMPLATE_EMPTY.getPath();
    }

    //get template path
    protected String getTemplatePath() {
        return this.TEMPLATE.getPath();
    }

    /**
     * The base calls this before filling the non-empty template. It is a no-op here.
     */
    protected void designTemplate() {

    }
}
