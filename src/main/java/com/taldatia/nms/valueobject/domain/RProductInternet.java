/*
 * Internet access kind of product. It adds circuit, customer-address and per-end info columns to
 * the shared R_PRODUCT row, and, having no @Table of its own, it is stored in the parent's table.
 */
package com.taldatia.nms.valueobject.domain;

import javax.persistence.Column;
import javax.persistence.Entity;

/**
 * Internet access product. The *info fields hold "name<>port".
 */
@Entity
public class RProductInternet extends RProduct {
    /**
     * In that format a value such as "BS01<>4" carries name BS01 and port 4.
     */
    private String basestation1info;

    /**
     * 1024 characters instead of the default 255.
     */
    @Column(length = 1024)
    private String circuitno;

    /**
     * Same default column name as RProductRentline.zcustomeraddress, so in the shared table both
     * fields read and write one column, and their types must stay alike.
     */
    private String zcustomeraddress;

    /**
     * Two customer-side info slots, each in the same name and port format as basestation1info.
     */
    private String customer1info;

    private String customer2info;

    private String addressdistribute;

    public String getBasestation1info() {
        return basestation1info;
    }

    public void setBasestation1info(String basestation1info) {
        this.basestation1info = basestation1info;
    }

    public String getCircuitno() {
        return circuitno;
    }

    public void setCircuitno(String circuitno) {
        this.circuitno = circuitno;
    }

    public String getZcustomeraddress() {
        return zcustomeraddress;
    }

    public void setZcustomeraddress(String zcustomeraddress) {
        this.zcustomeraddress = zcustomeraddress;
    }

    public String getCustomer1info() {
        return customer1info;
    }

    public void setCustomer1info(String customer1info) {
        this.customer1info = customer1info;
    }

    public String getCustomer2info() {
        return customer2info;
    }

    public void setCustomer2info(String customer2info) {
        this.customer2info = customer2info;
    }

    public String getAddressdistribute() {
        return addressdistribute;
    }

    public void setAddressdistribute(String addressdistribute) {
        this.addressdistribute = addressdistribute;
    }
}
