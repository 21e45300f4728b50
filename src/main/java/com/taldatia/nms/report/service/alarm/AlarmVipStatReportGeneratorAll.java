/*
 * Builds an Excel report of alarm counts and durations per customer across four severity levels
 * (critical, major, minor, warning) for a date range, and writes it to
 * report/Alarm_Vip/alarm_Vip.xls. createAlarmVipXls loads rows through a reflectively called query
 * method. If no rows come back, it fills the empty-report template. Otherwise it maps each row
 * into an AlarmVipStatisticTableBean, formats durations with convertDate and fills the main
 * template. Both branches export with JRXlsExporter into the same file, close the stream through
 * closeQuietly and report success as a boolean.
 */
package com.taldatia.nms.report.service.alarm;

import com.taldatia.nms.report.api.data.alarm.AlarmImportanceCus;
import com.taldatia.nms.report.api.data.bean.AlarmVipStatisticTableBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.JRXlsExporterParameter;

public class AlarmVipStatReportGeneratorAll {

    /**
     * Splits a millisecond duration into whole days, hours and minutes, dropping leftover seconds;
     * for example 90061000 gives d = 1, h = 25 - 24 = 1, m = 1501 - 1440 - 60 = 1, so the result
     * is 1天1小时1分.
     */
    private static String convertDate(long longDate) {
        long d = longDate / 86400000;
        long h = longDate / 3600000 - d * 24;
        long m = longDate / 60000 - d * 24 * 60 - h * 60;

        return d + "天" + h + "小时" + m  + "分";
    }

