/*
 * Stores each user's column choice for table "curralarm" of module "alarm" and reads it back as a
 * space-joined list of value2. One user's change must not touch another's, and the chosen order
 * must be kept.
 */
package com.taldatia.nms.publics.config.column;

import static org.junit.Assert.assertEquals;

import com.taldatia.nms.valueobject.meta.MetaConfig;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each user's column choice per table, kept as COLUMN_CONFIG MetaConfig rows on in-memory H2.
 */
public class ColumnConfigHelperTest {

    @BeforeClass
    public static void useInMemoryDatabase() {
        System.setProperty("nms.db.url", "jdbc:h2:mem:columns;MODE=Oracle;DB_CLOSE_DELAY=-1");
    }

    /**
     * Joins each returned row's value2 with spaces, giving for example "aaa bbb ccc".
     */
    private static String columns(String operator) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (MetaConfig c : ColumnConfigHelper.getInstance().getSelectedColumns(operator, "alarm", "curralarm"))
            sb.append(c.getValue2()).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void eachUserKeepsOwnColumnsInTheChosenOrder() throws Exception {
        ColumnConfigHelper helper = ColumnConfigHelper.getInstance();
        // Two users start the same table with different column lists.
        helper.initTable("ronnie", "alarm", "curralarm", Arrays.asList("aaa", "bbb", "ccc"));
        helper.initTable("mary", "alarm", "curralarm", Arrays.asList("aaa", "bbb"));
        assertEquals("aaa bbb ccc", columns("ronnie"));

        // Selects ccc, ddd and aaa out of four available columns. The result keeps that order, not
        // the order of the available list, and the other user still reads "aaa bbb".
        helper.selectColumns("ronnie", "alarm", "curralarm", Arrays.asList("ccc", "ddd", "aaa"), Arrays.asList("aaa", "bbb", "ccc", "ddd"));
        assertEquals("ccc ddd aaa", columns("ronnie"));
        assertEquals("aaa bbb", columns("mary"));
    }
}
