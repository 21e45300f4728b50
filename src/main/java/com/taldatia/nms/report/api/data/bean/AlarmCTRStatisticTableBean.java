/*
 * Row of an alarm statistics table for one customerType, holding an alarm count and an alarm time
 * for each of four levels.
 */
package com.taldatia.nms.report.api.data.bean;

public class AlarmCTRStatisticTableBean {
    /**
     * customerType has no initial value and stays null until set.
     */
    private String customerType;
    /**
     * Counts start at 0 and times at the string "0", so a level with no alarms still reads as zero
     * rather than null.
     */
    private Integer alarmCountLevel1 = 0;
    /**
     * Times are Strings, so whoever fills the row chooses their unit and format, and totalling
     * them needs parsing first.
     */
    private String alarmTimeLevel1 = "0";
    private Integer alarmCountLevel2 = 0;
    private String alarmTimeLevel2 = "0";
    private Integer alarmCountLevel3 = 0;
    private String alarmTimeLevel3 = "0";
    private Integer alarmCountLevel4 = 0;
    private String alarmTimeLevel4 = "0";

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public Integer getAlarmCountLevel1() {
        return alarmCountLevel1;
    }

    /**
     * Setters accept null, which replaces the zero default. Example: on a new row,
     * setAlarmCountLevel1(5) makes getAlarmCountLevel1 return 5, while levels 2 to 4 still return
     * 0.
     */
    public void setAlarmCountLevel1(Integer alarmCountLevel1) {
        this.alarmCountLevel1 = alarmCountLevel1;
    }

    public String getAlarmTimeLevel1() {
        return alarmTimeLevel1;
    }

    public void setAlarmTimeLevel1(String alarmTimeLevel1) {
        this.alarmTimeLevel1 = alarmTimeLevel1;
    }

    public Integer getAlarmCountLevel2() {
        return alarmCountLevel2;
    }

    public void setAlarmCountLevel2(Integer alarmCountLevel2) {
        this.alarmCountLevel2 = alarmCountLevel2;
    }

    public String getAlarmTimeLevel2() {
        return alarmTimeLevel2;
    }

    public void setAlarmTimeLevel2(String alarmTimeLevel2) {
        this.alarmTimeLevel2 = alarmTimeLevel2;
    }

    public Integer getAlarmCountLevel3() {
        return alarmCountLevel3;
    }

    public void setAlarmCountLevel3(Integer alarmCountLevel3) {
        this.alarmCountLevel3 = alarmCountLevel3;
    }

    public String getAlarmTimeLevel3() {
        return alarmTimeLevel3;
    }

    public void setAlarmTimeLevel3(String alarmTimeLevel3) {
        this.alarmTimeLevel3 = alarmTimeLevel3;
    }

    public Integer getAlarmCountLevel4() {
        return alarmCountLevel4;
    }

    public void setAlarmCountLevel4(Integer alarmCountLevel4) {
        this.alarmCountLevel4 = alarmCountLevel4;
    }

    public String getAlarmTimeLevel4() {
        return alarmTimeLevel4;
    }

    public void setAlarmTimeLevel4(String alarmTimeLevel4) {
        this.alarmTimeLevel4 = alarmTimeLevel4;
    }
}
