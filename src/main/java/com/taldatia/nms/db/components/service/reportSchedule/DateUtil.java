/*
 * Static date helpers built on Calendar.getInstance and SimpleDateFormat, so every result follows
 * the default time zone and locale. Field getters extract year, month, day and time, and the
 * string builders join them without zero padding. The parse helpers turn strings back into Dates,
 * and most return null on bad input instead of throwing. The scheduler uses the day arithmetic,
 * the same-day test and the day-boundary helpers to place report windows.
 */
package com.taldatia.nms.db.components.service.reportSchedule;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A collection of utils related with date operation.
 */
public class DateUtil {

    public DateUtil() {
    }

    //获取年份
    public static int getYearFromDate(Date dt) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        return cal.get(Calendar.YEAR);
    }

    //获取月份
    public static int getMonthFromDate(Date dt) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // Calendar.MONTH is zero-based, so adding 1 gives 1–12.
        return cal.get(Calendar.MONTH) + 1;
    }

    //获取日数
    public static int getDateFromDate(Date dt) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        return cal.get(Calendar.DATE);
    }

    //获取星期
    public static int getWeekDayFromDate(Date dt) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // Uses Calendar's numbering, where SUNDAY is 1 and SATURDAY is 7.
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    //获取小时数
    public static int getHourFromDate(Date dt) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // HOUR_OF_DAY is the 24-hour value, 0–23.
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    //获取分钟数
    public static int getMinuteFromDate(Date dt) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        return cal.get(Calendar.MINUTE);
    }

    //获取秒数
    public static int getSecondFromDate(Date dt) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        return cal.get(Calendar.SECOND);
    }

    //转换为短日期的字符串,短日期格式为yyyy-MM-dd
    public static String toShortString(Date dt, String seperator) {
        String result = "";
        if (dt == null)
            return "";
        Calendar clndr = Calendar.getInstance();
        clndr.setTime(dt);
        // Fields are not zero-padded, so month 3 and day 5 give year-3-5 rather than year-03-05; a
        // null date gives "".
        result = result + getYearFromDate(dt) + seperator +
            getMonthFromDate(dt) + seperator + getDateFromDate(dt);
        return result;
    }

    //转换为短日期的字符串,短日期格式为yyyy-MM-dd
    public static String toShortString(Date dt) {
        return toShortString(dt, "-");
    }

    //转换为短日期的字符串,短日期格式为yyyy_MM_dd
    public static String toShortStringWithUnderline(Date dt) {
        return toShortString(dt, "_");
    }

    //Date转换为长日期的字符串,即yyyy-MM-dd H:mm:ss，并且都用'-'作为分隔符
    public static String toLongString(Date dt) {
        return toLongString(dt, "-", true, true);
    }

    //转换为长日期的字符串
    public static String toLongString(Date dt, String seperator,
                                      boolean hasMinute, boolean hasSecond) {
        String result = "";
        if (dt == null)
            return "";
        Calendar clndr = Calendar.getInstance();
        clndr.setTime(dt);
        // "H" is an unpadded 0–23 hour. Minutes and seconds are added only in that order, so
        // hasSecond has no effect without hasMinute; with both set, 9:05:07 comes out.
        String timeFormat = "H";
        if (hasMinute) {
            timeFormat += ":mm";
            if (hasSecond)
                timeFormat += ":ss";
        }
        result = result + getYearFromDate(dt) + seperator +
            getMonthFromDate(dt) + seperator + getDateFromDate(dt) + " " +
            new SimpleDateFormat(timeFormat).format(clndr.getTime());
        return result;
    }

    //转换为中文格式日期表示:年月日时分
    public static String toLongChnString(Date dt) {
        return toLongChnString(dt, true, true, false);
    }

    //转换为中文格式日期表示:月日时分
    public static String toLongChnStringWithoutYear(Date dt) {
        return toLongChnString(dt, false, true, false);
    }

    //转换为中文格式日期表示:年月日时分秒
    public static String toLongChnString(Date dt, boolean hasYear,
                                         boolean hasMinute, boolean hasSecond) {
        String result = "";
        if (dt == null)
            return "";
        Calendar clndr = Calendar.getInstance();
        clndr.setTime(dt);

        String timeFormat = "H";
        if (hasMinute) {
            timeFormat += ":mm";
            if (hasSecond)
                timeFormat += ":ss";
        }
        if (hasYear) {
            result = result + getYearFromDate(dt) + "年";
        }
        // The month and day are unpadded here, as in the other builders.
        result = result + getMonthFromDate(dt) + "月" + getDateFromDate(dt) +
            "日 " +
            new SimpleDateFormat(timeFormat).format(clndr.getTime());
        return result;
    }

    //将给定的日期转成小时:分钟:秒的格式
    public static String getTime(Date dt){
        String result = "";
        if (dt == null)
            return "";
        Calendar clndr = Calendar.getInstance();
        clndr.setTime(dt);
        result = new SimpleDateFormat("H:mm:ss").format(clndr.getTime());
        return result;
    }

    //将短日期串转成对应的java.util.Date,短日期格式为：yyyy-MM-dd
    public static Date shortStringToDate(String dtStr) {
        Date dt = null;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            // A ParseException is swallowed, so unparseable input returns null. Lenient parsing
            // also accepts single-digit months and days, like those toShortString produces.
            dt = df.parse(dtStr);
        } catch (ParseException e) {
            ;
        }
        return dt;
    }

    //将java.util.Date对象转成中文格式日期字符串:xxxx年xx月xx日
    public static String toChnDateStr(Date dt) {
        if (dt == null)
            return "";
        String result = "";
        Calendar clndr = Calendar.getInstance();
        clndr.setTime(dt);
        result = getYearFromDate(dt) + "年" + getMonthFromDate(dt) + "月" +
            getDateFromDate(dt) + "日";
        return result;
    }

    //将短日期格式(yyyy-MM-dd)字符串转换成中文格式日期字符串:xxxx年xx月xx日
    public static String shortDateStrToChnDateStr(String dtStr) {
        // An unparseable string becomes null here, which toChnDateStr turns into "".
        Date dt = shortStringToDate(dtStr);
        return toChnDateStr(dt);
    }
    
    //将长日期串转成对应的java.util.Date,长日期格式为：yyyy-MM-dd H:mm:ss
    public static Date longStringToDate(String dtStr) {
        Date dt = null;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");
            // This is the parser the scheduler uses for its "6:0:0" run time; a parse failure
            // returns null.
            dt = df.parse(dtStr);
        } catch (ParseException e) {
            ;
        }
        return dt;
    }
    
    //将长日期串（不含秒数）转成对应的java.util.Date,长日期格式为：yyyy-MM-dd H:mm
    public static Date longStrToDateWithoutSecond(String dtStr) {
        Date dt = null;
        try {
			// Same as longStringToDate but without seconds, so the parsed result has seconds set
			// to zero.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd H:mm");
            dt = df.parse(dtStr);
        } catch (ParseException e) {
            ;
        }
        return dt;
    }
    
    //返回当前日期的字符串,日期格式为:yyyy_MM_dd_H_m_s
    public static String getCurrentDateStr(){
        Calendar clndr = Calendar.getInstance();
        clndr.setTime(new Date());
        // Single-letter fields are unpadded, so 09:05:07 appears as 9_5_7 in the time part.
        String result = new SimpleDateFormat("yyyy_MM_dd_H_m_s").format(clndr.getTime());
        return result;
    }
    
    //判断指定的年是否是闰年
    public static boolean isLeapYear(int year) {
        // A year divisible by 4 is a leap year, except that a year divisible by 100 is one only
        // when it is also divisible by 400.
        return (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0));
    }
    
    //返回指定年和月的当月最大天数
    public static int getMonthMaxDays(int year, int month) {
        // The month is 1-based; any value outside 1–12 falls through to 31.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 2:
                return isLeapYear(year) ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
        }
        return 31;
    }
    
    //给定日期加上N天
    public static Date plusDate(Date dt, int dayCount){
        // The 1000L makes the arithmetic long, so large or negative day counts do not overflow
        // int. Adding fixed 24-hour steps moves the wall-clock hour by one across a
        // daylight-saving change.
        long ms = dt.getTime() + 1000L * 60 * 60 * 24 * dayCount;
        return new Date(ms);
    }

    //返回ORACLE格式日期
    public static String formatOracleDate(Date dt) {
        // The hh24 mask in the Oracle pattern matches the 24-hour "H" that toLongString writes.
        return "to_date('" + toLongString(dt) + "','yyyy-mm-dd hh24:mi:ss')";
    }
    
    //判断给定的两个参数是否是属于同一天
    public static boolean isSameDay(Date dt1, Date dt2){
        // Compares the unpadded year-month-day strings in the default time zone; a null on either
        // side gives false.
        boolean result = false;
        if(dt1 == null || dt2 == null)
            return result;
        else
            return toShortString(dt1).equals(toShortString(dt2));
    }

    // 得到当前的日期函数
    public static String getCurrentTimeStr(){
        DateFormat ft = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");
        Calendar cd = Calendar.getInstance();
        Date d = cd.getTime();
        String currStrDate = ft.format(d);
        return currStrDate;
    }
    // 得到三年后的当前日期Date类型
    public static Date getNextYearCurrentDate(){
        String currDateStr = getCurrentTimeStr();
        // Assumes the formatted string starts with a four-digit year; the rest of the string is
        // reattached unchanged.
        String yearStr = currDateStr.substring(0, 4);

        String subStr = currDateStr.substring(4);

        long yearInt = Integer.valueOf(yearStr).intValue();
        // Adds three years. Under lenient parsing, a February 29 value whose target year is not a
        // leap year becomes March 1.
        yearInt += 3;
        yearStr = String.valueOf(yearInt);
        String nextYearCurrDateStr = yearStr + subStr;
        Date nextYearDate = longStringToDate(nextYearCurrDateStr);
        return nextYearDate;
    }
    /**
     * Returns the same calendar day at 00:00:00 by rebuilding the string and parsing it; a parse
     * error is printed and null is returned. The scheduler uses it as a report's start bound.
     */
    public static Date getDatefrom0(Date date){
        String datestr = DateUtil.toShortString(date,"-")+" 00:00:00";
        SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date d = null;
        try {
            d = formate.parse(datestr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }
    /**
     * Returns the same calendar day at 23:59:59 by the same rebuild and parse; on failure it
     * prints the error and returns null. The scheduler uses it as a report's end bound.
     */
    public static Date getDateto23(Date date){
        String datestr = DateUtil.toShortString(date,"-")+" 23:59:59";
        SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date d = null;
        try {
            d = formate.parse(datestr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }
}
