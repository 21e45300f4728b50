/*
 * Holds one row of a customer snapshot: four String labels and an Integer count, all passed to the
 * constructor and replaceable later through setters. No no-arg constructor is declared, so each
 * instance must be built with all five values, and nothing checks any of them for null.
 */
package com.taldatia.nms.report.api.data.bean;

public class BusinessCustomerSnapshotBean {
    private String customerProperty;
    private String region;
    private String businessLevel;
    private String type;
    /**
     * Boxed Integer, so it can be null; unboxing a null count into an int throws
     * NullPointerException.
     */
    private Integer count;

    public BusinessCustomerSnapshotBean(String customerProperty, String region, String businessLevel, String type, Integer count) {
        this.customerProperty = customerProperty;
        this.region = region;
        this.businessLevel = businessLevel;
        this.type = type;
        this.count = count;
    }

    public String getCustomerProperty() {
        return customerProperty;
    }

    public void setCustomerProperty(String customerProperty) {
        this.customerProperty = customerProperty;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getBusinessLevel() {
        return businessLevel;
    }

    public void setBusinessLevel(String businessLevel) {
        this.businessLevel = businessLevel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
