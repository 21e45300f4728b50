/*
 * Builds lists of back-to-back report periods (ReportPeriod start and end date pairs) that reach
 * back from a given date, and decides whether an automatic report is due. getReportPeriod picks a
 * private builder by period type. Each builder walks backwards, newest period first, using
 * DateUtil date arithmetic and year-month-day date strings. The week and month builders first copy
 * their end-day setting into the static fields weekReportEndAt and monthReportEndAt, so every such
 * call rewrites shared state. shouldCreateAutoReport looks only at the newest period.
 */
package com.taldatia.nms.db.components.service.reportSchedule;

import java.util.Date;
import java.util.Vector;

public class ReportUtil {
    /**
     * Day of the month a month period ends on, where 0 means whole calendar months.
     * getReportPeriod_Month and getLastMonthDatePlusOne both overwrite it from
     * getReportPeriodMonthValue.
     */
    public static int monthReportEndAt = 0;
    /**
     * Weekday a week period ends on, in the remapped 1 to 7 numbering used by
     * getReportPeriod_Week, which resets it from getReportPeriodWeekValue on every call.
     */
    public static int weekReportEndAt = 7;
    public static boolean dictionaryLoaded = false;

    /**
     * Returns true when the newest period of this type ends on the day before theDate, meaning
     * theDate is the first day after a complete period. For the month type, 2023-6-1 gives 5-1 to
     * 5-31, and 5-31 is theDate minus one, so the result is true; 2023-6-2 gives false. An empty
     * list also gives false.
     */
    public static boolean shouldCreateAutoReport(int periodType, Date theDate){
        boolean result = false;
        Vector v = ReportUtil.getReportPeriod(periodType, theDate, 1);
        if( v != null && v.size() > 0){
            ReportPeriod reportPeriod = (ReportPeriod)v.get(0);
            result = DateUtil.isSameDay(reportPeriod.getEndDate(), DateUtil.plusDate(theDate, -1));
        }
        return result;
    }

