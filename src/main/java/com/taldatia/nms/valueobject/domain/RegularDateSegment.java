/*
 * Time-window row in R_REGULARDATESEGMENT that ties a product and an order to a date range, a
 * daily hour-and-minute span, weekdays, and alarm and level attributes. The product is referenced
 * twice, by dn and by id, and the order by dn. None of these are JPA relationships, so keeping
 * them consistent falls to whatever code writes the row.
 */
package com.taldatia.nms.valueobject.domain;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import java.util.Date;

/**
 * Period of a product during which its alarms count as regular; fromWhere 0 = regular, 1 =
 * engineering.
 */
@Entity
@Table(name = "R_REGULARDATESEGMENT")
public class RegularDateSegment extends BObject {
    /**
     * productDn and productId are set independently, and nothing checks that they name the same
     * product.
     */
    private String productDn;

    private Long productId;

    private String orderDn;

    /**
     * Alarm status, usability confirmation and level are strings with no fixed set of values in
     * this class.
     */
    private String alarmStatus;

    private String confirmUsable;

    private String rationalLevel;

    /**
     * startDate and endDate bound the window by full timestamp and are stored separately from the
     * hour and minute fields below.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date startDate;

    @Temporal(TemporalType.TIMESTAMP)
    private Date endDate;

    /**
     * Hour and minute are split into four Integer fields rather than one time value, so a null in
     * any of them leaves that part unset, and no range such as 0 to 23 is checked here. For
     * example, 22:30 to 06:00 is stored as 22, 30, 6 and 0, and whether such a span crosses
     * midnight is left to the code that reads these values.
     */
    private Integer startHour;

    private Integer startMin;

    private Integer endHour;

    private Integer endMin;

    /**
     * A single string for the day or days; this class does not fix its format.
     */
    private String weekDay;

    /**
     * A Double wrapper, so it can stay null when no level has been computed or set.
     */
    private Double matchLevel;

    public String getProductDn() {
        return productDn;
    }

    public void setProductDn(String productDn) {
        this.productDn = productDn;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getOrderDn() {
        return orderDn;
    }

    public void setOrderDn(String orderDn) {
        this.orderDn = orderDn;
    }

    public String getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(String alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public String getConfirmUsable() {
        return confirmUsable;
    }

    public void setConfirmUsable(String confirmUsable) {
        this.confirmUsable = confirmUsable;
    }

    public String getRationalLevel() {
        return rationalLevel;
    }

    public void setRationalLevel(String rationalLevel) {
        this.rationalLevel = rationalLevel;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Integer getStartHour() {
        return startHour;
    }

    public void setStartHour(Integer startHour) {
        this.startHour = startHour;
    }

    public Integer getStartMin() {
        return startMin;
    }

    public void setStartMin(Integer startMin) {
        this.startMin = startMin;
    }

    public Integer getEndHour() {
        return endHour;
    }

    public void setEndHour(Integer endHour) {
        this.endHour = endHour;
    }

    public Integer getEndMin() {
        return endMin;
    }

    public void setEndMin(Integer endMin) {
        this.endMin = endMin;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public Double getMatchLevel() {
        return matchLevel;
    }

    public void setMatchLevel(Double matchLevel) {
        this.matchLevel = matchLevel;
    }
}
