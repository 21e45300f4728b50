/*
 * Leased-line kind of product. Its extra columns describe each of the two ends, A and Z, with
 * customer, room, ne name, office logic port and ddf, three end info slots and a contact, followed
 * by circuit numbers and access settings. All of them live in R_PRODUCT, so they are empty in rows
 * of other kinds, and the Z group mirrors the A group field for field.
 */
package com.taldatia.nms.valueobject.domain;

import javax.persistence.Entity;

/**
 * Leased-line product. The *info fields hold "vendor<>name<>port<>slot", the contact fields
 * "name<>phone".
 */
@Entity
public class RProductRentline extends RProduct {
    /**
     * The A-end customer name and address are separate from the inherited customername and
     * aaddress, and nothing here keeps them equal.
     */
    private String acustomername;

    private String acustomeraddress;

    private String aroomname;

    private String anename;

    /**
     * The office logic port and ddf are plain strings with no format checked.
     */
    private String aofficelogicport;

    private String aofficelogicddf;

    /**
     * There are three info slots per end, each in the four-part format of the class comment. For
     * example, "V1<>NE7<>2<>5" gives vendor V1, name NE7, port 2 and slot 5.
     */
    private String aend1info;

    private String aend2info;

    private String aend3info;

    /**
     * Two parts, for example "duty<>100200" for name duty and phone 100200.
     */
    private String aendcontactinfo;

    /**
     * The Z end mirrors the A end above, field for field.
     */
    private String zcustomername;

    /**
     * Same default column name as RProductInternet.zcustomeraddress, so both kinds share one
     * column in R_PRODUCT.
     */
    private String zcustomeraddress;

    private String zroomname;

    private String znename;

    private String zofficelogicport;

    private String zofficelogicddf;

    /**
     * Same four-part format as the A-end info slots.
     */
    private String zend1info;

    private String zend2info;

    private String zend3info;

    private String zendcontactinfo;

    /**
     * No circuitno1 field exists here; the numbered series starts at 2 beside circuitcode, giving
     * five fixed circuit columns in all.
     */
    private String circuitcode;

    private String circuitno2;

    private String circuitno3;

    private String circuitno4;

    private String circuitno5;

    /**
     * Level, request and protection are free strings with no fixed set of values in this class.
     */
    private String circuitlevel;

    private String circuitrequest;

    private String circuitprotect;

    /**
     * Bandwidth and speed are strings, so any unit is part of the text and no arithmetic is done
     * on them.
     */
    private String accessbandwidth;

    /**
     * A code and its display name kept as a pair; setting one never updates the other.
     */
    private String accessmethod;

    private String accessmethodName;

    private String speed;

    /**
     * Stored as free strings like the other access settings.
     */
    private String carryType;

    private String kuaQuType;

    private String office;

    /**
     * This field has its own column, separate from the inherited comments field, and it takes the
     * default length of 255 rather than the 1024 given to comments.
     */
    private String commnets;

    public String getAcustomername() {
        return acustomername;
    }

    public void setAcustomername(String acustomername) {
        this.acustomername = acustomername;
    }

    public String getAcustomeraddress() {
        return acustomeraddress;
    }

    public void setAcustomeraddress(String acustomeraddress) {
        this.acustomeraddress = acustomeraddress;
    }

    public String getAroomname() {
        return aroomname;
    }

    public void setAroomname(String aroomname) {
        this.aroomname = aroomname;
    }

    public String getAnename() {
        return anename;
    }

    public void setAnename(String anename) {
        this.anename = anename;
    }

    public String getAofficelogicport() {
        return aofficelogicport;
    }

    public void setAofficelogicport(String aofficelogicport) {
        this.aofficelogicport = aofficelogicport;
    }

    public String getAofficelogicddf() {
        return aofficelogicddf;
    }

    public void setAofficelogicddf(String aofficelogicddf) {
        this.aofficelogicddf = aofficelogicddf;
    }

    public String getAend1info() {
        return aend1info;
    }

    public void setAend1info(String aend1info) {
        this.aend1info = aend1info;
    }

    public String getAend2info() {
        return aend2info;
    }

    public void setAend2info(String aend2info) {
        this.aend2info = aend2info;
    }

