/*
 * Report request row in R_REPORT with a name, three int kind codes, a time range, customer filters
 * and the name of the produced file. The entity holds no logic, and every accessor reads or writes
 * its field directly.
 */
package com.taldatia.nms.valueobject.domain;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import java.util.Date;

/**
 * Report request; tag1 holds the dn of the ReportSchedule a template belongs to.
 */
@Entity
@Table(name = "R_REPORT")
public class Report extends BObject {
    private String reportName;

    /**
     * specType, periodType and type are primitive ints, so an unset value reads as 0 and cannot be
     * told apart from a real code of 0, and a NULL in these columns cannot be loaded into them.
     */
    private int specType;

    private int periodType;

    private int type;

    /**
     * starttime and endtime keep date and time, and nothing here checks that starttime comes
     * before endtime.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date starttime;

    @Temporal(TemporalType.TIMESTAMP)
    private Date endtime;

    /**
     * The customer level and property filters are plain strings.
     */
    private String custoemrLevel;

    private String customerProperty;

    /**
     * 1024 characters instead of the default 255.
     */
    @Column(length = 1024)
    private String customerRegion;

    /**
     * Only the name is stored; nothing in this class creates or reads the file.
     */
    private String filename;

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public int getSpecType() {
        return specType;
    }

    public void setSpecType(int specType) {
        this.specType = specType;
    }

    public int getPeriodType() {
        return periodType;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Date getStarttime() {
        return starttime;
    }

    public void setStarttime(Date starttime) {
        this.starttime = starttime;
    }

    public Date getEndtime() {
        return endtime;
    }

    public void setEndtime(Date endtime) {
        this.endtime = endtime;
    }

    public String getCustoemrLevel() {
        return custoemrLevel;
    }

    public void setCustoemrLevel(String custoemrLevel) {
        this.custoemrLevel = custoemrLevel;
    }

    public String getCustomerProperty() {
        return customerProperty;
    }

    public void setCustomerProperty(String customerProperty) {
        this.customerProperty = customerProperty;
    }

    public String getCustomerRegion() {
        return customerRegion;
    }

    public void setCustomerRegion(String customerRegion) {
        this.customerRegion = customerRegion;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
