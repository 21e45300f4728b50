/*
 * Maps one P_TOPOLOGICALLINK row joining an A end and a Z end, each given by an element string and
 * a port string plus stored name copies, with an Integer direction. The ends are plain strings
 * rather than JPA relations, so the names are not refreshed when elements or ports are renamed.
 */
package com.taldatia.nms.valueobject.physical;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "P_TOPOLOGICALLINK")
public class Topologicallink extends BObject {
    private String nativeemsname;

    /**
     * direction is a nullable Integer; a link loaded without it reads null, so check for null
     * before unboxing or comparing.
     */
    private Integer direction;

    /**
     * amedn and aportdn describe the A end, and zmedn and zportdn the Z end. Swapping the sides
     * means swapping all four pairs, the name copies included.
     */
    private String amedn;

    private String amename;

    private String aportdn;

    private String aportname;

    private String zmedn;

    private String zmename;

    private String zportdn;

    private String zportname;

    public String getNativeemsname() {
        return nativeemsname;
    }

    public void setNativeemsname(String nativeemsname) {
        this.nativeemsname = nativeemsname;
    }

    public Integer getDirection() {
        return direction;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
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
}
