/*
 * Stores one threshold row of R_PMTHRESHOLDVALUE: a low and a high bound, default copies of both,
 * units, info and standard text, an alarm severity and a granularity, tied to a rule by a Long id.
 * Every numeric field is a wrapper, so any of them can be null and callers must check before
 * unboxing. No method here compares values or checks that low is below high.
 */
package com.taldatia.nms.valueobject.domain;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Performance threshold of a rule (the property name keeps the spelling the callers use).
 */
@Entity
@Table(name = "R_PMTHRESHOLDVALUE")
public class PmThresholdValue extends BObject {
    /**
     * Renaming this field or its getter and setter changes the mapped column name as well as the
     * property that callers use.
     */
    private Long pmThreasholdRuleId;

    private String info;

    private String standard;

    private String units;

    private Double lowValue;

    private Double highValue;

    /**
     * The defaults are separate columns: setting lowValue or highValue leaves defaultLowValue and
     * defaultHighValue unchanged, and only callers keep each pair related.
     */
    private Double defaultLowValue;

    private Double defaultHighValue;

    private Integer alarmSeverity;

    /**
     * A nullable Integer with no unit or range rule in this class.
     */
    private Integer granularity;

    public Long getPmThreasholdRuleId() {
        return pmThreasholdRuleId;
    }

    public void setPmThreasholdRuleId(Long pmThreasholdRuleId) {
        this.pmThreasholdRuleId = pmThreasholdRuleId;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public Double getLowValue() {
        return lowValue;
    }

    public void setLowValue(Double lowValue) {
        this.lowValue = lowValue;
    }

    public Double getHighValue() {
        return highValue;
    }

    public void setHighValue(Double highValue) {
        this.highValue = highValue;
    }

    public Double getDefaultLowValue() {
        return defaultLowValue;
    }

    public void setDefaultLowValue(Double defaultLowValue) {
        this.defaultLowValue = defaultLowValue;
    }

    public Double getDefaultHighValue() {
        return defaultHighValue;
    }

    public void setDefaultHighValue(Double defaultHighValue) {
        this.defaultHighValue = defaultHighValue;
    }

    public Integer getAlarmSeverity() {
        return alarmSeverity;
    }

    public void setAlarmSeverity(Integer alarmSeverity) {
        this.alarmSeverity = alarmSeverity;
    }

    public Integer getGranularity() {
        return granularity;
    }

    public void setGranularity(Integer granularity) {
        this.granularity = granularity;
    }
}
