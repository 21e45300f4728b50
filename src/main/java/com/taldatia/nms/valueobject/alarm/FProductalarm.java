/*
 * Stores one row of table F_PRODUCTALARM, with an alarm start time, a maxseverity, a productid and
 * customer fields (name, manager, level, customerdn, city) kept as columns on the row itself
 * rather than reached through a relation. Every field is a plain property with a getter and setter
 * and no logic, so any rule on the values is left to the callers.
 */
package com.taldatia.nms.valueobject.alarm;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import java.util.Date;

/**
 * Alarm state of one product of a customer.
 */
@Entity
@Table(name = "F_PRODUCTALARM")
public class FProductalarm extends BObject {
    @Temporal(TemporalType.TIMESTAMP)
    private Date alarmstarttime;

    private String city;

    private String comments;

    /**
     * Wrapper types (Short here, Long for productid) let a column be null; an unset value stays
     * null instead of turning into 0.
     */
    private Short customerlevel;

    private String customermanager;

    private String customername;

    private String customerdn;

    /**
     * A bare number, not a JPA relation, so loading this row does not load the product and nothing
     * here checks that the product exists.
     */
    private Long productid;

    private Short maxseverity;

    public Date getAlarmstarttime() {
        return alarmstarttime;
    }

    public void setAlarmstarttime(Date alarmstarttime) {
        this.alarmstarttime = alarmstarttime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public Short getCustomerlevel() {
        return customerlevel;
    }

    public void setCustomerlevel(Short customerlevel) {
        this.customerlevel = customerlevel;
    }

    public String getCustomermanager() {
        return customermanager;
    }

    public void setCustomermanager(String customermanager) {
        this.customermanager = customermanager;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getCustomerdn() {
        return customerdn;
    }

    public void setCustomerdn(String customerdn) {
        this.customerdn = customerdn;
    }

    public Long getProductid() {
        return productid;
    }

    public void setProductid(Long productid) {
        this.productid = productid;
    }

    public Short getMaxseverity() {
        return maxseverity;
    }

    public void setMaxseverity(Short maxseverity) {
        this.maxseverity = maxseverity;
    }
}
