/*
 * Stores a city and two customers in in-memory H2, then runs the new-customer report for January
 * to February 2024 with monthly granularity. It reads the first sheet of the generated XLS back
 * with POI, joins each row's formatted cells with single spaces, and looks for the header row and
 * one row per customer.
 */
package com.taldatia.nms.report.service;

import static org.junit.Assert.assertTrue;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RRegion;

import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The new-customer statistics tool on customers stored in in-memory H2: one column per month,
 * rows per customer type and level and per city.
 */
public class NewCustomerStatReportGeneratorAllTest {

    /**
     * Shared by setup and the test, which both run on the test thread.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

    @BeforeClass
    public static void fillDatabase() throws Exception {
        System.setProperty("nms.db.url", "jdbc:h2:mem:newcustomer;MODE=Oracle;DB_CLOSE_DELAY=-1");
        // A region of type 2 whose name the report shows for a customer placed in it.
        RRegion city = new RRegion();
        city.setDn("C1");
        city.setName("南昌");
        city.setType(2);
        JpaClient.getInstance().saveObject(-1L, city);
        // c1 has level 5, type 0, no region and was created in January. c2 has level 3, type 2,
        // region C1 and was created in February.
        customer("c1", 5, 0, null, "2024-01-05");
        customer("c2", 3, 2, "C1", "2024-02-10");
    }

    private static void customer(String dn, int level, int type, String region, String created) throws Exception {
        RCustomer c = new RCustomer();
        c.setDn(dn);
        c.setCustomerlevel((short) level);
        c.setCustomertype((short) type);
        c.setRegiondn(region);
        c.setCreateDate(DAY.parse(created));
        JpaClient.getInstance().saveObject(-1L, c);
    }

    @Test
    public void newCustomersAreCountedPerMonth() throws Exception {
        // The range and the "月" unit give one column per month, for January and February. The
        // generator returns true when it has written the report.
        assertTrue(NewCustomerStatReportGeneratorAll.createNewCustomerTableAndLineXls(DAY.parse("2024-01-01"), DAY.parse("2024-02-01"), "月"));
        List<String> rows = new ArrayList<String>();
        // The file is read from a path relative to the working directory, where the generator
        // writes it.
        for (Row row : new HSSFWorkbook(new FileInputStream("report/NewCustomer_Line_ireport/newCustomerALL_MONTH.xls")).getSheetAt(0)) {
            StringBuilder s = new StringBuilder();
            for (Cell cell : row)
                s.append(new DataFormatter().formatCellValue(cell)).append(' ');
            // Runs of spaces left by empty cells are squeezed into one, so a row can be matched as
            // a single string.
            rows.add(s.toString().trim().replaceAll(" +", " "));
        }
        assertTrue(rows.toString(), rows.contains("客户类型 客户级别 2024年1月 2024年2月"));
        // c1 counts 1 for January and 0 for February under 省外客户 with level 5 shown as 金牌. c2
        // counts only in February, under the city 南昌 with level 3 shown as 铜牌.
        assertTrue(rows.toString(), rows.contains("省外客户 金牌 1 0"));
        assertTrue(rows.toString(), rows.contains("南昌 铜牌 0 1"));
    }
}
