/*
 * Starts the admin server's Spring contexts on an in-memory H2 database and stores four Curralarm
 * rows around the current time. It then runs the backup job of schedule-task.xml, waits for its
 * executor to finish, and reads back the rows of a time window with DataBackupSearcher. The data
 * directory and the "|" separator are set in ConfigurationForCron before the job runs, and the
 * search runs before the contexts are closed. A table with no rows still gets one backup file, and
 * each table's file name carries the time the job ran.
 */
package com.taldatia.nms.cronjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.BObject;
import com.taldatia.nms.valueobject.alarm.Curralarm;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * The backup job of schedule-task.xml writes the listed tables to files, and the searcher reads
 * the rows of a period back.
 */
public class DataBackupServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Saves one Curralarm through JpaClient with its dn, agent, status and creation time set.
     */
    private static void alarm(String dn, String agent, int status, Date created) throws Exception {
        Curralarm alarm = new Curralarm();
        alarm.setDn(dn);
        alarm.setAgent(agent);
        alarm.setStatus(status);
        alarm.setCreateDate(created);
        JpaClient.getInstance().saveObject(-1L, alarm);
    }

    @Test
    public void tablesAreBackedUpAndReadBackForAPeriod() throws Exception {
        // A nms.db.url already given to the JVM is kept; otherwise a named in-memory H2 in Oracle
        // mode is used, kept alive between connections by DB_CLOSE_DELAY=-1.
        if (System.getProperty("nms.db.url") == null)
            System.setProperty("nms.db.url", "jdbc:h2:mem:backup;DB_CLOSE_DELAY=-1;MODE=Oracle");
        System.setProperty("spring.profiles.active", "client");
        // the admin server's two contexts: AppServerBootstrap's (held by SpringContext) and the one
        // NMSMainService.initSpring builds of its "spring" files
        ClassPathXmlApplicationContext serverContext = new ClassPathXmlApplicationContext("appserver-spring.xml");
        // The file list is split on commas, semicolons and white space, the same form a list of
        // spring files takes; here it yields the single file.
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("schedule-task.xml".split(",|;|\\s"));
        ConfigurationForCron.getInstance().getProps().setProperty(ConfigurationForCron.DATA_DIR, folder.getRoot().getPath());
        // a separator other than white space: header and rows must be split alike
        ConfigurationForCron.getInstance().getProps().setProperty(ConfigurationForCron.SEPARATOR, "|");
        // Truncated to whole seconds so the creation dates compare equal after a round trip
        // through the backup file; for example, 1234567 ms becomes 1234000.
        long now = System.currentTimeMillis() / 1000 * 1000;
        // The rows sit one, two and five hours before now and one hour after; the search window
        // below runs from three hours before to two hours after.
        alarm("backup-1", "a1", 1, new Date(now - 3600000L));
        alarm("backup-2", "", 2, new Date(now - 2 * 3600000L));
        alarm("backup-3", "a3", 3, new Date(now - 5 * 3600000L));
        // after the cut-off (the start of the job)
        alarm("backup-4", "a4", 4, new Date(now + 3600000L));

        // FProductalarm, also listed, has no rows
        ((DataBackupService) context.getBean("dataBackupService")).dataBackupStart();
        ThreadPoolTaskExecutor executor = (ThreadPoolTaskExecutor) context.getBean("backupExecutor");
        // Shutting down the pool and awaiting termination ensures every queued backup task has
        // written its file before the files are counted.
        executor.getThreadPoolExecutor().shutdown();
        assertTrue(executor.getThreadPoolExecutor().awaitTermination(20, TimeUnit.SECONDS));
        assertEquals(1, new File(folder.getRoot(), "FProductalarm").list().length);
        String[] files = new File(folder.getRoot(), "Curralarm").list();
        assertEquals(1, files.length);
        // The name is Curralarm_backup_, then a yyyyMMdd_HHmmss stamp, then .dat; the stamp is cut
        // out and must be within a minute of now.
        Date stamp = new SimpleDateFormat("yyyyMMdd_HHmmss").parse(files[0].substring("Curralarm_backup_".length(), files[0].length() - ".dat".length()));
        assertTrue(files[0], Math.abs(stamp.getTime() - System.currentTimeMillis()) < 60000L);

        Map<String, Curralarm> found = new HashMap<String, Curralarm>();
        // The window keeps backup-1 and backup-2 and excludes backup-3 as too early; backup-4 lies
        // inside the window but must still be missing.
        for (BObject o : new DataBackupSearcher().findBObject(new Date(now - 3 * 3600000L), new Date(now + 2 * 3600000L), Curralarm.class, null))
            found.put(o.getDn(), (Curralarm) o);
        context.close();
        serverContext.close();
        assertTrue(found.keySet().toString(), found.containsKey("backup-1") && found.containsKey("backup-2") && !found.containsKey("backup-3") && !found.containsKey("backup-4"));
        assertEquals("a1", found.get("backup-1").getAgent());
        // The empty agent of backup-2 comes back as null, not as an empty string.
        assertNull(found.get("backup-2").getAgent());
        assertEquals(2, found.get("backup-2").getStatus());
        // Equality to the millisecond holds only because now was truncated to whole seconds.
        assertEquals(new Date(now - 2 * 3600000L), found.get("backup-2").getCreateDate());
    }
}
