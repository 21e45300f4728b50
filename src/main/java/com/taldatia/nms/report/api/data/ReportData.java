package com.taldatia.nms.report.api.data;

import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;

/**
 * What a DataProvider hands to a ReportGenerator: the rows of the report and the fill parameters
 * ("3" = AbstractReportGenerator.TEMP_PARAMETER, -1 for an empty report; "title" = sheet name; and
 * the keys of the report type).
 */
public class ReportData {
    private JRDataSource data;
    private Map<String, Object> parameter = new HashMap<String, Object>();

    public ReportData(JRDataSource data, Map<String, Object> parameter) {
        this.data = data;
        this.parameter = parameter;
    }

    public JRDataSource getData() {
        return data;
    }

    public Map<String, Object> getParameter() {
        return parameter;
    }
}
