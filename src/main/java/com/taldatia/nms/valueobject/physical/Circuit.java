/*
 * Maps one P_CIRCUIT row between an A end and a Z end. Each end is described by three strings:
 * amedn, aportdn and actp on one side, and zmedn, zportdn and zctp on the other. All of these are
 * plain strings, not JPA relations, so no referenced row is loaded or checked for existence.
 */
package com.taldatia.nms.valueobject.physical;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "P_CIRCUIT")
public class Circuit extends BObject {
    private String name;

    private String nativeemsname;

    /**
     * circuitno is a String, so circuit numbers compare and sort as text; for example "10" sorts
     * before "9".
     */
    private String circuitno;

    /**
     * emsdn is stored as given; nothing here ties it to the element strings of either end.
     */
    private String emsdn;

    private String amedn;

    private String zmedn;

    private String aportdn;

    private String zportdn;

    private String actp;

    private String zctp;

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

    public String getCircuitno() {
        return circuitno;
    }

    public void setCircuitno(String circuitno) {
        this.circuitno = circuitno;
    }

    public String getEmsdn() {
        return emsdn;
    }

    public void setEmsdn(String emsdn) {
        this.emsdn = emsdn;
    }

    public String getAmedn() {
        return amedn;
    }

    public void setAmedn(String amedn) {
        this.amedn = amedn;
    }

    public String getZmedn() {
        return zmedn;
    }

    public void setZmedn(String zmedn) {
        this.zmedn = zmedn;
    }

    public String getAportdn() {
        return aportdn;
    }

    public void setAportdn(String aportdn) {
        this.aportdn = aportdn;
    }

    public String getZportdn() {
        return zportdn;
    }

    public void setZportdn(String zportdn) {
        this.zportdn = zportdn;
    }

    public String getActp() {
        return actp;
    }

    public void setActp(String actp) {
        this.actp = actp;
    }

    public String getZctp() {
        return zctp;
    }

    public void setZctp(String zctp) {
        this.zctp = zctp;
    }
}
