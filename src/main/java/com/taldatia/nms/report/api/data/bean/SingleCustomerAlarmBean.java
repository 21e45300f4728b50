/*
 * Holds alarm statistics for one customer property: the total number of businesses, the number
 * with alarms, the total alarm count and an alarm time, all set at construction and replaceable
 * through setters.
 */
package com.taldatia.nms.report.api.data.bean;

public class SingleCustomerAlarmBean {
    private String property;
    //业务总数
    private Integer businessSize;
    //有告警的业务数量
    private Integer alarmBusinessSize;
    //总告警数
    private Integer alarmSize;
    /**
     * Boxed like the other counts, so this and any of the Integer fields can be null and must be
     * checked before unboxing.
     */
    private Integer alarmTime;

    /**
     * No no-arg constructor exists, so every instance needs all five values up front, and nothing
     * checks that alarmBusinessSize stays within businessSize.
     */
    public SingleCustomerAlarmBean(String property, Integer businessSize, Integer alarmBusinessSize, Integer alarmSize, Integer alarmTime) {
        this.property = property;
        this.businessSize = businessSize;
        this.alarmBusinessSize = alarmBusinessSize;
        this.alarmSize = alarmSize;
        this.alarmTime = alarmTime;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public Integer getBusinessSize() {
        return businessSize;
    }

    public void setBusinessSize(Integer businessSize) {
        this.businessSize = businessSize;
    }

    public Integer getAlarmBusinessSize() {
        return alarmBusinessSize;
    }

    public void setAlarmBusinessSize(Integer alarmBusinessSize) {
        this.alarmBusinessSize = alarmBusinessSize;
    }

    public Integer getAlarmSize() {
        return alarmSize;
    }

    public void setAlarmSize(Integer alarmSize) {
        this.alarmSize = alarmSize;
    }

    public Integer getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(Integer alarmTime) {
        this.alarmTime = alarmTime;
    }
}
