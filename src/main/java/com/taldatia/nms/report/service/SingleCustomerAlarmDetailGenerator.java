/*
 * Supplies AbstractReportGenerator with the paths for the alarm detail report of a single
 * customer. The base exports to TEMPPATH and reads the bytes back. It fills the empty template
 * when parameter "3" is -1 and the detail template otherwise. The class also defines parameter-map
 * keys for the title, customer name and customer level.
 */
package com.taldatia.nms.report.service;

import com.taldatia.nms.report.api.data.ReportData;

import java.io.File;

/**
 *   告警信息明细报表
 */
public class SingleCustomerAlarmDetailGenerator extends AbstractReportGenerator {

    /**
     *   Excel文件硬盘保存路径
     */
    private static String TEMPPATH =  "report/SingleCustomerAlarmDetail/SingleCustomerAlarmDetail.xml";

    /**
     *   空报表路径
     */
    private static File TEMPLATE_EMPTY = new File("report/SingleCustomerAlarmDetail/Empty_report.jasper");

    /**
     *   非空报表路径
     */
    private static File TEMPLATE = new File("report/SingleCustomerAlarmDetail/SingleCustomerAlarmDetail.jasper");

    /**
     * Equals the base TITLE, "title"; the base also uses this parameter's value as the sheet name.
     */
    public static final String TITLE =  "title";

    /**
     * Key of the customer name entry in the report parameter map.
     */
    public static final String CUSTOMERNAME = "customerName";

    /**
     * Key of the customer level entry in the same map.
     */
    public static final String CUSTOMERLEVEL = "customerLevel";

    /**
     *   生成pdf报表
     *
     */

    public byte[] generatePdfReport(ReportData data) throws Exception {
        // Always null; no PDF is built.
        return null;
    }

    //get excel saving path
    protected String getTempPath() {
        // Relative path; each export of this report overwrites the file.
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
     * A no-op, so the compiled template is filled unchanged.
     */
    protected void designTemplate() {

    }
}
