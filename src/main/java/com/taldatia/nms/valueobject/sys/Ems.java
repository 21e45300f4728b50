/*
 * Maps table S_EMS as a JPA entity holding an EMS's name, type, region, the dn of the node hosting
 * it, a status code, the last error code and detail, and the end time of its last synchronisation.
 * Every member is a plain getter or setter with no logic.
 */
package com.taldatia.nms.valueobject.sys;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import java.util.Date;

/**
 * Element management system an interface connects to; status 0 = ok, 2 = error.
 */
@Entity
@Table(name = "S_EMS")
public class Ems extends BObject {
    private String name;

    private String type;

    private String regionId;

    /**
     * Points at the hosting node by its dn string, not by a JPA relation, the same way SysInstance
     * does, so the node is never loaded with this row.
     */
    private String sysNodeDn;

    /**
     * A boxed Integer that is null until set, so compare it with equals or check for null before
     * unboxing.
     */
    private Integer status;

    private String exceptionCode;

    /**
     * Widened to 2048 characters, so detail text longer than that does not fit the column.
     */
    @Column(length = 2048)
    private String exceptionDetail;

    /**
     * Stored as a TIMESTAMP, so both the date and the time of day are kept.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date synEndTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getSysNodeDn() {
        return sysNodeDn;
    }

    public void setSysNodeDn(String sysNodeDn) {
        this.sysNodeDn = sysNodeDn;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getExceptionCode() {
        return exceptionCode;
    }

    public void setExceptionCode(String exceptionCode) {
        this.exceptionCode = exceptionCode;
    }

    public String getExceptionDetail() {
        return exceptionDetail;
    }

    public void setExceptionDetail(String exceptionDetail) {
        this.exceptionDetail = exceptionDetail;
    }

    public Date getSynEndTime() {
        return synEndTime;
    }

    public void setSynEndTime(Date synEndTime) {
        this.synEndTime = synEndTime;
    }
}
