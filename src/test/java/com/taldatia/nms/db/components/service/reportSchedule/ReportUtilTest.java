/*
 * Checks the period the scheduler computes for each period type from a given day, and on which
 * days a report of that type is due. period asks getReportPeriod for one period and prints its
 * bounds as unpadded year-month-day; due wraps shouldCreateAutoReport.
 */
package com.taldatia.nms.db.components.service.reportSchedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The report periods the schedule timer asks for, and the day each one is made.
 */
public class ReportUtilTest {

    private static String period(int periodType, String tillDate) {
        ReportPeriod p = (ReportPeriod) ReportUtil.getReportPeriod(periodType, DateUtil.shortStringToDate(tillDate), 1).get(0);
        return DateUtil.toShortString(p.getStartDate(), "-") + " " + DateUtil.toShortString(p.getEndDate(), "-");
    }

    private static boolean due(int periodType, String day) {
        return ReportUtil.shouldCreateAutoReport(periodType, DateUtil.shortStringToDate(day));
    }

    @Test
    public void yearlyPeriodIsTheLastWholeYearAndIsMadeOnTheFirstOfJanuary() {
        // From 17 December 2026 the last whole year is 2025; the yearly report is due on 1 January
        // but not on 17 December.
        assertEquals("2025-1-1 2025-12-31", period(ReportConst.PERIODTYPE_YEAR, "2026-12-17"));
        assertTrue(due(ReportConst.PERIODTYPE_YEAR, "2026-01-01"));
        assertFalse(due(ReportConst.PERIODTYPE_YEAR, "2026-12-17"));
    }

    @Test
    public void seasonalPeriodIsTheLastWholeQuarter() {
        // 31 May lies in the second quarter, so the last whole quarter is January to March; from 1
        // July it is April to June.
        assertEquals("2026-1-1 2026-3-31", period(ReportConst.PERIODTYPE_SEASON, "2026-05-31"));
        assertEquals("2026-4-1 2026-6-30", period(ReportConst.PERIODTYPE_SEASON, "2026-07-01"));
        assertTrue(due(ReportConst.PERIODTYPE_SEASON, "2026-07-01"));
        // A quarterly report is due on 1 July, the first day of a quarter, but not on 1 June.
        assertFalse(due(ReportConst.PERIODTYPE_SEASON, "2026-06-01"));
    }

    @Test
    public void monthlyAndDailyPeriods() {
        // February 2026 ends on the 28th, since 2026 is not a leap year.
        assertEquals("2026-2-1 2026-2-28", period(ReportConst.PERIODTYPE_MONTH, "2026-03-01"));
        assertTrue(due(ReportConst.PERIODTYPE_MONTH, "2026-03-01"));
        assertFalse(due(ReportConst.PERIODTYPE_MONTH, "2026-03-02"));
        // A daily period from 2 March is the single day 1 March.
        assertEquals("2026-3-1 2026-3-1", period(ReportConst.PERIODTYPE_DAY, "2026-03-02"));
    }
}
