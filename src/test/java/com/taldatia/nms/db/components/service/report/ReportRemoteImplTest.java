/*
 * Checks three report types end to end. A report row with a spec type and time range is saved
 * through the service, the service's first output is read as an .xls workbook, and its first sheet
 * is flattened to lists of non-blank cell texts. The fixtures, saved once, are a customer with one
 * product line carrying one current and one historical alarm, plus a region tree of two cities
 * with customers in a city, in its district and in the other city. The tests share the service
 * instance and the database, so every report sees all fixtures.
 */
package com.taldatia.nms.db.components.service.report;

import static org.junit.Assert.assertEquals;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.db.components.service.reportSchedule.ReportConst;
import com.taldatia.nms.valueobject.BObject;
import com.taldatia.nms.valueobject.alarm.Curralarm;
import com.taldatia.nms.valueobject.alarm.HisAlarm;
import com.taldatia.nms.valueobject.domain.RCustomer;
import com.taldatia.nms.valueobject.domain.RProductRentline;
import com.taldatia.nms.valueobject.domain.RRegion;
import com.taldatia.nms.valueobject.domain.Report;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A report made by the report service from rows stored on in-memory H2: its data provider, its
 * generator and template, the stored workbook.
 */
public class ReportRemoteImplTest {

    private static ReportRemoteImpl service;

    @BeforeClass
    public static void fillDatabase() throws Exception {
        System.setProperty("nms.db.url", "jdbc:h2:mem:reportservice;MODE=Oracle;DB_CLOSE_DELAY=-1");
        RCustomer customer = new RCustomer();
        customer.setDn("cus-1");
        customer.setName("客户一");
        customer.setCustomerlevel((short) 5);
        customer.setCustomertype((short) 2);
        save(customer);
        RProductRentline product = new RProductRentline();
        product.setDn("prod-1");
        product.setCustomerdn("cus-1");
        product.setProducttype("1");
        // The generated id is read from the saved object and written, as text, into each alarm's
        // service field; the alarm report is expected to follow this link to the product line.
        Long id = save(product).getId();
        Curralarm current = new Curralarm();
        // Severity 0 lasting from 08:00 to 10:30 gives the 2 hours 30 minutes in the first count
        // and duration pair of the expected row.
        current.setSeverity(0);
        current.setFirstoccurrence(at("2024-01-10 08:00"));
        current.setDeletedat(at("2024-01-10 10:30"));
        current.setService(String.valueOf(id));
        save(current);
        HisAlarm history = new HisAlarm();
        // Severity 1 lasting from 12:00 to 12:45 gives the second pair: 1 alarm and 45 minutes.
        history.setSeverity(1);
        history.setFirstoccurrence(at("2024-01-15 12:00"));
        history.setDeletedat(at("2024-01-15 12:45"));
        history.setService(String.valueOf(id));
        save(history);
        // 南昌市 C has customers in the city and in its district C21, 九江市 D one
        save(region("C", "A", 2, "南昌市"));
        save(region("C21", "C", 3, "东湖区"));
        save(region("D", "A", 2, "九江市"));
        // Each pair is a customer dn and the region dn it belongs to; all three share customer
        // level 5 with cus-1.
        String[][] customers = {{"cus-c", "C"}, {"cus-c21", "C21"}, {"cus-d", "D"}};
        for (String[] c : customers) {
            RCustomer cus = new RCustomer();
            cus.setDn(c[0]);
            cus.setRegiondn(c[1]);
            cus.setCustomerlevel((short) 5);
            save(cus);
        }
        service = new ReportRemoteImpl();
    }

    private static RRegion region(String dn, String parent, int type, String name) {
        RRegion region = new RRegion();
        region.setDn(dn);
        region.setParentRegionDn(parent);
        region.setType(type);
        region.setName(name);
        return region;
    }

    private static BObject save(BObject o) throws Exception {
        return JpaClient.getInstance().saveObject(-1L, o);
    }

    private static Date at(String s) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s);
    }

    /**
     * Saves a report of the given spec type and range, fetches its first output as bytes, and
     * returns one list per sheet row holding only the cells whose formatted text is non-empty.
     * Blank cells are dropped, so the expected lists do not keep column positions.
     */
    private static List<List<String>> workbook(int specType, String from, String to) throws Exception {
        Report report = new Report();
        report.setSpecType(specType);
        report.setStarttime(at(from));
        report.setEndtime(at(to));
        BObject saved = service.saveObject(-1L, report);
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream((byte[]) service.getOutputTypes(saved.getId())[0])).getSheetAt(0);
        List<List<String>> rows = new ArrayList<List<String>>();
        for (Row row : sheet) {
            List<String> cells = new ArrayList<String>();
            for (Cell cell : row)
                if (new DataFormatter().formatCellValue(cell).length() > 0)
                    cells.add(new DataFormatter().formatCellValue(cell));
            rows.add(cells);
        }
        return rows;
    }

    @Test
    public void alarmsByProductTypeAreCountedPerLevel() throws Exception {
        List<List<String>> rows = workbook(ReportConst.ALARM_PRODUCT, "2024-01-01 00:00", "2024-01-31 23:59");
        // Row 0 holds only the title.
        assertEquals(Arrays.asList("告警按业务类型统计报表"), rows.get(0));
        // Product type "1" is expected under the label 数据专线, followed by count and duration pairs:
        // 1 alarm of 2h30m and 1 of 45m, matching the severity 0 and severity 1 fixtures, then two
        // empty pairs.
        assertEquals(Arrays.asList("数据专线", "1", "0天2小时30分", "1", "0天0小时45分", "0", "0天0小时0分", "0", "0天0小时0分"), rows.get(3));
        // Four rows in all, so the one product type yields the only data row.
        assertEquals(4, rows.size());
    }

    @Test
    public void customersAreCountedPerCityWithItsDistricts() throws Exception {
        List<List<String>> rows = workbook(ReportConst.SPECTYPE_NETWORKCUSTOMER, "2024-01-01 00:00", "2099-12-31 00:00");
        // 南昌市 counts 2 because the customer of its district 东湖区 is added to the one in the city
        // itself.
        assertEquals(Arrays.asList("南昌市", "2", "0", "0", "0", "2"), rows.get(3));
        // 九江市 has no district, so only its own customer is counted.
        assertEquals(Arrays.asList("九江市", "1", "0", "0", "0", "1"), rows.get(4));
    }

    @Test
    public void aPeriodWithoutAlarmsFillsTheEmptyTemplate() throws Exception {
        // No alarm falls in January 2020, so the template's last row is expected to carry the
        // no-data text.
        List<List<String>> rows = workbook(ReportConst.ALARM_CUSTOMER_REGION, "2020-01-01 00:00", "2020-01-31 23:59");
        assertEquals(Arrays.asList("当前统计条件下无数据"), rows.get(rows.size() - 1));
    }
}
