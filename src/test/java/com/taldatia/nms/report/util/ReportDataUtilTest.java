/*
 * Checks how ReportDataUtil splits time into seasons: each bound pair has an exclusive end that is
 * the next period's start, and a period lists every season it touches. A shared formatter turns
 * the Date pairs into comparable text.
 */
package com.taldatia.nms.report.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * The seasons and season bounds the new-customer statistics count by.
 */
public class ReportDataUtilTest {

    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Formats a two-element from/to array as "from to"; the asserted values show that season 4 of
     * 2011 ends on the first day of 2012, not on the last day of 2011.
     */
    private static String bounds(Date[] d) {
        return DAY.format(d[0]) + " " + DAY.format(d[1]);
    }

    @Test
    public void aSeasonEndsWhereTheNextOneStarts() {
        assertEquals("2011-07-01 2011-10-01", bounds(ReportDataUtil.getFromAndToDate(2011, 3)));
        assertEquals("2011-10-01 2012-01-01", bounds(ReportDataUtil.getFromAndToDate(2011, 4)));
        assertEquals("2011-01-01 2012-01-01", bounds(ReportDataUtil.getFromAndToDate(2011)));
    }

    @Test
    public void everySeasonTouchedByThePeriodIsListed() throws Exception {
        // The period crosses the end of March, so season 1 and season 2 of 2010 are both listed,
        // in order; element 1 of each int[] is the season number.
        List<int[]> seasons = ReportDataUtil.getSeasons(DAY.parse("2010-03-31"), DAY.parse("2010-04-15"));
        assertEquals(2, seasons.size());
        assertEquals(1, seasons.get(0)[1]);
        assertEquals(2, seasons.get(1)[1]);
        // April 2010 to August 2011 touches seasons 2, 3 and 4 of 2010 and seasons 1, 2 and 3 of
        // 2011, which makes six.
        assertEquals(6, ReportDataUtil.getSeasons(DAY.parse("2010-04-01"), DAY.parse("2011-08-01")).size());
    }
}
