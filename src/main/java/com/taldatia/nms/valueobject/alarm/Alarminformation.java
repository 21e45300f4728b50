/*
 * Persistent alarm event in table F_ALARMINFORMATION, inheriting id, dn, dates and tags from
 * BObject; each property is a plain field whose getter and setter store and return values with no
 * checks or conversion. Three times keep the time of day, the two free-text fields allow 2048
 * characters, and the other strings take the default JPA length of 255.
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
 * Alarm event as received from an EMS adapter; also sent as the JMS payload of alarms.
 */
@Entity
@Table(name = "F_ALARMINFORMATION")
public class Alarminformation extends BObject {
    /**
     * Fixed so that a serialized event stays readable by a receiver whose class has compatible
     * fields, instead of relying on a computed id that changes with most structural edits to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    private String correlationId;

    private String eventname;

    private String alarmtype;

    private String emsDn;

    /**
     * emstime and netime are separate timestamps; this class neither fills them nor keeps them in
     * any order.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date emstime;

    @Temporal(TemporalType.TIMESTAMP)
    private Date netime;

    @Temporal(TemporalType.TIMESTAMP)
    private Date clear_time;

    /**
     * These three are primitives, so an event whose value was never set reports 0 rather than
     * null, and a 0 can't be told apart from an unset value.
     */
    private int fieldType;

    private int severity;

    private int objecttype;

    private String objectname;

    private String sourceobjectname;

    private String menativeemsname;

    @Column(length = 2048)
    private String description;

    /**
     * The property is spelled addintionalinfo and JPA derives its default column name from it, so
     * queries and mappings must use that spelling.
     */
    @Column(length = 2048)
    private String addintionalinfo;

    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public String getAlarmtype() {
        return alarmtype;
    }

    public void setAlarmtype(String alarmtype) {
        this.alarmtype = alarmtype;
    }

    public String getEmsDn() {
        return emsDn;
    }

    public void setEmsDn(String emsDn) {
        this.emsDn = emsDn;
    }

    /**
     * Returns the stored Date itself, not a copy, so changing the returned object changes this
     * event's emstime; netime and clear_time behave the same.
     */
    public Date getEmstime() {
        return emstime;
    }

    public void setEmstime(Date emstime) {
        this.emstime = emstime;
    }

    public Date getNetime() {
        return netime;
    }

    public void setNetime(Date netime) {
        this.netime = netime;
    }

    public Date getClear_time() {
        return clear_time;
    }

    /**
     * Passing null clears the stored clear time; no other field changes with it.
     */
    public void setClear_time(Date clear_time) {
        this.clear_time = clear_time;
    }

    public int getFieldType() {
        return fieldType;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public int getSeverity() {
        return severity;
    }

    public void setSeverity(int severity) {
        this.severity = severity;
    }

    public int getObjecttype() {
        return objecttype;
    }

    public void setObjecttype(int objecttype) {
        this.objecttype = objecttype;
    }

    public String getObjectname() {
        return objectname;
    }

    public void setObjectname(String objectname) {
        this.objectname = objectname;
    }

    public String getSourceobjectname() {
        return sourceobjectname;
    }

    public void setSourceobjectname(String sourceobjectname) {
        this.sourceobjectname = sourceobjectname;
    }

    public String getMenativeemsname() {
        return menativeemsname;
    }

    public void setMenativeemsname(String menativeemsname) {
        this.menativeemsname = menativeemsname;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddintionalinfo() {
        return addintionalinfo;
    }

    public void setAddintionalinfo(String addintionalinfo) {
        this.addintionalinfo = addintionalinfo;
    }
}
