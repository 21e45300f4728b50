/*
 * Stores one row of F_GROUPSEVERITYPOLICY that pairs an Integer groupSeverity with two text
 * columns of comma-separated numbers. getSlaList and getDeviceSeverityList parse those columns
 * through toIntList on every call, so the strings stay the stored form. Each list is a fresh copy,
 * and changing it does not touch the entity.
 */
package com.taldatia.nms.valueobject.alarm;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps SLA levels and device severities to a group severity; slaLevel and deviceSeverity hold
 * comma-separated integers.
 */
@Entity
@Table(name = "F_GROUPSEVERITYPOLICY")
public class GroupSeverityPolicy extends BObject {
    private Integer groupSeverity;

    private String slaLevel;

    private String deviceSeverity;

    public Integer getGroupSeverity() {
        return groupSeverity;
    }

    public void setGroupSeverity(Integer groupSeverity) {
        this.groupSeverity = groupSeverity;
    }

    public String getSlaLevel() {
        return slaLevel;
    }

    public void setSlaLevel(String slaLevel) {
        this.slaLevel = slaLevel;
    }

    public String getDeviceSeverity() {
        return deviceSeverity;
    }

    public void setDeviceSeverity(String deviceSeverity) {
        this.deviceSeverity = deviceSeverity;
    }

    public List<Integer> getSlaList() {
        return toIntList(slaLevel);
    }

    public List<Integer> getDeviceSeverityList() {
        return toIntList(deviceSeverity);
    }

    /**
     * Splits on commas, trims each item and skips blank ones. For example " 1, 2,,3 " gives [1, 2,
     * 3], "" gives an empty list and null gives null. An item such as "a" makes Integer.valueOf
     * throw NumberFormatException.
     */
    static List<Integer> toIntList(String values) {
        if (values == null) {
            return null;
        }
        List<Integer> list = new ArrayList<Integer>();
        for (String item : values.split(",")) {
            if (item.trim().length() > 0) {
                list.add(Integer.valueOf(item.trim()));
            }
        }
        return list;
    }
}
