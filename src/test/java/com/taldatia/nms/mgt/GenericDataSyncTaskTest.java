/*
 * Checks the loaders' mapping rules: small tab-separated GBK files are fed to GenericDataSyncTask
 * subclasses and the resulting rows are queried. run sets the EMS dn property, runs the task on
 * the calling thread and returns it, so each assertion sees finished writes. MgtEnv.synType is a
 * static switch, so each test sets it before running. All tests share the in-memory database
 * "loaders", so rows from one test stay visible to the others; most queries therefore filter on
 * emsdn.
 */
package com.taldatia.nms.mgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.mgt.export.RaisecomAlarmProcess;
import com.taldatia.nms.mgt.export.ZhengyouAlarmProcess;
import com.taldatia.nms.valueobject.alarm.VendorAlarmLib;
import com.taldatia.nms.valueobject.domain.RRegion;
import com.taldatia.nms.valueobject.physical.Equipment;
import com.taldatia.nms.valueobject.physical.Managedelement;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The loaders' mapping rules: tab-separated GBK files through GenericDataSyncTask.run into the
 * database, in fast insert (MgtEnv.synType 0) and compare (1) mode.
 */
public class GenericDataSyncTaskTest {
    /**
     * A Rule gives each test a fresh folder, so newFile never collides across tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void db() {
        // Set once before any JpaClient use in this class.
        System.setProperty("nms.db.url", "jdbc:h2:mem:loaders;DB_CLOSE_DELAY=-1;MODE=Oracle");
    }

    /**
     * Writes each line plus "\n" as GBK and returns the file in a one-element list, the form the
     * task constructors take.
     */
    private List<File> file(String... lines) throws Exception {
        File f = folder.newFile();
        FileOutputStream out = new FileOutputStream(f);
        for (String line : lines)
            out.write((line + "\n").getBytes("GBK"));
        out.close();
        return Arrays.asList(f);
    }

    /**
     * Returns the task so the caller can read getVersion after the run.
     */
    private static GenericDataSyncTask run(GenericDataSyncTask task, String emsdn) {
        task.getProperties().setProperty(MgtEnv.PROPERTIES_KEY_EMSDN, emsdn);
        task.run();
        return task;
    }

    private static List find(String ql) throws Exception {
        return JpaClient.getInstance().findObjects(ql);
    }

    @Test
    public void raisecomCardsInBothModes() throws Exception {
        // The header and three cards; card=2.1 appears twice with different names.
        List<File> cards = file("CARD_ID\tCARD_TYPE_ID\tCARD_NAME\tIRCNETNODEID",
                "ne=5/card=1.1\tT1\t主控板\t5",
                "ne=5/card=2.1\tT2\t远端卡\t5",
                "ne=5/card=2.1\tT2\t远端卡B\t5");
        // The same file loads first in fast insert mode 0, then again in compare mode 1. The
        // expected result is two Equipment rows, with the repeated card=2.1 carrying the later
        // name "远端卡B".
        MgtEnv.synType = 0;
        run(new ProcessRaisecomCardTask(cards, null), "rc");
        MgtEnv.synType = 1;
        GenericDataSyncTask task = run(new ProcessRaisecomCardTask(cards, null), "rc");

        List<Equipment> eq = find("select e from Equipment e where e.emsdn = 'rc' order by e.dn");
        assertEquals(2, eq.size());
        // The dn is the EMS dn and CARD_ID joined by "<>", and the parent is the EMS dn and
        // IRCNETNODEID joined the same way, e.g. "rc<>5".
        assertEquals("rc<>ne=5/card=1.1", eq.get(0).getDn());
        assertEquals("rc<>5", eq.get(0).getParentequipmentdn());
        assertEquals("远端卡B", eq.get(1).getName());
        // only cards other than card=1.1 are remote elements too
        List<Managedelement> remote = find("select m from Managedelement m where m.emsdn = 'rc'");
        assertEquals(1, remote.size());
        assertEquals("REMOTE", remote.get(0).getTag2());
        // The remote element's info1 holds the version of the second, compare-mode run.
        assertEquals(String.valueOf(task.getVersion()), remote.get(0).getInfo1());
    }

