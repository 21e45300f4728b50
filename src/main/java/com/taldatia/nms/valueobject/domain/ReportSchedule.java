/*
 * Schedule row in R_REPORTSCHEDULE with a period type and a start and end timestamp. It has no
 * field that lists its reports, since they refer to it only by dn.
 */
package com.taldatia.nms.valueobject.domain;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import java.util.Date;

/**
 * Schedule that creates reports periodically between startTime and endTime.
 */
@Entity
@Table(name = "R_REPORTSCHEDULE")
public class ReportSchedule extends BObject {
    /**
     * An int, like Report.periodType, so a new schedule starts at 0 and the field can never be
     * null.
     */
    private int periodType;

    /**
     * Both bounds keep date and time, and nothing here checks that startTime comes before endTime.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date startTime;

    @Temporal(TemporalType.TIMESTAMP)
    private Date endTime;

    public int getPeriodType() {
        return periodType;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