    /**
     * Closes the stream only if it was opened and just prints a close failure, so a close error
     * never replaces the boolean result of the export.
     */
    private static void closeQuietly(FileOutputStream output) {
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true after a successful export and false when filling or exporting throws;
     * exceptions from the reflective lookup or the query call sit outside any try block and
     * propagate to the caller.
     */
    public static boolean createAlarmVipXls( String labelName,
                                               String sysName, String areaName, Date startTime, Date endTime) throws Exception {
        List<AlarmVipStatisticTableBean> alarmVipStatisticTableBeans = new ArrayList<AlarmVipStatisticTableBean>();

        // The query class is looked up by reflection
        Class clazz = Class.forName("com.taldatia.nms.report.data.QueryAlarmImportanceCustomerData");

        Method me = clazz.getDeclaredMethod("getAlarmImportanceCustomerData", String.class, String.class, String.class, Date.class, Date.class);

        // The Class object is passed as receiver, which only works if the looked-up method is
        // static, since Method.invoke ignores the receiver for static methods.
        List<AlarmImportanceCus> list = (List<AlarmImportanceCus>) me.invoke(clazz, labelName, sysName, areaName, startTime, endTime);

        // A null or empty result takes this branch and always returns from it, so the mapping loop
        // below only runs on a non-empty list.
        if (list == null || list.size() == 0) {

            // No data: export the empty report template
            long start = System.currentTimeMillis();
            File reportFile = new File("report/Alarm_Vip/Empty_report.jasper");
            FileOutputStream output = null;
            try {
                Calendar bc = Calendar.getInstance();
                bc.setTime(startTime);
                int beginYear = bc.get(Calendar.YEAR);
                // Calendar months are zero-based, hence the +1; all these fields use the default
                // time zone of Calendar.getInstance.
                int beginMonth = (bc.get(Calendar.MONTH) + 1);
                int beginDay = bc.get(Calendar.DAY_OF_MONTH);

                Calendar ec = Calendar.getInstance();
                ec.setTime(endTime);
                int endYear = ec.get(Calendar.YEAR);
                int endMonth = (ec.get(Calendar.MONTH) + 1);
                int endDay = ec.get(Calendar.DAY_OF_MONTH);


                // Built as year年month月day日~year年month月day日 for start and end, without the
                // report-name suffix the main branch appends.
                String sheetName = "" + beginYear + "年" + "" + beginMonth + "月" + "" + beginDay + "日" + "~" +
                        "" + endYear + "年" + "" + endMonth + "月" + "" + endDay + "日"  ;
                Map parameterMain = new HashMap();
                parameterMain.put("Title", sheetName);
                parameterMain.put("Empty", "当前时间段内无告警信息！");

                // The bean list is still empty here, so the template is filled with no rows and
                // only the Title and Empty parameters.
                JasperPrint jasperPrint = JasperFillManager.fillReport(reportFile.getPath(), parameterMain,
                        new JRBeanCollectionDataSource(alarmVipStatisticTableBeans));

                JRXlsExporter exporter = new JRXlsExporter();
                exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
                // Same output file as the main branch, so each call overwrites the previous
                // report.
                output = new FileOutputStream("report/Alarm_Vip/alarm_Vip.xls");
                exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, output);
                // The elapsed time is printed before exportReport runs, so it excludes the export
                // itself.
                System.err.println("Excel创建成功，creation time:" + (System.currentTimeMillis() - start));

                // Removes blank rows between records and leaves cells without a forced white
                // background; the main branch sets the same options.
                exporter.setParameter(JRXlsExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
                exporter.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.FALSE);
                exporter.setParameter(JRXlsExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.FALSE);
                exporter.exportReport();

                return true;
            } catch (Exception e) {
                e.printStackTrace();
                // Failures are printed and turned into false; the finally block still closes any
                // stream that was opened.
                return false;
            } finally {
                closeQuietly(output);
            }

        }


        for (int i = 0; list != null && list.size() > 0 && i < list.size(); i++) {
            AlarmImportanceCus ac = list.get(i);

            AlarmVipStatisticTableBean alarmVip = new AlarmVipStatisticTableBean();

            String customerName = ac.getCustomerName();

            // Counts stay as Integer, while each duration is turned into a day/hour/minute string
            // by convertDate for display.
            Integer alarmCountLevel1 = ac.getCriticalCount();
            long alarmTimeLevel1 = ac.getCriticalLong();

            Integer alarmCountLevel2 = ac.getMajorCount();
            long alarmTimeLevel2 = ac.getMajorLong();

            Integer alarmCountLevel3 = ac.getMinorCount();
            long alarmTimeLevel3 = ac.getMinorLong();

            Integer alarmCountLevel4 = ac.getWarningCount();
            long alarmTimeLevel4 = ac.getWarningLong();

            alarmVip.setCustomerName(customerName);

            alarmVip.setAlarmCountLevel1(alarmCountLevel1);
            alarmVip.setAlarmTimeLevel1(convertDate(alarmTimeLevel1));

            alarmVip.setAlarmCountLevel2(alarmCountLevel2);
            alarmVip.setAlarmTimeLevel2(convertDate(alarmTimeLevel2));

            alarmVip.setAlarmCountLevel3(alarmCountLevel3);
            alarmVip.setAlarmTimeLevel3(convertDate(alarmTimeLevel3));

            alarmVip.setAlarmCountLevel4(alarmCountLevel4);
            alarmVip.setAlarmTimeLevel4(convertDate(alarmTimeLevel4));

            alarmVipStatisticTableBeans.add(alarmVip);
        }


        long start = System.currentTimeMillis();
        File reportFile = new File("report/Alarm_Vip/alarmVip_report.jasper");
        FileOutputStream output = null;
        try {
            Calendar bc = Calendar.getInstance();
            bc.setTime(startTime);
            int beginYear = bc.get(Calendar.YEAR);
            int beginMonth = (bc.get(Calendar.MONTH) + 1);
            int beginDay = bc.get(Calendar.DAY_OF_MONTH);

            Calendar ec = Calendar.getInstance();
            ec.setTime(endTime);
            int endYear = ec.get(Calendar.YEAR);
            int endMonth = (ec.get(Calendar.MONTH) + 1);
            int endDay = ec.get(Calendar.DAY_OF_MONTH);


            // This one string serves both as the Title parameter and as the single sheet name,
            // including the report-name suffix.
            String sheetName = "" + beginYear + "年" + "" + beginMonth + "月" + "" + beginDay + "日" + "~" +
                    "" + endYear + "年" + "" + endMonth + "月" + "" + endDay + "日"  +"告警按重要客户统计报表";

            List nl = new ArrayList();
            nl.add(sheetName);
            Map parameterMain = new HashMap();
            parameterMain.put("Title", sheetName);
            JRDataSource dataSource = new JRBeanCollectionDataSource(alarmVipStatisticTableBeans);

            // JRBeanCollectionDataSource reads each bean by property name, so the template's field
            // names must match the AlarmVipStatisticTableBean properties.
            JasperPrint jasperPrint = JasperFillManager.fillReport(reportFile.getPath(), parameterMain, dataSource);
            System.err.println("Excel创建成功，creation time:" + (System.currentTimeMillis() - start));
            JRXlsExporter exporter = new JRXlsExporter();

            exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
            output = new FileOutputStream("report/Alarm_Vip/alarm_Vip.xls");
            exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, output);

            exporter.setParameter(JRXlsExporterParameter.IS_REMOVE_EMPTY_SPACE_BETWEEN_ROWS, Boolean.TRUE);
            // Names the only sheet; with IS_ONE_PAGE_PER_SHEET false, all pages go onto that
            // sheet.
            exporter.setParameter(JRXlsExporterParameter.SHEET_NAMES, (new String[]{sheetName}));
            exporter.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.FALSE);
            exporter.setParameter(JRXlsExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.FALSE);

            exporter.exportReport();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(output);
        }

    }
}
