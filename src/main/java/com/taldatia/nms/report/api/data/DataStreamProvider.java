/*
 * Contract that returns a FileInputStream holding the data for a given Report.
 */
package com.taldatia.nms.report.api.data;

import com.taldatia.nms.valueobject.domain.Report;

import java.io.FileInputStream;

public interface DataStreamProvider {
	public FileInputStream getReportStreamData(Report report);
}
