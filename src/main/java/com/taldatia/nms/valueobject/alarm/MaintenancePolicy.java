/*
 * Stores one row of F_MAINTENANCEPOLICY that pairs an Integer maintenanceLevel with nine text
 * criteria, each held as one string. Three of them, groupSeverity, deviceSeverity and
 * customerRegion, have list getters that split the string through toList on every call. The other
 * six are exposed only as raw strings, so any splitting of those is left to callers. The lists
 * hold trimmed String items, not numbers, even for the two severity fields.
 */
package com.taldatia.nms.valueobject.alarm;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * Selects the products whose alarms are maintained at a level; the criteria hold comma-separated
 * values.
 */
@Entity
@Table(name = "F_MAINTENANCEPOLICY")
public class MaintenancePolicy extends BObject {
    private Integer maintenanceLevel;

    private String groupSeverity;

    private String deviceSeverity;

    private String customerName;

    /**
     * The only column here given an explicit length, 1024, in generated DDL; the other text
     * columns use the provider's default length.
     */
    @Column(length = 1024)
    private String customerRegion;

    private String customerProperty;

    private String customerLevel;

    private String slaLevel;

    private String productProperty;

    private String productType;

    public Integer getMaintenanceLevel() {
        return maintenanceLevel;
    }

    public void setMaintenanceLevel(Integer maintenanceLevel) {
        this.maintenanceLevel = maintenanceLevel;
    }

    public String getGroupSeverity() {
        return groupSeverity;
    }

    public void setGroupSeverity(String groupSeverity) {
        this.groupSeverity = groupSeverity;
    }

    public String getDeviceSeverity() {
        return deviceSeverity;
    }

    public void setDeviceSeverity(String deviceSeverity) {
        this.deviceSeverity = deviceSeverity;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerRegion() {
        return customerRegion;
    }

    public void setCustomerRegion(String customerRegion) {
        this.customerRegion = customerRegion;
    }

    public String getCustomerProperty() {
        return customerProperty;
    }

    public void setCustomerProperty(String customerProperty) {
        this.customerProperty = customerProperty;
    }

    public String getCustomerLevel() {
        return customerLevel;
    }

    public void setCustomerLevel(String customerLevel) {
        this.customerLevel = customerLevel;
    }

    public String getSlaLevel() {
        return slaLevel;
    }

    public void setSlaLevel(String slaLevel) {
        this.slaLevel = slaLevel;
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

    /**
     * Returns a new list on each call, so changes made to it are not written back.
     * setGroupSeverity is the way to change the stored value.
     */
    public List<Object> getGroupSeverities() {
        return toList(groupSeverity);
    }

    public List<Object> getDeviceSeverities() {
        return toList(deviceSeverity);
    }

    public List<Object> getCustomerRegions() {
        return toList(customerRegion);
    }

    /**
     * Splits the same way as GroupSeverityPolicy.toIntList but does not parse the items. For
     * example "east, west,," gives ["east", "west"], a blank or comma-only string gives an empty
     * list and null gives null. Items stay Strings, so a caller comparing them with numbers must
     * parse them first.
     */
    static List<Object> toList(String values) {
        if (values == null) {
            return null;
        }
        List<Object> list = new ArrayList<Object>();
        for (String item : values.split(",")) {
            if (item.trim().length() > 0) {
                list.add(item.trim());
            }
        }
        return list;
    }
}
