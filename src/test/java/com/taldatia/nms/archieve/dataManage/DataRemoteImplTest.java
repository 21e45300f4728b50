/*
 * Exercises the archive service on in-memory H2, with the export directory pointed at a JUnit
 * temporary folder. Data is addressed by category name: 日志 for the log table and 告警 for the
 * current alarms. Exported files land in a subfolder named after the category. Both tests set the
 * same database URL, so they share one in-memory database that DB_CLOSE_DELAY=-1 keeps alive.
 */
package com.taldatia.nms.archieve.dataManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.alarm.Curralarm;
import com.taldatia.nms.valueobject.sys.Log;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Archiving the log table: export to a text file in the export directory (the setting
 * nms.data.logfile.dir), the listing of exported files, count and purge; the same for the alarms of
 * a range of days.
 */
public class DataRemoteImplTest {
    /**
     * A class rule, so the folder exists for the whole class and both tests export into it.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void exportsListsAndPurgesTheLog() throws Exception {
        System.setProperty("nms.db.url", "jdbc:h2:mem:archive;DB_CLOSE_DELAY=-1;MODE=Oracle");
        // Set in each test before the service is created, so exports go under the temporary
        // folder.
        System.setProperty("nms.data.logfile.dir", folder.getRoot().getAbsolutePath());
        for (int i = 1; i <= 2; i++) {
            Log log = new Log();
            log.setDn("LOG-" + i);
            log.setContent("内容" + i);
            log.setTime(new Date());
            JpaClient.getInstance().saveObject(-1L, log);
        }
        DataRemoteImpl data = new DataRemoteImpl();

        assertEquals(2, data.getAllDataNum("日志").size());
        // Exporting the whole log with the 导出 operation and null extra arguments returns the two
        // exported rows.
        assertEquals(2, data.copyOrExportAllData("导出", "日志", null, null).size());
        List<Data_Log> files = data.ergodicFolder("日志");
        assertEquals(1, files.size());
        // The listed name has no .txt extension; the extension is added back below to open the
        // file.
        assertTrue(files.get(0).getFileName().startsWith("日志_(导出"));
        File exported = new File(folder.getRoot(), "日志/" + files.get(0).getFileName() + ".txt");
        String text = new String(Files.readAllBytes(exported.toPath()), Charset.defaultCharset());
        // Exported rows are tab-separated, so a dn appears between two tabs.
        assertTrue(text.contains("\tLOG-2\t") && text.contains("内容1"));

        assertTrue(data.deleteAllData("日志"));
        assertEquals(0, data.getAllDataNum("日志").size());
        // Purging the 其他 category returns false.
        assertFalse(data.deleteAllData("其他"));
    }

    @Test
    public void countsExportsAndDeletesTheAlarmsOfADayRange() throws Exception {
        System.setProperty("nms.db.url", "jdbc:h2:mem:archive;DB_CLOSE_DELAY=-1;MODE=Oracle");
        System.setProperty("nms.data.logfile.dir", folder.getRoot().getAbsolutePath());
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The range below is taken by whole days. Begin 01-10 12:00 and end 01-20 12:00 still take
        // in 01-10 00:00 and 01-20 18:00, but not 01-09 23:59 or 01-21 00:01, which gives the
        // expected count of 2.
        for (String created : new String[] {"2020-01-09 23:59", "2020-01-10 00:00", "2020-01-20 18:00", "2020-01-21 00:01"}) {
            Curralarm alarm = new Curralarm();
            alarm.setDn("ALARM " + created);
            alarm.setCreateDate(f.parse(created));
            JpaClient.getInstance().saveObject(-1L, alarm);
        }
        DataRemoteImpl data = new DataRemoteImpl();
        Date begin = f.parse("2020-01-10 12:00"), end = f.parse("2020-01-20 12:00");

        assertEquals(2, data.getCT_DataNum("告警", begin, end).size());
        assertEquals(2, data.exportCT_Data("告警", null, null, begin, end).size());
        // The file name carries the range's dates without their times.
        File exported = new File(folder.getRoot(), "告警/告警_(2020-01-10~2020-01-20).txt");
        String text = new String(Files.readAllBytes(exported.toPath()), Charset.defaultCharset());
        // The header starts with the ID, CREATEDATE and DN columns.
        assertTrue(text.startsWith("ID\tCREATEDATE\tDN\t") && text.contains("\tALARM 2020-01-20 18:00\t"));
        assertTrue(data.deleteCT_Data("告警", begin, end));
        // After the delete, the whole month still holds the two alarms that lie outside the range.
        assertEquals(2, data.getCT_DataNum("告警", f.parse("2020-01-01 00:00"), f.parse("2020-01-31 00:00")).size());
    }
}
