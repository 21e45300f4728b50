/*
 * Writes three PFMData records through PFMDataWarehouseSqliteImpl, one through addPmData and two
 * through addPmDatas. It then opens the file named from year 2026 and the test device with a
 * SQLite JPASupport and reads all rows ordered by timestamp. The file is deleted after the test.
 */
package com.taldatia.nms.pfms;

import static org.junit.Assert.assertEquals;

import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.db.components.service.JPASupportFactory;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.pfms.PFMData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * PFMData stored in the SQLite file of its year and device ("<year>.<deviceId>.db" in the working
 * directory) and read back through JPASupportFactory.createSqliteJPASupport.
 */
public class PFMDataWarehouseSqliteImplTest {

    /**
     * A device id offset by nanoTime, so the file name varies between runs.
     */
    private static final long DEVICE = 990000000L + System.nanoTime() % 1000000;
    /**
     * The name uses year 2026, the year of every timestamp below.
     */
    private final File file = new File("2026." + DEVICE + ".db");

    @After
    public void removeFile() {
        file.delete();
    }

    private static PFMData data(String dn, String time) throws Exception {
        PFMData d = new PFMData();
        d.setDn(dn);
        d.setDeviceId(DEVICE);
        d.setTimestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time));
        return d;
    }

    @Test
    public void dataOfAYearAndDeviceGoesToItsOwnFile() throws Exception {
        PFMDataWarehouseSqliteImpl warehouse = new PFMDataWarehouseSqliteImpl();
        // addPmData is given only the record, so its file must come from the record's timestamp
        // year and deviceId. addPmDatas is given the year and device directly.
        warehouse.addPmData(data("pm-1", "2026-03-01 10:15"));
        warehouse.addPmDatas("2026", DEVICE, Arrays.asList(data("pm-2", "2026-03-01 10:30"), data("pm-3", "2026-03-01 10:45")));

        JPASupport sqlite = JPASupportFactory.createSqliteJPASupport(file.getPath());
        try {
            List<String> dns = new ArrayList<String>();
            for (Object o : JPAUtil.getInstance().findObjects(sqlite, "select c from PFMData c order by c.timestamp"))
                dns.add(((PFMData) o).getDn() + "@" + new SimpleDateFormat("HH:mm").format(((PFMData) o).getTimestamp()));
            // The three records read back in timestamp order show that both write paths reached
            // the same file.
            assertEquals("[pm-1@10:15, pm-2@10:30, pm-3@10:45]", dns.toString());
        } finally {
            // The JPASupport and its SQLite data source are both released before the file is
            // deleted after the test.
            sqlite.release();
            JPASupportFactory.releaseSqliteDataSource(sqlite);
        }
    }
}
