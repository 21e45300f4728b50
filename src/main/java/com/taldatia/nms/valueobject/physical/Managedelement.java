/*
 * Maps one P_MANAGEDELEMENT row. It holds identity strings (name, nativeemsname, userlabel,
 * emsdn), placement strings (regiondn, parentmedn, parentportdn), addressing and version text, and
 * the Double pair gisx, gisy. The placement fields are plain strings, not JPA relations, so
 * nothing is loaded through them. neName is the only field that is not stored.
 */
package com.taldatia.nms.valueobject.physical;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Managed element (network element); neName is a display copy of the name.
 */
@Entity
@Table(name = "P_MANAGEDELEMENT")
public class Managedelement extends BObject {
    private String name;

    private String nativeemsname;

    private String userlabel;

    private String emsdn;

    private String regiondn;

    private String equipmenttypedn;

    private String type;

    /**
     * devicetype is a primitive int, unlike the Integer codes elsewhere. It starts at 0 when never
     * set and can never be null, so a 0 cannot be told apart from a missing value.
     */
    private int devicetype;

    /**
     * ipaddress and macaddress are free strings; no format is checked in this class.
     */
    private String ipaddress;

    private String macaddress;

    private String parentmedn;

    private String parentportdn;

    /**
     * sequence is text, so ordering on it sorts lexically; for example "10" comes before "9".
     */
    private String sequence;

    /**
     * softwareVersion is free text, so comparing versions as strings orders "10.0" before "9.0".
     */
    private String softwareVersion;

    private String info1;

    private String info2;

    /**
     * gisx and gisy are nullable Double, so a missing value stays null rather than 0.0. Unboxing a
     * null one into a double throws NullPointerException.
     */
    private Double gisx;

    private Double gisy;

    /**
     * Transient, so neName is never read from or written to the table, and setName does not update
     * it. It holds only what setNeName last stored and is null after a load.
     */
    @Transient
    private String neName;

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

    public String getRegiondn() {
        return regiondn;
    }

    public void setRegiondn(String regiondn) {
        this.regiondn = regiondn;
    }

    public String getEquipmenttypedn() {
        return equipmenttypedn;
    }

    public void setEquipmenttypedn(String equipmenttypedn) {
        this.equipmenttypedn = equipmenttypedn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public String getMacaddress() {
        return macaddress;
    }

    public void setMacaddress(String macaddress) {
        this.macaddress = macaddress;
    }

    public String getParentmedn() {
        return parentmedn;
    }

    public void setParentmedn(String parentmedn) {
        this.parentmedn = parentmedn;
    }

    public String getParentportdn() {
        return parentportdn;
    }

    public void setParentportdn(String parentportdn) {
        this.parentportdn = parentportdn;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getInfo1() {
        return info1;
    }

    public void setInfo1(String info1) {
        this.info1 = info1;
    }

    public String getInfo2() {
        return info2;
    }

    public void setInfo2(String info2) {
        this.info2 = info2;
    }

    public Double getGisx() {
        return gisx;
    }

    public void setGisx(Double gisx) {
        this.gisx = gisx;
    }

    public Double getGisy() {
        return gisy;
    }

    public void setGisy(Double gisy) {
        this.gisy = gisy;
    }

    public String getNeName() {
        return neName;
    }

    public void setNeName(String neName) {
        this.neName = neName;
    }
}
