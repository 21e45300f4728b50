/*
 * Maps one P_ROUTE row, a single hop that belongs to a circuit through the circuitdn and circuitno
 * strings. Each end stores reference strings (amedn and aportdn, zmedn and zportdn) next to name
 * copies (amename, aportname, actpname and their Z counterparts). A hop can therefore be shown
 * without loading elements or ports, but the copies do not follow later renames.
 */
package com.taldatia.nms.valueobject.physical;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * One hop of a circuit route.
 */
@Entity
@Table(name = "P_ROUTE")
public class Route extends BObject {
    private String nativeemsname;

    /**
     * circuitdn and circuitno both point at the circuit, and nothing here keeps them consistent if
     * only one is changed.
     */
    private String circuitdn;

    private String circuitno;

    private String amedn;

    private String amename;

    private String aportdn;

    private String aportname;

    /**
     * actpname holds a name only; unlike Circuit, which stores actp, there is no reference string
     * for this point here.
     */
    private String actpname;

    private String zmedn;

    private String zmename;

    private String zportdn;

    private String zportname;

    private String zctpname;

    public String getNativeemsname() {
        return nativeemsname;
    }

    public void setNativeemsname(String nativeemsname) {
        this.nativeemsname = nativeemsname;
    }

    public String getCircuitdn() {
        return circuitdn;
    }

    public void setCircuitdn(String circuitdn) {
        this.circuitdn = circuitdn;
    }

    public String getCircuitno() {
        return circuitno;
    }

    public void setCircuitno(String circuitno) {
        this.circuitno = circuitno;
    }

    public String getAmedn() {
        return amedn;
    }

    public void setAmedn(String amedn) {
        this.amedn = amedn;
    }

    public String getAmename() {
        return amename;
    }

    public void setAmename(String amename) {
        this.amename = amename;
    }

    public String getAportdn() {
        return aportdn;
    }

    public void setAportdn(String aportdn) {
        this.aportdn = aportdn;
    }

    public String getAportname() {
        return aportname;
    }

    public void setAportname(String aportname) {
        this.aportname = aportname;
    }

    public String getActpname() {
        return actpname;
    }

    public void setActpname(String actpname) {
        this.actpname = actpname;
    }

    public String getZmedn() {
        return zmedn;
    }

    public void setZmedn(String zmedn) {
        this.zmedn = zmedn;
    }

    public String getZmename() {
        return zmename;
    }

    public void setZmename(String zmename) {
        this.zmename = zmename;
    }

    public String getZportdn() {
        return zportdn;
    }

    public void setZportdn(String zportdn) {
        this.zportdn = zportdn;
    }

    public String getZportname() {
        return zportname;
    }

    public void setZportname(String zportname) {
        this.zportname = zportname;
    }

    public String getZctpname() {
        return zctpname;
    }

    public void setZctpname(String zctpname) {
        this.zctpname = zctpname;
    }
}
