/*
 * Contract that turns a Report into the ReportData built for it.
 */
package com.taldatia.nms.report.api.data;

import com.taldatia.nms.valueobject.domain.Report;

public interface DataProvider {
    public ReportData getReportData(Report report);
}
