/*
 * Runs expressions parsed by Expression against a plain bean, where each $ term is read from the
 * bean; the expressions cover substring, equality, list membership and comparison with bracketed
 * dates.
 */
package com.taldatia.nms.rule;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class ExpressionTest {

    /**
     * The bean the expressions read: $name resolves to its name and $createDate to its fixed
     * creation time.
     */
    public static class Device {
        public String getName() {
            return "alcatel";
        }

        public Date getCreateDate() throws Exception {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2011-11-11 11:11:11");
        }
    }

    @Test
    public void evaluatesStringAndDateConditionsAgainstABean() throws Exception {
        Device device = new Device();
        // This holds because "lcat" occurs inside the bean's name.
        assertTrue(Expression.parse("$name%='lcat'", device).eval());
        assertFalse(Expression.parse("$name=='alcatelx'", device).eval());
        assertTrue(Expression.parse("$createDate < [2012-1-1 11:12:12]", device).eval());
        // A bracketed date with no time part is still a full date, and the creation time lies
        // before it.
        assertFalse(Expression.parse("$createDate > [2012-1-1]", device).eval());
        assertTrue(Expression.parse("$createDate < [2011-11-11 11:12]", device).eval());
        // A parenthesised list on the right makes == true when any listed value matches.
        assertTrue(Expression.parse("$name==('x','alcatel')", device).eval());
    }
}
