/*
 * Stores one row of F_HISALARM with first and last occurrence times, a deletedat time, a service
 * text and an int severity. It is a plain data holder with no logic, and @Temporal(TIMESTAMP)
 * stores each of its three dates with the time of day.
 */
package com.taldatia.nms.valueobject.alarm;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import java.util.Date;

/**
 * Cleared (historical) alarm.
 */
@Entity
@Table(name = "F_HISALARM")
public class HisAlarm extends BObject {
    @Temporal(TemporalType.TIMESTAMP)
    private Date firstoccurrence;

    @Temporal(TemporalType.TIMESTAMP)
    private Date lastoccurrence;

    @Temporal(TemporalType.TIMESTAMP)
    private Date deletedat;

    /**
     * The length of 2048 only shapes the column in generated DDL; nothing in Java checks how long
     * the service text is.
     */
    @Column(length = 2048)
    private String service;

    /**
     * A primitive int, so a new object starts at severity 0 and the field cannot represent a null
     * column.
     */
    private int severity;

    public Date getFirstoccurrence() {
        return firstoccurrence;
    }

    public void setFirstoccurrence(Date firstoccurrence) {
        this.firstoccurrence = firstoccurrence;
    }

    public Date getLastoccurrence() {
        return lastoccurrence;
    }

    public void setLastoccurrence(Date lastoccurrence) {
        this.lastoccurrence = lastoccurrence;
    }

    public Date getDeletedat() {
        return deletedat;
    }

    public void setDeletedat(Date deletedat) {
        this.deletedat = deletedat;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public int getSeverity() {
        return severity;
    }

    public void setSeverity(int severity) {
        this.severity = severity;
    }
}
