/*
 * Persistent rule in table F_EOMSSENDSTRATEGY with eight String criteria and one Integer time,
 * plus the BObject columns; each getter and setter only reads or writes its field. No matching,
 * parsing or default is applied in this class, so a criterion left null stays null.
 */
package com.taldatia.nms.valueobject.alarm;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Maintenance-time strategy for alarms sent to EOMS; the criteria hold comma-separated values,
 * empty matches all.
 */
@Entity
@Table(name = "F_EOMSSENDSTRATEGY")
public class EomsSendStrategy extends BObject {
    /**
     * Each criterion is one unannotated String column, so generated schema limits a whole
     * comma-separated list to the default 255 characters.
     */
    private String customerName;

    private String productName;

    private String region;

    private String customerLevel;

    private String customerType;

    private String productLevel;

    private String productProperty;

    private String productType;

    /**
     * The property is time but the column is MAINTAINTIME, so JPQL uses time while native SQL uses
     * MAINTAINTIME; being an Integer, it may be null.
     */
    @Column(name = "MAINTAINTIME")
    private Integer time;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCustomerLevel() {
        return customerLevel;
    }

    public void setCustomerLevel(String customerLevel) {
        this.customerLevel = customerLevel;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getProductLevel() {
        return productLevel;
    }

    public void setProductLevel(String productLevel) {
        this.productLevel = productLevel;
    }

    public String getProductProperty() {
        return productProperty;
    }

    public void setProductProperty(String productProperty) {
        this.productProperty = productProperty;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }
}
