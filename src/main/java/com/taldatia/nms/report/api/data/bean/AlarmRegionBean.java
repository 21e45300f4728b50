/*
 * Per-region summary of customer, business and alarm figures, with every count and alarmTime held
 * as an Integer.
 */
package com.taldatia.nms.report.api.data.bean;

public class AlarmRegionBean {
    private String region;
    private Integer customerSize;
    private Integer businessSize;
    private Integer alarmBusinessSize;
    private Integer alarmSize;
    /**
     * alarmTime is an Integer here, unlike the String alarm times of the table row beans.
     */
    private Integer alarmTime;

    /**
     * The only constructor takes all six values in field order, so code that needs a no-argument
     * constructor cannot create this bean. Any argument may be null.
     */
    public AlarmRegionBean(String region, Integer customerSize, Integer businessSize, Integer alarmBusinessSize, Integer alarmSize, Integer alarmTime) {
        this.region = region;
        this.customerSize = customerSize;
        this.businessSize = businessSize;
        this.alarmBusinessSize = alarmBusinessSize;
        this.alarmSize = alarmSize;
        this.alarmTime = alarmTime;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public Integer getCustomerSize() {
        return customerSize;
    }

    /**
     * Setters let each value change after construction, including to null, which a reader unboxing
     * it must allow for.
     */
    public void setCustomerSize(Integer customerSize) {
        this.customerSize = customerSize;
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
