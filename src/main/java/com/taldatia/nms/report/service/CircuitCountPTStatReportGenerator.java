/*
 * Serves the customer circuit count report through AbstractReportGenerator. It fixes the scratch
 * .xls path, the empty-result template and the data template. It also names the parameter keys "0"
 * and "1", under which callers pass the query start and end dates. These keys differ from the
 * base's "3" and "title" keys, so the entries do not clash in one map.
 */
package com.taldatia.nms.report.service;

import com.taldatia.nms.report.api.data.ReportData;

import java.io.File;

/**
 *   客户电路统计表
 */

public class CircuitCountPTStatReportGenerator extends AbstractReportGenerator {

    /**
     *   Excel文件硬盘保存路径
     */
    private static String TEMPPATH =  "report/CircuitCount_PT/circuitCount_PT.xls";

    /**
     *   空报表路径
     */
    private static File TEMPLATE_EMPTY = new File("report/CircuitCount_PT/Empty_report.jasper");

    /**
     *   非空报表路径
     */
    private static File TEMPLATE = new File("report/CircuitCount_PT/circuitCountPT_report.jasper");

    /**
     *   保存报表查询起始日期的参数
     */
    public static final String START_DATE = "0";

    /**
     *   保存报表查询结束日期的参数
     */
    public static final String END_DATE = "1";

    /**
     * Left empty; the base still calls it on the non-empty path.
     */
    protected void designTemplate() {

    }

    /**
     *   生成pdf报表
     *
     */

    public byte[] generatePdfReport(ReportData data) throws Exception {
        return null;
    }

    //get excel saving path
    protected String getTempPath() {
        // A relative path. The base's class-level lock means only one generator writes its scratch
        // file at a time.
        return this.TEMPPATH;
    }

    //get empty excel path
    protected String getEmptyPath() {
        return this.TEMPLATE_EMPTY.getPath();
    }

    //get report template path
    protected String getTemplatePath() {
        return this.TEMPLATE.getPath();
    }

}
