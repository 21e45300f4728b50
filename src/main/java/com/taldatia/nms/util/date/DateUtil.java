/*
 * Converts java.util.Date values to and from text in fixed layouts, and does small calendar
 * calculations. Each field getter loads the date into a fresh Calendar in the default time zone
 * and locale. The formatters build their date part from those getters, so month and day come out
 * unpadded, as in 2005-6-6. Time parts come from SimpleDateFormat patterns. The parsers return
 * null instead of throwing when the text does not match. Every method creates its own Calendar or
 * formatter, so no state is shared between calls.
 */
package com.taldatia.nms.util.date;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    /*
     * get year from date
     */
    public static int getYearFromDate( Date dt )
    {
        // The field is read in the default time zone, so the same instant can give a different
        // year, or any other field, on a machine set to another zone.
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        return cal.get(Calendar.YEAR);
    }

    /*
    * get month from date, 1-12
    */
    public static int getMonthFromDate(Date dt)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // Calendar.MONTH counts from 0 for January, so 1 is added to give 1-12.
        return cal.get(Calendar.MONTH)+1;
    }

    /*
    * get day of month from date, 1-(...)
    */
    public static int getDateFromDate(Date dt)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        return cal.get(Calendar.DATE);
    }

    /*
    * get week day from date, 1-7
    */
    public static int getWeekDayFromDate(Date dt)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // Calendar numbers the week from SUNDAY = 1 to SATURDAY = 7, so a Monday returns 2.
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    public static int getHourFromDate(Date dt)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // HOUR_OF_DAY uses the 24-hour clock, 0-23, so 4 pm gives 16.
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinuteFromDate(Date dt)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        return cal.get(Calendar.MINUTE);
    }

    public static int getSecondFromDate(Date dt)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        return cal.get(Calendar.SECOND);
    }

    /*
   * turn date to string , full date, for ex. 2005-6-6
   */
    public static String toShortString(Date dt, String seperator)
    {
        String result = "";

        // A null date gives an empty string rather than an exception, and the other formatters
        // below do the same.
        if( dt == null )
            return "";

        Calendar clndr = Calendar.getInstance();
        clndr.setTime(dt);

        // Fields are joined without zero padding, so 6 June 2005 with separator "_" gives
        // 2005_6_6. isSameDay compares days through this text.
        result += getYearFromDate(dt) + seperator + getMonthFromDate(dt) + seperator +
                getDateFromDate(dt);
        return result;
    }

    public static String toShortString(Date dt) {
        return toShortString(dt, "-");
    }

    public static String toShortStringWithUnderline(Date dt) {
        return toShortString(dt, "_");
    }

    /*
     * turn date to string, contains both date and time.
     * for ex. 2005-6-6 16:49:33
     */
    public static String toLongString(Date dt)
    {
        return toLongString(dt, "-", true, true);
    }

    /*
    * turn date to string, contains both date and time, hasMinute and hasSecond means whether minute and second is contained.
    * for ex. 2005-6-6 16:49:33
    */
    public static String toLongString(Date dt, String seperator, boolean hasMinute, boolean hasSecond)
    {
        String result = "";
        if( dt == null )
            return "";

        Calendar clndr = Calendar.getInstance();
        clndr.setTime(dt);

        // The time pattern grows only as the flags allow. hasSecond is ignored unless hasMinute is
        // true, so (false, true) gives only the hour, as in 2005-6-6 16, while (true, true) gives
        // 2005-6-6 16:49:33.
        String timeFormat = "H";
        if (hasMinute) {
            timeFormat += ":mm";
            if (hasSecond) {
                timeFormat += ":ss";
            }
        }

        result += getYearFromDate(dt) + seperator + getMonthFromDate(dt) + seperator +
                getDateFromDate(dt) + " " + new SimpleDateFormat(timeFormat).format(clndr.getTime());
        return result;
    }

    /*
     * turn date to string , contains both year, date and time, second is ignored.
     */
    public static String toLongChnString(Date dt)
    {
        return toLongChnString(dt, true, true, false);
    }

    public static String toLongChnStringWithoutYear(Date dt)
    {
        return toLongChnString(dt, false, true, false);
    }

    /*
    * turn date to string , hasMinute and hasSecond means whether minute and second is contained.
    */
    public static String toLongChnString(Date dt, boolean hasYear, boolean hasMinute, boolean hasSecond)
    {
        String result = "";
        if( dt == null )
            return "";

        Calendar clndr = Calendar.getInstance();
        clndr.setTime(dt);

        String timeFormat = "H";
        if (hasMinute) {
            timeFormat += ":mm";
            if (hasSecond) {
                timeFormat += ":ss";
            }
        }

        // Without the year, the result starts at the month; toLongChnStringWithoutYear uses this
        // form.
        if (hasYear) {
            result += getYearFromDate(dt) + "年";
        }

        result += getMonthFromDate(dt) + "月" +
                getDateFromDate(dt) + "日 " + new SimpleDateFormat(timeFormat).format(clndr.getTime());
        return result;
    }

    /*
   * turn date to time string , for ex. 17:42:05
   */
    public static String getTime( Date dt )
    {
        String result = "";
        if( dt == null )
            return "";

        Calendar clndr = Calendar.getInstance();
        clndr.setTime(dt);

        // H leaves the hour unpadded while mm and ss keep two digits, as in 9:05:07.
        result = new SimpleDateFormat("H:mm:ss").format(clndr.getTime());
        return result;
    }

    /*
     * change string to date
     * for ex. 2004-1-1
     * {yyyy}-{MM}-{dd}
     */
    public static Date shortStringToDate( String dtStr )
    {
        Date dt = null;
        try
        {
            // When parsing, MM and dd also accept single digits, so 2004-1-1 parses. The formatter
            // is lenient by default, so 2004-2-30 rolls over to 1 March 2004 instead of failing.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            dt = df.parse( dtStr );
        }
        catch(ParseException e)
        {}
        // Text that does not parse leaves dt null, and null is returned. shortDateStrToChnDateStr
        // then gets an empty string through toChnDateStr's null check.
        return dt;
    }

    /*
  * turn date to chinese date string
  */
    public static String toChnDateStr(Date dt)
    {
        if( dt == null )
            return "";

        Calendar clndr = Calendar.getInstance();
        clndr.setTime(dt);

        String result = "";
        result += getYearFromDate(dt) + "年" + getMonthFromDate(dt) + "月" +
                getDateFromDate(dt) + "日";
        return result;
    }

    /*
     * change short date string to chinese date string
     */
    public static String shortDateStrToChnDateStr(String dtStr)
    {
        Date dt = shortStringToDate( dtStr );
        return toChnDateStr(dt);
    }

    /*
     * change string to date
     * for ex. 2004-1-1 10:11:42
     * {yyyy}-{MM}-{dd} {H}:{mm}:{ss}
     */
    public static Date longStringToDate( String dtStr )
    {
        Date dt = null;
        try
        {
            // Follows the same rules as shortStringToDate, with a space and a 24-hour hour added,
            // so 2004-1-1 10:11:42 parses.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");
            dt = df.parse( dtStr );
        }
        catch(ParseException e)
        {}
        return dt;
    }

    /*
   * change string to date, ignore second
   * for ex. 2004-1-1 10:11
   * {yyyy}-{MM}-{dd} {H}:{mm}
   */
    public static Date longStrToDateWithoutSecond( String dtStr ) {
        Date dt = null;
        try
        {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd H:mm");
            dt = df.parse( dtStr );
        }
        catch(ParseException e)
        {}
        return dt;
    }

    public static String getCurrentDateStr()
    {
        Calendar clndr = Calendar.getInstance();
        clndr.setTime(new Date());
        String result = "";
        // Gives an underscore-separated stamp with month and day padded but hour, minute and
        // second unpadded, as in 2005_06_06_16_9_3 at 16:09:03.
        result +=  new SimpleDateFormat("yyyy_MM_dd_H_m_s").format(clndr.getTime());
        return result;
    }

    public static boolean isLeapYear( int year )
    {
        // Applies the Gregorian rule: divisible by 4, except that centuries must also be divisible
        // by 400. So 2024 and 2000 are leap years, while 1900 and 2023 are not.
        if( year%4 == 0 )
        {
            if(  year%100  == 0 )
            {
                if(  year%400  == 0 )
                    return true;
            }
            else
                return true;
        }
        return false;
    }

    public static int getMonthMaxDays( int year, int month )
    {
        // month is 1-based here, the same as getMonthFromDate returns.
        switch(month)
        {
            case  2:
                if( isLeapYear(year ) ) return 29;
                else return 28;
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
        }
        // Any month outside 1-12 falls through the switch and gets 31.
        return 31;
    }

    public static Date plusDate( Date dt, int dayCount )
    {
        // Adds whole blocks of 86,400,000 ms per day, and a negative dayCount moves back. The long
        // casts matter: in int arithmetic the product would already overflow at 25 days.
        long ms = dt.getTime()+(long)86400000 * (long)dayCount;
        return new Date(ms);
    }

    public static String formatOracleDate(Date dt)
    {
        // Wraps toLongString's text in an Oracle to_date call, as in to_date('2005-6-6
        // 16:49:33','yyyy-mm-dd hh24:mi:ss'). A null date gives an empty literal.
        return "to_date('"+toLongString(dt)+"','yyyy-mm-dd hh24:mi:ss')";
    }

    public static boolean isSameDay( Date dt1, Date dt2 )
    {
        boolean result = false;

        if( dt1 == null || dt2 == null )
            return result;

        // Two dates match when their year-month-day text matches in the default time zone, so
        // 00:00 and 23:59 of one day are the same day. A null on either side gives false.
        return toShortString(dt1).equals(toShortString(dt2));
    }

    public static String getCurrentTimeStr() {
        // This is the same layout that longStringToDate parses, and getNextYearCurrentDate relies
        // on that.
        DateFormat ft = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");
        Calendar cd = Calendar.getInstance();
        Date d = cd.getTime();
        String currStrDate = ft.format(d);
        return currStrDate;
    }

    public static Date parseDate(String date, String patten) {
        SimpleDateFormat sdf = new SimpleDateFormat(patten);
        try {
            return sdf.parse(date);
        } catch (ParseException e) {

        }
        return null;
    }

    public static Date parseDate(String date) {
       // The default pattern pads the hour (HH), but parsing still accepts a single-digit hour.
       return parseDate(date,"yyyy-MM-dd HH:mm:ss");
    }
    /**
     * current time shifted three years ahead
     */
    public static Date getNextYearCurrentDate(){
        // The text starts with the four-digit year, so splitting at index 4 separates the year
        // from the rest, as in 2021 and -05-06 10:11:42.
        String currDateStr = getCurrentTimeStr();
        String yearStr = currDateStr.substring(0,4);
        String subStr=currDateStr.substring(4);

        long yearInt = Integer.valueOf(yearStr);
        yearInt=yearInt+3; //\u52a03\u5e74
        yearStr=String.valueOf(yearInt);
        String nextYearCurrDateStr=yearStr+subStr;
        // Parsing the text again keeps the time of day. Because parsing is lenient, a start on 29
        // February becomes 1 March three years later.
        Date nextYearDate = DateUtil.longStringToDate(nextYearCurrDateStr);
        return nextYearDate;
    }
}
