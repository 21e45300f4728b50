/*
 * Describes one change to a table row. It holds the new and the previous row objects, a change
 * type from the EVENT_TYPE constants and a creation time. Free-form properties are stored as the
 * inherited HashMap entries. JpaTableDelegation queues these events and reads the dn of their
 * current row.
 */
package com.taldatia.nms.util.tablefacade;

import com.taldatia.nms.valueobject.BObject;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

/**
 * Because equals and hashCode come from HashMap, two events compare equal when their properties
 * match, whatever their rows, type or timestamp.
 */
public class RowChangeEvent extends HashMap implements Serializable {
    public static final int EVENT_TYPE_ADD = 1;
    public static final int EVENT_TYPE_UPDATE = 3;
    public static final int EVENT_TYPE_DELETE = 2;

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    private Date timeStamp = new Date();

    private BObject rowValue;
    private BObject oldRowValue;
    private int eventType;

    public void setProperty(String key,Object value)
    {
        put(key,value);
    }

    public Object getProperty(String key)
    {
        return get(key);
    }


    public RowChangeEvent(BObject oldalarm,BObject curralarm,int eventType)
    {
        oldRowValue=oldalarm;
        rowValue=curralarm;
        this.eventType=eventType;
        // The field initializer already set a timestamp; this replaces it with the time the
        // constructor body runs.
        this.timeStamp=new Date();
    }
    public BObject getRowValue() {
        return rowValue;
    }

    public void setRowValue(BObject rowValue) {
        this.rowValue = rowValue;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public BObject getOldRowValue() {
        return oldRowValue;
    }

    public void setOldRowValue(BObject oldRowValue) {
        this.oldRowValue = oldRowValue;
    }


    @Override
    public String toString() {
        return "RowChangeEvent{" +
                "rowValue=" + toString(rowValue) +
                ", oldRowValue=" + toString(oldRowValue) +
                ", eventType=" + eventType +
                '}';
    }

    /**
     * A null row prints as NULL; otherwise id and dn are joined with no separator, e.g.
     * id=7dn=abc.
     */
    private String toString(BObject alarm) {
        if(alarm == null)
            return "NULL";
        StringBuffer sb = new StringBuffer();
        sb.append("id=").append(alarm.getId()).append("dn=").append(alarm.getDn());
        return sb.toString();
    }
}
