/*
 * Stores one row of R_MEGROUPASSIGN pairing a medn with a megroupdn. Both are plain strings, so
 * JPA does not load or check the referenced objects, and nothing here prevents duplicate pairs.
 */
package com.taldatia.nms.valueobject.domain;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Membership of a managed element in a group.
 */
@Entity
@Table(name = "R_MEGROUPASSIGN")
public class MeGroupAssign extends BObject {
    private String medn;

    private String megroupdn;

    public String getMedn() {
        return medn;
    }

    public void setMedn(String medn) {
        this.medn = medn;
    }

    public String getMegroupdn() {
        return megroupdn;
    }

    public void setMegroupdn(String megroupdn) {
        this.megroupdn = megroupdn;
    }
}