    public String getAend3info() {
        return aend3info;
    }

    public void setAend3info(String aend3info) {
        this.aend3info = aend3info;
    }

    public String getAendcontactinfo() {
        return aendcontactinfo;
    }

    public void setAendcontactinfo(String aendcontactinfo) {
        this.aendcontactinfo = aendcontactinfo;
    }

    public String getZcustomername() {
        return zcustomername;
    }

    public void setZcustomername(String zcustomername) {
        this.zcustomername = zcustomername;
    }

    public String getZcustomeraddress() {
        return zcustomeraddress;
    }

    public void setZcustomeraddress(String zcustomeraddress) {
        this.zcustomeraddress = zcustomeraddress;
    }

    public String getZroomname() {
        return zroomname;
    }

    public void setZroomname(String zroomname) {
        this.zroomname = zroomname;
    }

    public String getZnename() {
        return znename;
    }

    public void setZnename(String znename) {
        this.znename = znename;
    }

    public String getZofficelogicport() {
        return zofficelogicport;
    }

    public void setZofficelogicport(String zofficelogicport) {
        this.zofficelogicport = zofficelogicport;
    }

    public String getZofficelogicddf() {
        return zofficelogicddf;
    }

    public void setZofficelogicddf(String zofficelogicddf) {
        this.zofficelogicddf = zofficelogicddf;
    }

    public String getZend1info() {
        return zend1info;
    }

    public void setZend1info(String zend1info) {
        this.zend1info = zend1info;
    }

    public String getZend2info() {
        return zend2info;
    }

    public void setZend2info(String zend2info) {
        this.zend2info = zend2info;
    }

    public String getZend3info() {
        return zend3info;
    }

    public void setZend3info(String zend3info) {
        this.zend3info = zend3info;
    }

    public String getZendcontactinfo() {
        return zendcontactinfo;
    }

    public void setZendcontactinfo(String zendcontactinfo) {
        this.zendcontactinfo = zendcontactinfo;
    }

    public String getCircuitcode() {
        return circuitcode;
    }

    public void setCircuitcode(String circuitcode) {
        this.circuitcode = circuitcode;
    }

    public String getCircuitno2() {
        return circuitno2;
    }

    public void setCircuitno2(String circuitno2) {
        this.circuitno2 = circuitno2;
    }

    public String getCircuitno3() {
        return circuitno3;
    }

    public void setCircuitno3(String circuitno3) {
        this.circuitno3 = circuitno3;
    }

    public String getCircuitno4() {
        return circuitno4;
    }

    public void setCircuitno4(String circuitno4) {
        this.circuitno4 = circuitno4;
    }

    public String getCircuitno5() {
        return circuitno5;
    }

    public void setCircuitno5(String circuitno5) {
        this.circuitno5 = circuitno5;
    }

    public String getCircuitlevel() {
        return circuitlevel;
    }

    public void setCircuitlevel(String circuitlevel) {
        this.circuitlevel = circuitlevel;
    }

    public String getCircuitrequest() {
        return circuitrequest;
    }

    public void setCircuitrequest(String circuitrequest) {
        this.circuitrequest = circuitrequest;
    }

    public String getCircuitprotect() {
        return circuitprotect;
    }

    public void setCircuitprotect(String circuitprotect) {
        this.circuitprotect = circuitprotect;
    }

    public String getAccessbandwidth() {
        return accessbandwidth;
    }

    public void setAccessbandwidth(String accessbandwidth) {
        this.accessbandwidth = accessbandwidth;
    }

    public String getAccessmethod() {
        return accessmethod;
    }

    public void setAccessmethod(String accessmethod) {
        this.accessmethod = accessmethod;
    }

    public String getAccessmethodName() {
        return accessmethodName;
    }

    public void setAccessmethodName(String accessmethodName) {
        this.accessmethodName = accessmethodName;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getCarryType() {
        return carryType;
    }

    public void setCarryType(String carryType) {
        this.carryType = carryType;
    }

    public String getKuaQuType() {
        return kuaQuType;
    }

    public void setKuaQuType(String kuaQuType) {
        this.kuaQuType = kuaQuType;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getCommnets() {
        return commnets;
    }

    public void setCommnets(String commnets) {
        this.commnets = commnets;
    }
}
