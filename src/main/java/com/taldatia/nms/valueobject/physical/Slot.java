/*
 * Maps one P_SLOT row holding only the name, nativeemsname and vendor strings; unlike Card, it
 * stores no reference string to a parent.
 */
package com.taldatia.nms.valueobject.physical;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "P_SLOT")
public class Slot extends BObject {
    private String name;

    /**
     * nativeemsname is kept separate from name, and setting one leaves the other unchanged.
     */
    private String nativeemsname;

    private String vendor;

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

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
