/*
 * Stores one link row of F_PRODUCTALARMSTATUS that pairs a productalarmid with a statusid and a
 * severity, with product and customer ids held alongside. All references are bare Long ids, not
 * JPA relations, so callers must set and update them together.
 */
package com.taldatia.nms.valueobject.alarm;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Links a product alarm to one current alarm (statusid is the Curralarm id).
 */
@Entity
@Table(name = "F_PRODUCTALARMSTATUS")
public class FProductalarmStatus extends BObject {
    /**
     * Holds an id only; deleting the referenced row leaves this value unchanged.
     */
    private Long productalarmid;

    private Long statusid;

    private Short severity;

    private Long productid;

    private Long customerid;

    public Long getProductalarmid() {
        return productalarmid;
    }

    public void setProductalarmid(Long productalarmid) {
        this.productalarmid = productalarmid;
    }

    public Long getStatusid() {
        return statusid;
    }

    public void setStatusid(Long statusid) {
        this.statusid = statusid;
    }

    public Short getSeverity() {
        return severity;
    }

    public void setSeverity(Short severity) {
        this.severity = severity;
    }

    public Long getProductid() {
        return productid;
    }

    public void setProductid(Long productid) {
        this.productid = productid;
    }

    public Long getCustomerid() {
        return customerid;
    }

    public void setCustomerid(Long customerid) {
        this.customerid = customerid;
    }
}
