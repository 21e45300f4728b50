/*
 * Stores one group row of R_MEGROUP with a name, a nativeemsname and a parentmegroupdn. The parent
 * is held as a plain string rather than a JPA relation, so it is neither loaded nor checked here.
 */
package com.taldatia.nms.valueobject.domain;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Group of managed elements; userLabel is a display copy of the name.
 */
@Entity
@Table(name = "R_MEGROUP")
public class MeGroup extends BObject {
    private String name;

    private String nativeemsname;

    private String parentmegroupdn;

    @Transient
    private String userLabel;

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

    public String getParentmegroupdn() {
        return parentmegroupdn;
    }

    public void setParentmegroupdn(String parentmegroupdn) {
        this.parentmegroupdn = parentmegroupdn;
    }

    public String getUserLabel() {
        return userLabel;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }
}
