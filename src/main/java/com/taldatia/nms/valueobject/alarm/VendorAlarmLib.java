/*
 * Stores one row of F_VENDORALARMLIB that pairs a vendorDn and an alarmName with a nullable
 * Integer severity and a problemCause text of up to 2048 characters in generated DDL. It has only
 * getters and setters, and no uniqueness of the vendorDn and alarmName pair is declared here.
 */
package com.taldatia.nms.valueobject.alarm;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Alarm definition of a vendor.
 */
@Entity
@Table(name = "F_VENDORALARMLIB")
public class VendorAlarmLib extends BObject {
    private String vendorDn;

    private String alarmName;

    private Integer severity;

    @Column(length = 2048)
    private String problemCause;

    public String getVendorDn() {
        return vendorDn;
    }

    public void setVendorDn(String vendorDn) {
        this.vendorDn = vendorDn;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public Integer getSeverity() {
        return severity;
    }

    public void setSeverity(Integer severity) {
        this.severity = severity;
    }

    public String getProblemCause() {
        return problemCause;
    }

    public void setProblemCause(String problemCause) {
        this.problemCause = problemCause;
    }
}
