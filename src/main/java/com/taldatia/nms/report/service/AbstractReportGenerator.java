package com.taldatia.nms.report.service;

import com.taldatia.nms.report.api.ReportGenerator;
import com.taldatia.nms.report.api.data.ReportData;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.JRXlsExporterParameter;

/**
 *   Excel report generator
 */
public abstract class AbstractReportGenerator implements ReportGenerator {

    /**
     * Parameter key whose value becomes the Excel sheet name.
     */
    public static final String TITLE = "title";

    /**
     *   Parameter to distinguish whether it's empty or not
     *   If it's -1,it's empty,the other valuse is not empty
     */
    public static final String TEMP_PARAMETER = "3";

    public static final String EMPTY = "empty";

    /**
     *   Abstract function to get Excel hard disk saving path
     *
     */
    protected abstract String getTempPath();

    /**
     *   Abstract function to get empty Excel path
     *
     */
    protected abstract String getEmptyPath();

    /**
     *   Abstract function to get report template path
     *
     */
    protected abstract String getTemplatePath();

    /**
     *    The abstract function of designing template
     */
    protected abstract void designTemplate();


    /**
     *   Generate Excel report
     *
     */

    public byte[] generateXlsReport(ReportData data) throws Exception {
        //parameter parse
        if((Integer)(data.getParameter()).get(TEMP_PARAMETER) == -1){

            // The parameter map must hold an Integer under TEMP_PARAMETER. -1 selects the empty
            // template and skips designTemplate.
            JRXlsExporter exporter = getXlsExporter();
            JasperPrint print = getPrint(data, getEmptyPath());

            return exportXLSReport(exporter, print, data);

        }else{
            // Called before filling so a subclass can prepare its template first.
            designTemplate();
            JRXlsExporter exporter = getXlsExporter();
            JasperPrint print = getPrint(data,getTemplatePath());

            return exportXLSReport(exporter, print, data);

        }

    }

    /**
     *   Generate completed report according to report template and data
     */
    protected JasperPrint getPrint(ReportData data, String path)
            throws Exception {
        // The path names a compiled template file. All request parameters, including TITLE and
        // TEMP_PARAMETER, are passed to the fill.
        JasperPrint jasperPrint;
        //the data for report
        JRDataSource dateSource = data.getData();
        //the parameter for report
        Map<String, Object> parameter = data.getParameter();
        //report filling
        jasperPrint = JasperFillManager.fillReport(path, parameter, dateSource);
        return jasperPrint;
    }

    /**
     *    Create Excel exporter object and initialize it
     *
     */
    protected JRXlsExporter getXlsExporter() {
       // The timing covers construction only and is written to stderr.
       long start = System.currentTimeMillis();
       JRXlsExporter exporter = new JRXlsExporter();
       System.err.println("Excel创建成功，creation time:" + (System.currentTimeMillis() - start));
       //export parameter
       exporter.setParameter(JRXlsExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);

       // Puts every page on one sheet, which matches the single sheet name set in exportXLSReport.
       exporter.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.FALSE);

       exporter.setParameter(JRXlsExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.FALSE);

       return exporter;
    }

    /**
     *   Export Excel report.
     *
     */
    protected byte[] exportXLSReport(JRXlsExporter exporter, JasperPrint print, ReportData data) throws Exception {
        //set report object that need to be exported
        exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
        //take sheet name
        String sheetName = (String)data.getParameter().get(TITLE);
        // A single name, because all pages go on one sheet.
        exporter.setParameter(JRXlsExporterParameter.SHEET_NAMES, new String[] {sheetName});

        synchronized (AbstractReportGenerator.class) {
        //set saving path and name of exported report object 
        FileOutputStream output = new FileOutputStream(this.getTempPath());
        try {
            //set exporter output parameter
            exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, output);
            //export Excel report
            exporter.exportReport();
        } finally {
            // Closed before reopening so the read sees the whole export. The same temp file is
            // overwritten by each report of a subclass.
            output.close();
        }

        //read Excel report object which has been exported
        FileInputStream fis = new FileInputStream(getTempPath());
        //set byte array of Excel report file
        byte[] ar = new byte[fis.available()];
        //read Excel file bytes into byte array 
        fis.read(ar);
        fis.close();

        // The temp file stays on disk after its bytes are returned.
        return ar;
        }
    }
}
