/*
 * Runs the FTP migration service end to end. Once per class it starts an embedded broker and an
 * FTP server rooted at a class-wide temporary folder, sets the database and FTP port properties
 * and initialises the ESB on the broker. The test writes a GBK tab-separated ME file into that
 * folder, starts FtpDataMigrationService and announces the file with a MIGRATION_FTP_RESPONSE. A
 * MIGRATION_FTP_LOG listener collects logs and opens a latch on the final summary. The test then
 * checks the logs and the Managedelement rows. stop shuts down both servers and removes the
 * downloaded file and its directories.
 */
package com.taldatia.nms.mgt;

import static com.taldatia.nms.TestHosts.freePort;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.taldatia.nms.TestHosts;
import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.sesb.ESBHelper;
import com.taldatia.nms.sesb.common.ESBMessage;
import com.taldatia.nms.sesb.common.ESBMessageListener;
import com.taldatia.nms.valueobject.physical.Managedelement;
import com.taldatia.nms.valueobject.sys.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.activemq.broker.BrokerService;
import org.apache.ftpserver.FtpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The FTP migration service as the adapters use it: a TXT file on an FTP server, announced by a
 * MIGRATION_FTP_RESPONSE on the ESB; the rows land in the database and the logs come back as
 * MIGRATION_FTP_LOG.
 */
public class FtpDataMigrationServiceTest {
    /**
     * A ClassRule, not a Rule, because the FTP server rooted at this folder is started in
     * BeforeClass and must find it for the whole class.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Used both as the file written into the FTP root and as the file names in the announced
     * FtpData.
     */
    private static final String FILE = "FtpDataMigrationServiceTest-ME.txt";
    private static BrokerService broker;
    private static FtpServer ftp;

    @BeforeClass
    public static void start() throws Exception {
        String url = "tcp://127.0.0.1:" + freePort();
        broker = TestHosts.startBroker(url);

        int ftpPort = freePort();
        ftp = TestHosts.startFtp(ftpPort, folder.getRoot().getAbsolutePath(), false);

        // Both properties are set before the ESB is initialised and the service started.
        System.setProperty("ftp.port", String.valueOf(ftpPort));
        System.setProperty("nms.db.url", "jdbc:h2:mem:ftpmigration;DB_CLOSE_DELAY=-1;MODE=Oracle");
        ESBHelper.createUnInitial().init(url);
    }

    @AfterClass
    public static void stop() throws Exception {
        ftp.stop();
        broker.stop();
        // the service keeps its download under FTP_DATA/<vendor>/<day>/ of the working directory
        File day = new File("FTP_DATA/ZHENGYOU_MSAP/" + SysUtil.getDayString(new Date()));
        // Deletes the file, then walks up from the day directory; File.delete fails on a non-empty
        // directory, so the walk stops at the first directory still holding other content, and it
        // ends at the null parent of the relative "FTP_DATA".
        new File(day, FILE).delete();
        for (File dir = day; dir != null && dir.delete(); dir = dir.getParentFile()) {
        }
    }

    @Test
    public void loadsAnnouncedFileAndReportsTheEnd() throws Exception {
        // an element of this EMS that the new export no longer holds
        Managedelement stale = new Managedelement();
        // An old element of the same EMS; the test later expects exactly two rows, so this stale
        // row must be gone after the load.
        stale.setDn("Zhengyou/jaydzyems<>NE-OLD");
        stale.setEmsdn("Zhengyou/jaydzyems");
        JpaClient.getInstance().saveObject(-1L, stale);

        FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), FILE));
        // A header line and two element rows, encoded as GBK.
        out.write(("EMS名称\t网元ID\t网元名称\t网元类型名\n"
                + "Zhengyou/jaydzyems\tNE-101\t吉安MSAP-1\tZY-A\n"
                + "Zhengyou/jaydzyems\tNE-102\t吉安MSAP-2\tZY-B\n").getBytes("GBK"));
        out.close();

        // Thread-safe list, because the listener runs on the bus's own threads.
        final List<Log> logs = new CopyOnWriteArrayList<Log>();
        final CountDownLatch end = new CountDownLatch(1);
        ESBHelper.getInstance().addMessageListener(new ESBMessageListener("MIGRATION_FTP_LOG") {
            public void handleESBMessage(ESBMessage em) {
                Log log = (Log) em.getMessageObject();
                logs.add(log);
                // Only the final summary log releases the latch; every other log is just
                // collected.
                if (log.getComments().contains("所有数据同步结束"))
                    end.countDown();
            }
        });
        new FtpDataMigrationService().start();
        // A pause between starting the service and sending the announcement.
        Thread.sleep(500);

        ESBMessage message = new ESBMessage();
        message.setCommand("MIGRATION_FTP_RESPONSE");
        message.getProperties().setProperty("MESSAGE_PROPERTY_EMS_DN", "Zhengyou/jaydzyems");
        message.getProperties().setProperty("MESSAGE_PROPERTY_EMS_NAME", "吉安正有");
        // The vendor "ZHENGYOU_MSAP" names the directory that stop cleans up after the download.
        message.setMessageObject(new FtpData("127.0.0.1", "nms", "nms", FILE, FILE, "ME", "TXT", "ZHENGYOU_MSAP"));
        ESBHelper.getInstance().sendMessage(message);

        // Waits up to 30 s for the summary log, failing with "no final log" otherwise.
        assertTrue("no final log", end.await(30, TimeUnit.SECONDS));
        // each bus message is handled on a thread of its own, so the logs may come in any order
        Log last = null;
        // Keeps the last collected log that carries the summary marker.
        for (Log log : logs)
            last = log.getComments().contains("所有数据同步结束") ? log : last;
        assertEquals("吉安正有 所有数据同步结束!!!!!!!!!! ", last.getComments());
        assertEquals(Integer.valueOf(1), last.getLoglevel());
        boolean loaded = false;
        // True if any log reports the ME file as loaded with exact text and log level 1.
        for (Log log : logs)
            loaded |= log.getComments().equals("同步数据成功:ME  文件:" + FILE) && log.getLoglevel() == 1;
        assertTrue(loaded);

        List<Managedelement> mes = JpaClient.getInstance().findObjects(
                "select m from Managedelement m where m.emsdn = 'Zhengyou/jaydzyems' order by m.dn");
        // Two rows: the stale one is gone. Each dn is the EMS dn and the NE id joined by "<>",
        // tag1 is "ZHENGYOU", and both rows carry the same non-null info1.
        assertEquals(2, mes.size());
        assertEquals("Zhengyou/jaydzyems<>NE-101", mes.get(0).getDn());
        assertEquals("吉安MSAP-2", mes.get(1).getName());
        assertEquals("ZHENGYOU", mes.get(1).getTag1());
        assertNotNull(mes.get(0).getInfo1());
        assertEquals(mes.get(0).getInfo1(), mes.get(1).getInfo1());
    }
}
