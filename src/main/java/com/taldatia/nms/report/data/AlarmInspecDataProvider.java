/*
 * Queries the current alarms that overlap the report period and writes one sheet holding a header
 * row and one row per alarm. It saves the sheet to a fixed relative path and reopens that file for
 * reading. The caller receives the open stream and must close it.
 */
package com.taldatia.nms.report.data;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.report.api.data.DataStreamProvider;
import com.taldatia.nms.report.util.ReportUtil;
import com.taldatia.nms.valueobject.alarm.Curralarm;
import com.taldatia.nms.valueobject.domain.Report;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Type 40, alarm inspection: a workbook of the alarms in the current alarm table that were active
 * in the report's period (name, device, level, times, customers hit), written to
 * report/AlarmInspec/alarmInspec.xls and handed back as a stream of that file.
 */
public class AlarmInspecDataProvider implements DataStreamProvider {
    private static Log logger = LogFactory.getLog(AlarmInspecDataProvider.class);

    /**
     * The path is relative to the working directory and is the same file for every report, so each
     * call overwrites the previous workbook.
     */
    static final String PATH = "report/AlarmInspec/alarmInspec.xls";

    public FileInputStream getReportStreamData(Report report) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("date1", report.getStarttime());
            params.put("date2", report.getEndtime());
            HSSFWorkbook workbook = new HSSFWorkbook();
            HSSFSheet sheet = workbook.createSheet("告警巡检报表");
            String[] head = {"告警名称", "网元", "告警级别", "发生时间", "清除时间", "影响客户"};
            HSSFRow row = sheet.createRow(0);
            for (int i = 0; i < head.length; i++)
                row.createCell(i).setCellValue(head[i]);
            // Starts at 1 because row 0 holds the header.
            int n = 1;
            // An alarm counts if it began by the period end and was not cleared before the period
            // start. For a period from the 1st to the 2nd, this takes an alarm raised the day
            // before and cleared on the 1st, and also one still uncleared. Rows come out oldest
            // first.
            for (Object o : JpaClient.getInstance().findObjects("select a from Curralarm a where a.firstoccurrence <= :date2"
                    + " and (a.deletedat is null or a.deletedat >= :date1) order by a.firstoccurrence", null, params, null, null)) {
                Curralarm alarm = (Curralarm) o;
                row = sheet.createRow(n++);
                row.createCell(0).setCellValue(alarm.getSummary());
                row.createCell(1).setCellValue(alarm.getMename());
                row.createCell(2).setCellValue(ReportDataSupport.label(ReportUtil.alarmLevelMap, alarm.getSeverity()));
                // Missing times become empty cells instead of failing the format call.
                row.createCell(3).setCellValue(alarm.getFirstoccurrence() == null ? "" : format.format(alarm.getFirstoccurrence()));
                row.createCell(4).setCellValue(alarm.getDeletedat() == null ? "" : format.format(alarm.getDeletedat()));
                row.createCell(5).setCellValue(alarm.getCustomer());
            }
            File file = new File(PATH);
            // Creates report/AlarmInspec when it is absent. The result is ignored, so a failure
            // shows up only when the output stream opens.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                workbook.write(out);
            } finally {
                // Closing before reopening puts the whole workbook on disk before it is read back.
                out.close();
            }
            return new FileInputStream(file);
        } catch (Exception e) {
            logger.error(e, e);
            // Any failure, whether in the query, the file or the workbook, is logged and rethrown
            // unchecked, so no partial stream is returned.
            throw new RuntimeException(e);
        }
    }
}
