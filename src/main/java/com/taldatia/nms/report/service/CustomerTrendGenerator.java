/*
 * Hands AbstractReportGenerator the files for the customer trend report: a scratch export path
 * plus the empty and non-empty templates. The base picks between the templates using parameter
 * "3", where -1 selects the empty one. PDF output is not produced.
 */
package com.taldatia.nms.report.service;

import com.taldatia.nms.report.api.data.ReportData;

import java.io.File;

/**
 *   客户变化趋势统计
 */
public class CustomerTrendGenerator extends AbstractReportGenerator {

    /**
     *   Excel文件硬盘保存路径
     */
    private static String TEMPPATH =  "report/CustomerTrend/CustomerTrend.xml";

    /**
     *   空报表路径
     */
    private static File TEMPLATE_EMPTY = new File("report/CustomerTrend/Empty_report.jasper");

    /**
     *   非空报表路径
     */
    private static File TEMPLATE = new File("report/CustomerTrend/CustomerTrend.jasper");
    /**
     *   生成pdf报表
     *
     */

    public byte[] generatePdfReport(ReportData data) throws Exception {
        // Returns null regardless of data.
        return null;
    }

    //get excel path
    protected String getTempPath() {
        // Relative to the working directory; each export overwrites this file.
        return this.TEMPPATH;
    }

    //get empty report path
    protected String getEmptyPath() {
        return this.TEMPLATE_EMPTY.getPath();
    }

    protected String getTemplatePath() {
        // Filled whenever parameter "3" is anything but -1.
        return this.TEMPLATE.getPath();
    }

    /**
     * No-op; the base calls it before filling the template.
     */
    protected void designTemplate() {

    }
}
