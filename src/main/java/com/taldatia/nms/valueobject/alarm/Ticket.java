/*
 * Stores one row of F_TICKET with an int closed flag, a send time, an Integer customer level and
 * two free-text info columns. There is no logic here; every state change is made by callers
 * through the setters.
 */
package com.taldatia.nms.valueobject.alarm;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import java.util.Date;

/**
 * Fault ticket (派单) sent for an alarm; closed is 0 while the ticket is open.
 */
@Entity
@Table(name = "F_TICKET")
public class Ticket extends BObject {
    /**
     * A primitive int, so a newly built Ticket starts at 0 without any setter call.
     */
    private int closed;

    @Temporal(TemporalType.TIMESTAMP)
    private Date sendTime;

    /**
     * Integer here, while FProductalarm and RCustomer use Short for their customerlevel, so
     * copying a level between them needs a conversion.
     */
    private Integer customerLevel;

    private String customerinfo;

    private String regioninfo;

    public int getClosed() {
        return closed;
    }

    public void setClosed(int closed) {
        this.closed = closed;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public Integer getCustomerLevel() {
        return customerLevel;
    }

    public void setCustomerLevel(Integer customerLevel) {
        this.customerLevel = customerLevel;
    }

    public String getCustomerinfo() {
        return customerinfo;
    }

    public void setCustomerinfo(String customerinfo) {
        this.customerinfo = customerinfo;
    }

    public String getRegioninfo() {
        return regioninfo;
    }

    public void setRegioninfo(String regioninfo) {
        this.regioninfo = regioninfo;
    }
}
