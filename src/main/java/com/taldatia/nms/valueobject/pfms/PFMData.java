/*
 * Maps one PFMS_DATA row that ties a device, by the numeric deviceId, to a sampling time; this
 * class declares no measured values.
 */
package com.taldatia.nms.valueobject.pfms;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import java.util.Date;

/**
 * One performance sample of a device.
 */
@Entity
@Table(name = "PFMS_DATA")
public class PFMData extends BObject {
    private Long deviceId;

    /**
     * TIMESTAMP keeps both the date and the time of day, so two samples taken on the same day stay
     * distinct.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date timestamp;

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }
}
