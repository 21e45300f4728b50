/*
 * Order row in R_REGULARDATEORDER holding a name, a status, content, remarks, the names of the
 * creator, last editor and reviewer, and the review time. RegularDateSegment carries an orderDn
 * string, and no mapping here links the two, so loading an order loads no segments.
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
 * Order for regular (or engineering) alarm-suppression periods.
 */
@Entity
@Table(name = "R_REGULARDATEORDER")
public class RegularDateOrder extends BObject {
    private String name;

    /**
     * Status is free text, and no order of states is enforced here, so any transition is accepted.
     */
    private String orderStatus;

    private String orderContent;

    /**
     * 1024 characters instead of the default 255.
     */
    @Column(length = 1024)
    private String orderRemarks;

    /**
     * People are stored as name strings, not ids, so a later change to a person's name is not
     * reflected here.
     */
    private String creatorName;

    private String updatePersonName;

    private String reviewerName;

    /**
     * TIMESTAMP keeps both date and time, and the value is null until set.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date reviewDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderContent() {
        return orderContent;
    }

    public void setOrderContent(String orderContent) {
        this.orderContent = orderContent;
    }

    public String getOrderRemarks() {
        return orderRemarks;
    }

    public void setOrderRemarks(String orderRemarks) {
        this.orderRemarks = orderRemarks;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getUpdatePersonName() {
        return updatePersonName;
    }

    public void setUpdatePersonName(String updatePersonName) {
        this.updatePersonName = updatePersonName;
    }

    public String getReviewerName() {
        return reviewerName;
    }

    public void setReviewerName(String reviewerName) {
        this.reviewerName = reviewerName;
    }

    public Date getReviewDate() {
        return reviewDate;
    }

    public void setReviewDate(Date reviewDate) {
        this.reviewDate = reviewDate;
    }
}
