/*
 * Row for one customerName with an alarm count and an alarm time for each of four levels, the same
 * shape as the other table row beans.
 */
package com.taldatia.nms.report.api.data.bean;

public class AlarmVipStatisticTableBean {
    private String customerName;
    /**
     * Unlike the customer-type and product-type rows, no field here has a default. Every count and
     * time is null until its setter runs, so a level left unset reads null, not zero.
     */
    private Integer alarmCountLevel1 ;
    /**
     * Times are Strings as in the other rows, so totalling them needs parsing.
     */
    private String alarmTimeLevel1;
    private Integer alarmCountLevel2 ;
    private String alarmTimeLevel2;
    private Integer alarmCountLevel3 ;
    private String alarmTimeLevel3;
    private Integer alarmCountLevel4 ;
    private String alarmTimeLevel4;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Integer getAlarmCountLevel1() {
        return alarmCountLevel1;
    }

    /**
     * Example: a row filled only with setAlarmCountLevel1(3) returns 3 for level 1 and null from
     * getAlarmCountLevel2, so callers must check counts for null before unboxing them.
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
