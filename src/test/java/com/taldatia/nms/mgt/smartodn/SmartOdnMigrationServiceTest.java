/*
 * Checks loading logical connections from an .xls file. The test saves two Port rows, writes a
 * sheet whose first row names LogicalConnection properties and whose later rows are connections,
 * passes the file to SmartOdnMigrationService.loadByExcelFile, then queries what was stored.
 */
package com.taldatia.nms.mgt.smartodn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.odn.LogicalConnection;
import com.taldatia.nms.valueobject.odn.Port;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Logical connections from an .xls sheet: the port names are looked up in the database, a row with
 * a bad status is left out.
 */
public class SmartOdnMigrationServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void loadsConnectionsBetweenKnownPorts() throws Exception {
        System.setProperty("nms.db.url", "jdbc:h2:mem:smartodn;DB_CLOSE_DELAY=-1;MODE=Oracle");
        // Each port is saved with dn "PORT-" plus its name, so a lookup by name in the sheet
        // should give that dn.
        for (String name : new String[]{"A1-001", "A1-002"}) {
            Port port = new Port();
            port.setDn("PORT-" + name);
            port.setName(name);
            JpaClient.getInstance().saveObject(-1L, port);
        }
        // The first row holds property names. LC-2 names an unknown port A9-999 but is still
        // expected to load with a null zportDn; LC-3 has business status "x" and is expected to be
        // left out, leaving two rows.
        String[][] rows = {
                {"dn", "name", "aportName", "zportName", "textRoute", "businessStatus", "createInfo"},
                {"LC-1", "局向1", "A1-001", "A1-002", "A>Z", "1", "导入"},
                {"LC-2", "局向2", "A1-002", "A9-999", "Z>A", "0", "导入"},
                {"LC-3", "状态错", "A1-001", "A1-002", "-", "x", "导入"}};
        // HSSF writes the binary .xls format, matching the file extension below.
        HSSFWorkbook book = new HSSFWorkbook();
        HSSFSheet sheet = book.createSheet();
        for (int r = 0; r < rows.length; r++) {
            HSSFRow row = sheet.createRow(r);
            for (int c = 0; c < rows[r].length; c++)
                row.createCell(c).setCellValue(rows[r][c]);
        }
        File xls = folder.newFile("lc.xls");
        FileOutputStream out = new FileOutputStream(xls);
        book.write(out);
        out.close();

        // Takes a list of files; here just the one sheet.
        SmartOdnMigrationService.getInstance().loadByExcelFile(Arrays.asList(xls));

        List<LogicalConnection> lcs = JpaClient.getInstance().findObjects("select l from LogicalConnection l order by l.dn");
        assertEquals(2, lcs.size());
        assertEquals("PORT-A1-001", lcs.get(0).getAportDn());
        assertEquals("PORT-A1-002", lcs.get(0).getZportDn());
        assertEquals(Integer.valueOf(1), lcs.get(0).getBusinessStatus());
        assertNull(lcs.get(1).getZportDn());
        // Loaded rows are expected to carry tag1 "LogicalConnection".
        assertEquals("LogicalConnection", lcs.get(1).getTag1());
    }
}
