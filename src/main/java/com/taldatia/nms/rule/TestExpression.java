/*
 * Exercises Expression parsing and evaluation with JUnit 3 against a Managedelement whose name,
 * device type 3 and creation date are set in setUp. setUp runs before each test, so every test
 * sees a fresh fixture. Each test parses one rule line against the fixture and asserts the result
 * of eval. The tests cover substring and equality on text, list membership on numbers, date
 * comparison, and the time and hour24 functions.
 */
package com.taldatia.nms.rule;

import com.taldatia.nms.valueobject.physical.Managedelement;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import junit.framework.TestCase;

public class TestExpression extends TestCase {

    Managedelement me = null;

    public void setUp() {
        me = new Managedelement();
        me.setName("alcatel");
        me.setDevicetype(3);
        try {
            // With the 12-hour hh pattern and no AM/PM marker this parses to 11:11:11 in the
            // morning, which the function tests below depend on.
            me.setCreateDate(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse("2011-11-11 11:11:11"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void test1() throws Exception {
        Expression exp = Expression.parse("$name%='lcat'", me);
        assertTrue(exp.eval());
    }
    public void test2() throws Exception {
        Expression exp = Expression.parse("$name%='flcat'", me);
        assertFalse(exp.eval());
    }
    public void test3() throws Exception {
        Expression exp = Expression.parse("$name=='alcatel'", me);
        assertTrue(exp.eval());
    }
    public void test4() throws Exception {
        // The device type is compared as a double with each Long in the parsed list.
        Expression exp = Expression.parse("$devicetype==(1,2,3)", me);
        assertTrue(exp.eval());
    }
    public void test5() throws Exception {
        Expression exp = Expression.parse("$devicetype==(1,2,4)", me);
        assertFalse(exp.eval());
    }
    public void test6() throws Exception {
        Expression exp = Expression.parse("$name%='lcat'", me);
        assertTrue(exp.eval());
    }
    public void test7() throws Exception {
        Expression exp = Expression.parse("$devicetype!=(1,2)", me);
        assertTrue(exp.eval());
    }
    public void test9() throws Exception {
        Expression exp = Expression.parse("$devicetype!=(1,2,3)", me);
        assertFalse(exp.eval());
    }
    public void test10() throws Exception {
        // The one-digit month and day are still accepted by the first date pattern, and both dates
        // become millisecond Longs before comparing.
        Expression exp = Expression.parse("$createDate < [2012-1-1 11:12:12]", me);
        assertTrue(exp.eval());
    }
    public void test11() throws Exception {
        Expression exp = Expression.parse("$createDate < [2011-1-1 11:12:12]", me);
        assertFalse(exp.eval());
    }

    public void test12() throws Exception {
        // Without a leading $ the function parser is used. time() gives 11.1111, which is not
        // above 12.3; the next test shows it is below 13.3.
        Expression exp = Expression.parse("time($createDate)>12.30", me);
        assertFalse(exp.eval());
    }
    public void test13() throws Exception {
        Expression exp = Expression.parse("time($createDate) < 13.30", me);
        assertTrue(exp.eval());
    }
    public void test14() throws Exception {
        // hour24 gives 11 for the fixture's date, below the Long 13.
        Expression exp = Expression.parse("hour24($createDate) < 13", me);
        assertTrue(exp.eval());
    }
}