    // periodType is 0: 旬, 1: 月度, 2: 季度, 3: 日度, 4: 周, 6: 年
    public static Vector getReportPeriod(int periodType, Date tillDate, int totalCount){
        // An unknown periodType falls through to default and returns this empty Vector rather than
        // null.
        Vector result = new Vector();
        switch(periodType){
            case ReportConst.PERIODTYPE_TENDAY:
                result = getReportPeriod_TenDay(tillDate, totalCount);
                break;
            case ReportConst.PERIODTYPE_MONTH:
                result = getReportPeriod_Month(tillDate, totalCount);
                break;
            case ReportConst.PERIODTYPE_SEASON:
                result = getReportPeriod_Season(tillDate, totalCount);
                break;
            case ReportConst.PERIODTYPE_DAY:
                result = getReportPeriod_Day(tillDate, totalCount);
                break;
            case ReportConst.PERIODTYPE_WEEK:
                result = getReportPeriod_Week(tillDate, totalCount);
                break;
            case ReportConst.PERIODTYPE_YEAR:
                result = getReportPeriod_Year(tillDate, totalCount);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * toDate holds the earlier bound (1 January) and fromDate the later one, so the earlier date
     * is still passed first, as in the other builders. With tillDate in year Y, the first period
     * is the whole year Y-1, (Y-1)-1-1 to (Y-1)-12-31. Each later period runs from 1 January one
     * year further back to the day before the start of the period before it, so neighbouring
     * periods do not overlap.
     */
    private static Vector getReportPeriod_Year(Date tillDate, int totalCount) {
        Vector result = new Vector();
        int day = 1;
        int month = 1;
        int year = DateUtil.getYearFromDate(tillDate);
        Date toDate = DateUtil.shortStringToDate(year + "-1-1");
        Date fromDate = null;
        for(int i =0; i < totalCount; i++){
            fromDate = DateUtil.plusDate(toDate, -1);
            year--;
            toDate = DateUtil.shortStringToDate(""+((year)) + "-" + month + "-" + day);
            ReportPeriod reportPeriod = new ReportPeriod(toDate, fromDate);
            result.add(reportPeriod);
        }
        return result;
    }

    private static Vector getReportPeriod_Week(Date tillDate, int totalCount) {
        Vector result = new Vector();
        // Remaps the weekday value so that 1 becomes 7 and values 2 to 7 become 1 to 6.
        int tillWeekDay = DateUtil.getWeekDayFromDate(tillDate);
        if( tillWeekDay == 1){
            tillWeekDay = 7;
        }else{
            tillWeekDay--;
        }
        Date fromDate = null;
        Date toDate = tillDate;

        weekReportEndAt = getReportPeriodWeekValue();

        for(int i =0; i < totalCount; i++){
            // Only the first period is shifted. When tillDate's remapped weekday d is below the
            // end weekday, toDate becomes tillDate + 7 - d - 7, which is tillDate minus d days,
            // the latest day numbered 7. For example, d = 3 moves back 3 days, while d = 7 keeps
            // tillDate as the end.
            if( i == 0 && tillWeekDay < weekReportEndAt ){
                toDate = DateUtil.plusDate(tillDate, weekReportEndAt - tillWeekDay - 7);
            }
            // Each period covers seven days, toDate-6 to toDate inclusive. The next period ends 7
            // days earlier, so periods neither overlap nor leave gaps.
            fromDate = DateUtil.plusDate(toDate, -6);
            ReportPeriod reportPeriod = new ReportPeriod(fromDate, toDate);
            result.add(reportPeriod);
            toDate = DateUtil.plusDate(toDate, -7);
        }
        return result;
    }

    /**
     * Fixed at 7, so week periods end on the day whose remapped weekday is 7.
     */
    public static int getReportPeriodWeekValue() {
        int weekValue = 7;
        return weekValue;
    }

    private static Vector getReportPeriod_Day(Date tillDate, int totalCount) {
        Vector result = new Vector();
        Date fromDate = null;
        // The first day period is the day before tillDate. Start and end are equal, and each step
        // goes back one day.
        Date toDate = DateUtil.plusDate(tillDate, -1);
        for(int i =0; i < totalCount; i++){
            fromDate = toDate;
            ReportPeriod reportPeriod = new ReportPeriod(fromDate, toDate);
            result.add(reportPeriod);
            toDate = DateUtil.plusDate(toDate, -1);
        }
        return result;
    }

    /**
     * Returns dt itself when dt is the last day of a quarter (3-31, 6-30, 9-30, 12-31). Otherwise
     * it returns the end of the previous quarter, for example any day of May gives Y-3-31.
     */
    private static Date getSeasonEndDate(Date dt) {
        int day = DateUtil.getDateFromDate(dt);
        int month = DateUtil.getMonthFromDate(dt);
        int year = DateUtil.getYearFromDate(dt);
        int monthMaxDays = DateUtil.getMonthMaxDays(year,month);
        // Outside the last month of a quarter, day is forced to 0, so the day < monthMaxDays tests
        // below pick the previous quarter's end.
        if (month % 3 != 0)
            day = 0;
        if( month >= 1 && month <=3){
            if( day < monthMaxDays ){
                year--;
                return DateUtil.shortStringToDate(""+(year)+"-12-31");
            }
        }else if( month >= 4 && month <=6){
            if( day < monthMaxDays )
                return DateUtil.shortStringToDate(""+(year)+"-3-31");
        }else if( month >= 7 && month <=9){
            if( day < monthMaxDays )
                return DateUtil.shortStringToDate("" + (year) + "-6-30");
        }else if( month >= 10 && month <=12){
            if( day < monthMaxDays )
                return DateUtil.shortStringToDate("" + (year) + "-9-30");
        }
        return dt;
    }

    private static Vector getReportPeriod_Season(Date tillDate, int totalCount) {
        Vector result = new Vector();
        Date fromDate = null;
        Date toDate = tillDate;
        for(int i =0; i < totalCount; i++){
            toDate = getSeasonEndDate(toDate);
            // The start is the first day of the month two months before the quarter end, so 6-30
            // gives 4-1 and 12-31 gives 10-1.
            fromDate = DateUtil.shortStringToDate(""+(DateUtil.getYearFromDate(toDate))+"-"+ Integer.toString((DateUtil.getMonthFromDate(toDate)-2))+"-1");
            ReportPeriod reportPeriod = new ReportPeriod(fromDate, toDate);
            result.add(reportPeriod);
            // Going back 60 days from a quarter end lands before that quarter's last month, so
            // getSeasonEndDate then returns the previous quarter's end. For example, 6-30 minus 60
            // is 5-1, which gives 3-31, and 3-31 minus 60 lands in January, which gives 12-31 of
            // the year before.
            toDate = DateUtil.plusDate(toDate, -60);
        }
        return result;
    }

    /**
     * Splits each month into the thirds 1-10, 11-20 and 21 to month end, walking back from
     * tillDate. fromDay holds the start day of the last period added, and tillDay before the first
     * one.
     */
    private static Vector getReportPeriod_TenDay(Date tillDate, int totalCount) {
        Vector result = new Vector();
        int toDay = 0;
        int fromDay = 0;
        int tillDay = DateUtil.getDateFromDate(tillDate);
        int tillMonth = DateUtil.getMonthFromDate(tillDate);
        int tillYear = DateUtil.getYearFromDate(tillDate);
        int month = tillMonth;

        fromDay = tillDay;
        int year = tillYear;
        for(int i =0; i < totalCount; i++){
            // Only tillDay can equal the month length, because later values are 21, 11 or 1. In
            // that case the current month's last third, 21 to tillDay, is complete and is added;
            // 2023-5-31 gives 5-21 to 5-31.
            if( fromDay == DateUtil.getMonthMaxDays(year, month)  ){
                toDay = tillDay;
                fromDay = 21;
            }else if( fromDay > 20 ){
                toDay = 20;
                fromDay = 11;
            }else if( fromDay > 10 ){
                toDay = 10;
                fromDay = 1;
            }else{
                // A start of 10 or less means this month's thirds are used up, so the loop moves
                // to 21 through the end of the previous month. Tracing tillDate 2023-5-15 gives
                // 5-1 to 5-10, then 4-21 to 4-30, then 4-11 to 4-20.
                month--;
                if( month == 0 ){
                    month = 12;
                    year--;
                }
                toDay = DateUtil.getMonthMaxDays(year, month);
                fromDay = 21;
            }
            Date fromDate = DateUtil.shortStringToDate(""+(year)+"-"+(month)+"-"+fromDay);
            Date toDate = DateUtil.shortStringToDate(""+(year)+"-"+(month)+"-"+toDay);
            ReportPeriod reportPeriod = new ReportPeriod(fromDate, toDate);
            result.add(reportPeriod);
        }
        return result;
    }

    /**
     * Fixed at 0, which selects the whole-calendar-month branch in getReportPeriod_Month.
     */
    public static int getReportPeriodMonthValue() {
        int monthValue = 0;
        return monthValue;
    }

    // With monthReportEndAt == 0 the periods are whole calendar months, counted back
    // from the month before tillDate (tillDate's own month is included when tillDate
    // is its last day); otherwise each period ends on day monthReportEndAt.
    private static Vector getReportPeriod_Month(Date tillDate, int totalCount) {
        Vector result = new Vector();
        Date toDate = null;
        int tillDay = DateUtil.getDateFromDate(tillDate);
        int tillMonth = DateUtil.getMonthFromDate(tillDate);
        int tillYear = DateUtil.getYearFromDate(tillDate);
        int day = tillDay;
        int month = tillMonth;
        int year = tillYear;

        monthReportEndAt = getReportPeriodMonthValue();

        if( monthReportEndAt == 0 ){
            for(int i =0; i < totalCount; i++){
                if( day == DateUtil.getMonthMaxDays(year, month) ){
                    Date fromDate = DateUtil.shortStringToDate(""+(year)+"-"+(month)+"-"+"1");
                    toDate = DateUtil.shortStringToDate(""+(year)+"-"+(month)+"-"+day);

                    ReportPeriod reportPeriod = new ReportPeriod(fromDate, toDate);
                    result.add(reportPeriod);

                    // day 0 stops this branch from matching again. The extra i++ counts the added
                    // period, and the loop stops once that reaches totalCount.
                    day = 0;
                    if( ++i >= totalCount )
                        break;
                }
                // Steps back to the previous month, wrapping January to December of the year
                // before.
                month--;
                if( month == 0 ){
                    month = 12;
                    year--;
                }
                // Covers the whole previous month, from day 1 to its last day; tillDate 2023-5-15
                // first gives 4-1 to 4-30.
                Date fromDate = DateUtil.shortStringToDate(""+(year)+"-"+(month)+"-"+"1");
                toDate = DateUtil.shortStringToDate(""+(year)+"-"+(month)+"-"+DateUtil.getMonthMaxDays(year, month));

                ReportPeriod reportPeriod = new ReportPeriod(fromDate, toDate);
                result.add(reportPeriod);
            }

        }else{
            // Each period runs from the day after the end day in the month before, through endDay.
            // endDay is clamped to the month length, so 31 becomes 30 in April.
            for(int i =0; i < totalCount; i++){
                int maxDays = DateUtil.getMonthMaxDays(year, month);
                int endDay = monthReportEndAt;
                if( monthReportEndAt > maxDays )
                    endDay = maxDays;
                // tillDate's own month is added first once tillDate has reached the end day.
                // Setting day to 0 keeps this test from matching on later passes.
                if( day >= monthReportEndAt ){
                    toDate = DateUtil.shortStringToDate(""+(year)+"-"+(month)+"-"+ endDay);
                    Date fromDate = getLastMonthDatePlusOne(toDate);

                    ReportPeriod reportPeriod = new ReportPeriod(fromDate, toDate);
                    result.add(reportPeriod);

                    day = 0;
                    i++;
                }
                month--;
                if( month == 0 ){
                    month = 12;
                    year--;
                }
                maxDays = DateUtil.getMonthMaxDays(year, month);
                endDay = monthReportEndAt;
                if( monthReportEndAt > maxDays )
                    endDay = maxDays;

                toDate = DateUtil.shortStringToDate(""+(year)+"-"+(month)+"-"+ endDay);
                Date fromDate = getLastMonthDatePlusOne(toDate);

                ReportPeriod reportPeriod = new ReportPeriod(fromDate, toDate);
                result.add(reportPeriod);
            }
        }

        return result;
    }

    /**
     * Returns the day after monthReportEndAt in the month before dt, and rolls to day 1 of dt's
     * month when that day is past the previous month's length. With end day 0, 2023-5-10 gives
     * 2023-4-1; with end day 30, 2023-3-30 gives 2023-3-1, because February 2023 has 28 days.
     */
    private static Date getLastMonthDatePlusOne(Date dt) {
        int day = DateUtil.getDateFromDate(dt);
        int month = DateUtil.getMonthFromDate(dt);
        int year = DateUtil.getYearFromDate(dt);
        month--;
        if( month == 0 ){
            month = 12;
            year--;
        }
        int maxDays = DateUtil.getMonthMaxDays(year, month);

        // Also rewrites the shared static monthReportEndAt.
        monthReportEndAt = getReportPeriodMonthValue();
        day = monthReportEndAt;
        day++;
        if( day > maxDays){
            day = 1;
            month++;
        }
        return DateUtil.shortStringToDate(""+(year)+"-"+(month)+"-"+day);
    }

    public static void main(String[] args) {
    }

}
