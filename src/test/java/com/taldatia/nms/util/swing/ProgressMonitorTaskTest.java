/*
 * Runs a ProgressMonitorTask directly on the calling thread against an in-memory H2 database, with
 * the spreadsheet testdata/import-template.xls as input. It then reads back the imported RCustomer
 * and RProductRentline rows and checks the codes, levels, region, tag and line fields taken from
 * the template.
 */
package com.taldatia.nms.util.swing;

import static org.junit.Assert.assertEquals;

import com.taldatia.nms.datasync.pbosstemp.PBossUtil;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProductRentline;

import java.util.List;

import javax.swing.JPanel;
import javax.swing.ProgressMonitor;

import org.junit.Test;

/**
 * The Excel template import of MigrationTool: customers (sheet 0), products (sheet 1) and circuit
 * details (sheet 2) of testdata/import-template.xls go through DataSyncService's list sync.
 */
public class ProgressMonitorTaskTest {

    @Test
    public void importsCustomersAndLeasedLines() throws Exception {
        System.setProperty("nms.db.url", "jdbc:h2:mem:template;DB_CLOSE_DELAY=-1;MODE=Oracle");
        // Runs first on the same in-memory database the import and the queries below use.
        PBossUtil.synctodb();
        ProgressMonitor monitor = new ProgressMonitor(new JPanel(), "", "", 0, 100);
        // A popup delay of Integer.MAX_VALUE milliseconds means the monitor never decides to show
        // its dialog during the test.
        monitor.setMillisToDecideToPopup(Integer.MAX_VALUE);

        // run is called directly instead of on a thread, so the import has finished when the
        // queries below execute.
        new ProgressMonitorTask(monitor, "testdata/import-template.xls").run();

        // Ordering by dn makes indexes 0 and 1 stable, so each assertion checks a fixed row.
        List<RCustomer> customers = JpaClient.getInstance().findObjects("select c from RCustomer c order by c.dn");
        assertEquals(2, customers.size());
        assertEquals("C001", customers.get(0).getCode());
        assertEquals(Short.valueOf((short) 5), customers.get(0).getCustomerlevel());
        assertEquals("21", customers.get(0).getRegiondn()); // 南昌市 / 西湖区
        assertEquals(Short.valueOf((short) 4), customers.get(1).getCustomerlevel());
        assertEquals("TEMPLATE", customers.get(1).getTag1());

        // Two lines are expected, one for each circuit row of the template, ordered by dn as well.
        List<RProductRentline> lines = JpaClient.getInstance().findObjects("select p from RProductRentline p order by p.dn");
        assertEquals(2, lines.size());
        assertEquals("阳光集团专线", lines.get(0).getName());
        assertEquals("阳光集团", lines.get(0).getCustomername());
        assertEquals("NC-0001", lines.get(0).getCircuitcode());
        assertEquals("10M", lines.get(1).getAccessbandwidth());
    }
}
