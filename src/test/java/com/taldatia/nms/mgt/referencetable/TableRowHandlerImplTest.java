/*
 * Checks the reference-file rows. A TableRowHandlerImpl is built for a file name together with
 * lookup maps, and single '^'-separated lines go through check, which returns the handler's
 * result. That result is an empty string when the line passes, or the reasons run together with a
 * trailing "-" after each, or a not-found message.
 */
package com.taldatia.nms.mgt.referencetable;

import static org.junit.Assert.assertEquals;

import com.taldatia.nms.db.components.service.JPASupportSpringImpl;
import com.taldatia.nms.util.TableRow;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

/**
 * The checks of the reference files: each '^' line gets "" (written as ^YES) or the reasons it is
 * wrong (^NO-...), the file name picking the kind of line.
 */
public class TableRowHandlerImplTest {

    /**
     * The whole header and the whole line go in as one list element each, '^' separators included;
     * each call gets a fresh HashSet and null as the last argument.
     */
    private static String check(TableRowHandlerImpl handler, String header, String line, JPASupportSpringImpl jpa) throws Exception {
        TableRow row = new TableRow();
        row.setColumns(Arrays.asList(header));
        row.setRowdata(Arrays.asList(line));
        return handler.handleRow(row, jpa, new HashSet(), null);
    }

    @Test
    public void checksLeasedLinesAndCustomers() throws Exception {
        // Set before the JPASupportSpringImpl below is created.
        System.setProperty("nms.db.url", "jdbc:h2:mem:reference;DB_CLOSE_DELAY=-1;MODE=Oracle");
        // The known circuits (NC-0001) and devices (MSAP-1), keyed by list type; cities maps ids
        // to names, and local maps a county name to its code.
        Map data = new HashMap();
        data.put(FormatUtil.LIST_TYPE_CIRCUIT, Arrays.asList("NC-0001"));
        data.put(FormatUtil.LIST_TYPE_DEVICE, Arrays.asList("MSAP-1"));
        Map cities = new HashMap();
        cities.put("791", "南昌市");
        cities.put("79121", "西湖区");
        Map local = new HashMap();
        local.put("西湖区", "21");
        JPASupportSpringImpl jpa = new JPASupportSpringImpl();

        TableRowHandlerImpl leased = new TableRowHandlerImpl(new File("GROUP_LEASED_LINE_1.CSV"), data, cities, local);
        String header = "PRODUCT_EXAMPLES_LOGO^A_CUSTOMERS^A_CUSTOMERS_ADDRESS^Z_CUSTOMERS_NAME^Z_CUSTOMERS_ADDRESS"
                + "^TRANSMISSION_ACCESS^CIRCUIT_LEVEL^A_BUSINESS_EQUIP_NAME^TRANS_CIRCUIT";
        assertEquals("", check(leased, header, "P1^阳光^a^阳光分部^z^SDH^省内二级^MSAP-1^NC-0001", jpa));
        // An empty A_CUSTOMERS alone gives one reason.
        assertEquals("A_CUSTOMERS不可以为空-", check(leased, header, "P2^^a^阳光分部^z^SDH^省内二级^MSAP-1^NC-0001", jpa));
        // Unknown device MSAP-9 and circuit C9 give two reasons run together, each ending in "-".
        assertEquals("A_BUSINESS_EQUIP_NAME与数据库数据不匹配-Circuit-C9不存在-",
                check(leased, header, "P3^阳光^a^阳光分部^z^PTN^省际二级^MSAP-9^C9", jpa));

        TableRowHandlerImpl customers = new TableRowHandlerImpl(new File("GROUP_CUST_1.CSV"), data, cities, local);
        header = "CUSTOMERS_NUM^CUSTOMERS_NAME^CUSTOMERS_CITY_ID^CUSTOMERS_COUNTY_ID";
        assertEquals("", check(customers, header, "C1^阳光集团^791^79121", jpa));
        // a city id the mapping does not know fails the line with a not-found message
        assertEquals("999数据库中不存在", check(customers, header, "C2^某公司^999^99901", jpa));
        // Released once all lines are checked.
        jpa.release();
    }
}
