/*
 * Maps one P_CARD row as a flat set of strings. The card points at its element and its slot
 * through the medn and slotdn strings rather than JPA relations, so nothing here loads or checks
 * those rows.
 */
package com.taldatia.nms.valueobject.physical;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "P_CARD")
public class Card extends BObject {
    private String name;

    private String nativeemsname;

    private String medn;

    private String slotdn;

    /**
     * type is free text, unlike the Integer codes used by other entities, so any string is
     * accepted as given.
     */
    private String type;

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

    public String getMedn() {
        return medn;
    }

    public void setMedn(String medn) {
        this.medn = medn;
    }

    public String getSlotdn() {
        return slotdn;
    }

    public void setSlotdn(String slotdn) {
        this.slotdn = slotdn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
