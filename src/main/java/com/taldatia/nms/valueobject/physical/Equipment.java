/*
 * Maps one P_EQUIPMENT row. A single table holds every level of a hierarchy, and each row names
 * its parent through the parentequipmentdn string. The tree exists only as these strings, with no
 * JPA relation to navigate. equipmenttype is a free string and equipmenttypedn a separate
 * reference string, and neither is validated here.
 */
package com.taldatia.nms.valueobject.physical;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Rack, shelf, slot, card or port of a managed element, told apart by equipmenttype.
 */
@Entity
@Table(name = "P_EQUIPMENT")
public class Equipment extends BObject {
    private String name;

    private String nativeemsname;

    /**
     * userlabel is kept apart from name and nativeemsname; setting one of them does not change the
     * others.
     */
    private String userlabel;

    private String emsdn;

    private String field;

    /**
     * A row's parent is found by matching this string. JPA does not enforce that the parent exists
     * or that a chain of parents ends.
     */
    private String parentequipmentdn;

    private String equipmenttype;

    private String equipmenttypedn;

    /**
     * indexno is text, so ordering by it puts "10" before "2"; convert it before comparing
     * numerically.
     */
    private String indexno;

    private String vendor;

    private String info;

    /**
     * description allows 1024 characters; it is the only column here widened past the JPA default
     * of 255.
     */
    @Column(length = 1024)
    private String description;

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

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getParentequipmentdn() {
        return parentequipmentdn;
    }

    public void setParentequipmentdn(String parentequipmentdn) {
        this.parentequipmentdn = parentequipmentdn;
    }

    public String getEquipmenttype() {
        return equipmenttype;
    }

    public void setEquipmenttype(String equipmenttype) {
        this.equipmenttype = equipmenttype;
    }

    public String getEquipmenttypedn() {
        return equipmenttypedn;
    }

    public void setEquipmenttypedn(String equipmenttypedn) {
        this.equipmenttypedn = equipmenttypedn;
    }

    public String getIndexno() {
        return indexno;
    }

    public void setIndexno(String indexno) {
        this.indexno = indexno;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
