/*
 * Maps one P_PHYSICALTERMINATIONPOINT row. The port names its card by the carddn string and a
 * cardname copy, and gives its position as slotNo and portNo text plus an Integer no. None of
 * these is a JPA relation, so no card is loaded with the port.
 */
package com.taldatia.nms.valueobject.physical;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Physical port; direction 1 = bidirectional, 0 = unidirectional; ptptype 0 = electrical, 1 =
 * optical.
 */
@Entity
@Table(name = "P_PHYSICALTERMINATIONPOINT")
public class Physicalterminationpoint extends BObject {
    private String name;

    private String nativeemsname;

    private String userlabel;

    private String emsdn;

    private String carddn;

    /**
     * cardname is a stored copy, not read from the card, so renaming a card leaves this value
     * stale until it is rewritten.
     */
    private String cardname;

    private String type;

    /**
     * ptptype and direction are nullable Integer, so a row may carry neither code; handle null
     * before comparing with 0 or 1.
     */
    private Integer ptptype;

    private Integer ptpRate;

    private Integer direction;

    /**
     * slotNo and portNo are text while no is an Integer. Sorting the text fields puts "10" before
     * "2" unless they are converted first.
     */
    private String slotNo;

    private String portNo;

    private Integer no;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNativeemsname() {
        return nativeemsname;
    }

    public void setNativeemsname(String nativeemsname) {
        this.nativeemsname = nativeemsname;
    }

    public String getUserlabel() {
        return userlabel;
    }

    public void setUserlabel(String userlabel) {
        this.userlabel = userlabel;
    }

    public String getEmsdn() {
        return emsdn;
    }

    public void setEmsdn(String emsdn) {
        this.emsdn = emsdn;
    }

    public String getCarddn() {
        return carddn;
    }

    public void setCarddn(String carddn) {
        this.carddn = carddn;
    }

    public String getCardname() {
        return cardname;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getPtptype() {
        return ptptype;
    }

    public void setPtptype(Integer ptptype) {
        this.ptptype = ptptype;
    }

    public Integer getPtpRate() {
        return ptpRate;
    }

    public void setPtpRate(Integer ptpRate) {
        this.ptpRate = ptpRate;
    }

    public Integer getDirection() {
        return direction;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public String getSlotNo() {
        return slotNo;
    }

    public void setSlotNo(String slotNo) {
        this.slotNo = slotNo;
    }

    public String getPortNo() {
        return portNo;
    }

    public void setPortNo(String portNo) {
        this.portNo = portNo;
    }

    public Integer getNo() {
        return no;
    }

    public void setNo(Integer no) {
        this.no = no;
    }
}
