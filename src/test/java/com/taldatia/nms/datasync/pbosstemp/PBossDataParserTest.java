/*
 * Runs PBossUtil.synctodb first, then feeds rows given as maps to DataSyncService, first with the
 * customer parser and then with the product parser, and checks which rows were stored. The area
 * with an unknown district and the ONU with an unknown area are dropped, and the stored dns take
 * the "PBOSS<>" prefix. A second test writes a file in gb2312 and reads it with
 * ProcessFile.readCSV to check that an empty cell keeps the columns aligned.
 */
package com.taldatia.nms.datasync.pbosstemp;

import static org.junit.Assert.assertEquals;

import com.taldatia.nms.datasync.DataSyncService;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProductSubDistrict;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The PBOSS batch sync: rows read as maps (as ProcessFile.readCSV gives them) through
 * DataSyncService's list sync; a coverage area needs a known district, an ONU a known area.
 */
public class PBossDataParserTest {

    /**
     * Builds a map from alternating keys and values; an odd count would throw
     * ArrayIndexOutOfBoundsException at the last key.
     */
    private static HashMap<String, String> row(String... kv) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2)
            map.put(kv[i], kv[i + 1]);
        return map;
    }

    @Test
    public void syncsAreasAndTheirOnus() throws Exception {
        System.setProperty("nms.db.url", "jdbc:h2:mem:pboss;DB_CLOSE_DELAY=-1;MODE=Oracle");
        PBossUtil.synctodb();
        List<HashMap<String, String>> areas = new ArrayList<HashMap<String, String>>();
        areas.add(row("业务覆盖区编号", "D001", "业务覆盖区名称", "阳光小区", "业务覆盖区所在区县", "21"));
        areas.add(row("业务覆盖区编号", "D003", "业务覆盖区名称", "未登记", "业务覆盖区所在区县", "999"));
        // Areas are synced before ONUs, since an ONU needs an area that is already stored.
        new DataSyncService().syncData(areas, new PBossCustomerDataParser());
        List<HashMap<String, String>> onus = new ArrayList<HashMap<String, String>>();
        onus.add(row("设备名称", "ONU-001", "设备安装地址", "1栋", "业务覆盖区编号", "D001"));
        // D999 names no synced area, so this ONU is not stored.
        onus.add(row("设备名称", "ONU-003", "设备安装地址", "3栋", "业务覆盖区编号", "D999"));
        new DataSyncService().syncData(onus, new PBossProductDataParser());

        List<RCustomer> customers = JpaClient.getInstance().findObjects("select c from RCustomer c");
        assertEquals(1, customers.size());
        assertEquals("PBOSS<>D001", customers.get(0).getDn());
        assertEquals("21", customers.get(0).getRegiondn()); // 西湖区
        List<RProductSubDistrict> products = JpaClient.getInstance().findObjects("select p from RProductSubDistrict p");
        assertEquals(1, products.size());
        assertEquals("PBOSS<>ONU-001", products.get(0).getDn());
        assertEquals("PBOSS<>D001", products.get(0).getCustomerdn());
        // The product type "10" comes from the parser; the row has no such key.
        assertEquals("10", products.get(0).getProducttype());
    }

    @Test
    public void anEmptyCellKeepsTheLaterValuesUnderTheirKeys() throws Exception {
        // The file is placed in testdata, and readCSV is given only its name.
        File file = new File("testdata/ALLTEST-empty-cell");
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), "gb2312")) {
            // The header and the row are split on "|", and the double bar gives an empty middle
            // cell.
            w.write("设备名称|设备安装地址|业务覆盖区编号\nONU-009||D001\n");
        }
        try {
            Map<String, String> row = new ProcessFile().readCSV(file.getName()).get(0);
            // The empty cell maps to "", and the next column still finds its value under its own
            // key.
            assertEquals("", row.get("设备安装地址"));
            assertEquals("D001", row.get("业务覆盖区编号"));
        } finally {
            file.delete();
        }
    }
}
