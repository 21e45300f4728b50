/*
 * Renders one ReportData as the bytes of an Excel or PDF report, with either method free to throw.
 */
package com.taldatia.nms.report.api;

import com.taldatia.nms.report.api.data.ReportData;

public interface ReportGenerator {
    public byte[]  generateXlsReport(ReportData data) throws Exception;
    public byte[]  generatePdfReport(ReportData data) throws Exception;
}