    @Test
    public void huahuanPartsHangUnderTheirElementAndRowsWithoutEmsAreDropped() throws Exception {
        MgtEnv.synType = 1;
        run(new ProcessHuaHuanMETask(file("网元ID\t网元名称\t网元类型名", "1001\tMSAP-1\tH-A"), null), "hh");
        run(new ProcessHuaHuanSlotTask(file("所属网元\t槽位标识符\t槽位友好名称", "1001\tslot=1\t槽1"), null), "hh");
        run(new ProcessHuaHuanPortTask(file("端口标识\t端口名称\t友好名称", "ne=1001/slot=1,port=1\tE1-1\t端口1"), null), "hh");
        // Run with an empty EMS dn; the test expects no Equipment named "E1" afterwards, so this
        // row is dropped.
        run(new ProcessRaisecomPortTask(file("PORT_ID\tPORT_NAME\tCARD_ID", "p1\tE1\tc1"), null), "");

        Managedelement me = (Managedelement) find("select m from Managedelement m where m.emsdn = 'hh'").get(0);
        Equipment slot = (Equipment) find("select e from Equipment e where e.equipmenttype = 'SLOT' and e.emsdn = 'hh'").get(0);
        assertEquals(me.getDn(), slot.getParentequipmentdn());
        // The slot hangs under the element's dn, and its dn joins the EMS dn, the NE id and the
        // slot id with "-": "hh-1001-slot=1".
        assertEquals("hh-1001-slot=1", slot.getDn());
        Equipment port = (Equipment) find("select e from Equipment e where e.equipmenttype = 'PORT' and e.emsdn = 'hh'").get(0);
        assertEquals("HUAHUAN", port.getTag1());
        // From port id "ne=1001/slot=1,port=1" the expected parent dn is "ne=1001/slot=1-1-".
        assertEquals("ne=1001/slot=1-1-", port.getParentequipmentdn());
        assertEquals(0, find("select e from Equipment e where e.name = 'E1'").size());
    }

    @Test
    public void genericFileTypesTheColumnsByPrefix() throws Exception {
        MgtEnv.synType = 1;
        // entity_class names the bean class; the column prefixes type the values, so
        // "Integer_type" gives Integer 3 and "Date_createDate" parses the date and keeps its hour,
        // 13.
        run(new GenericFileProcessTask(file("entity_class\tdn\tname\tInteger_type\tDate_createDate",
                RRegion.class.getName() + "\tG-1\t测试区\t3\t2014-01-02 13:30:00"), null), "gen");

        RRegion region = (RRegion) find("select r from RRegion r where r.dn = 'G-1'").get(0);
        assertEquals("测试区", region.getName());
        assertEquals(Integer.valueOf(3), region.getType());
        Calendar created = Calendar.getInstance();
        created.setTime(region.getCreateDate());
        assertEquals(13, created.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void alarmLevelsOfTheVendorLibraries() throws Exception {
        MgtEnv.synType = 1;
        // Both vendor alarm libraries load with an empty EMS dn.
        run(new ZhengyouAlarmProcess(file("告警标题(KEY)\t厂家告警级别\t告警解释\t厂家(KEY)",
                "LOS\t1级\t信号丢失\t正有", "PWR\t4级\t电源\t正有"), null), "");
        run(new RaisecomAlarmProcess(file("告警名称\t告警级别\t故障描述",
                "LINK_DOWN\t主要告警\t中断", "TEMP\t次要告警\t温度"), null), "");

        // Ordered by dn, the four rows are raisecom LINK_DOWN, raisecom TEMP, zhengyou LOS and
        // zhengyou PWR, with expected severities 1, null, 3 and 0.
        List<VendorAlarmLib> libs = find("select v from VendorAlarmLib v order by v.dn");
        assertEquals(4, libs.size());
        assertEquals("raisecom LINK_DOWN", libs.get(0).getDn());
        assertEquals(Integer.valueOf(1), libs.get(0).getSeverity());
        assertNull(libs.get(1).getSeverity());
        assertEquals(Integer.valueOf(3), libs.get(2).getSeverity());
        assertEquals("zhengyou PWR", libs.get(3).getDn());
        assertEquals(Integer.valueOf(0), libs.get(3).getSeverity());
    }
}
