/*
 * Gives AbstractReportGenerator the file locations for the alarm-by-region report. These are the
 * file the XLS export is written to and read back from, the template filled when parameter "3" is
 * -1, and the template filled otherwise. PDF generation returns null, and designTemplate does
 * nothing, so the compiled template is filled as it is.
 */
package com.taldatia.nms.report.service;

import com.taldatia.nms.report.api.data.ReportData;

import java.io.File;

/**
 *   按区域统计报表
 */
public class AlarmRegionGenerator extends AbstractReportGenerator {

    /**
     *   Excel文件硬盘保存路径
     */
    private static String TEMPPATH =  "report/AlarmRegion/AlarmRegion.xml";

    /**
     *   空报表路径
     */
    private static File TEMPLATE_EMPTY = new File("report/AlarmRegion/Empty_report.jasper");

    /**
     *   非空报表路径
     */
    private static File TEMPLATE = new File("report/AlarmRegion/AlarmRegion.jasper");

    /**
     * Has the same value, "title", as the base TITLE; exportXLSReport reads the sheet name from
     * that parameter.
     */
    public static final String TITLE =  "title";

    /**
     *   保存报表查询参数 告警级别
     */
    public static final String LEVEL = "alarmLevel";

    /**
     *   生成pdf报表
     *
     */

    public byte[] generatePdfReport(ReportData data) throws Exception {
        return null;
    }

    //get excel saving path
    protected String getTempPath() {
        // This is a relative path, resolved against the working directory. Every export of this
        // report overwrites the same file.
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

    protected void designTemplate() {

    }
}
