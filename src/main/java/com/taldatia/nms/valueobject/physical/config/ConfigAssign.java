/*
 * Maps one P_CONFIGASSIGN row, a link from a parent config to a child config. Each side is named
 * by a Dn string and a type string, so one table can link configs of different kinds. The link is
 * not a JPA relation, and both ends are resolved by matching strings.
 */
package com.taldatia.nms.valueobject.physical.config;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Places a child configuration (shelf or card) in its parent at childX, childY.
 */
@Entity
@Table(name = "P_CONFIGASSIGN")
public class ConfigAssign extends BObject {
    private String parentConfigDn;

    private String parentConfigType;

    private String childConfigDn;

    private String childConfigType;

    /**
     * childX and childY are nullable Integer, so a row without a position reads null. Nothing here
     * prevents two children from sharing one position under the same parent.
     */
    private Integer childX;

    private Integer childY;

    public String getParentConfigDn() {
        return parentConfigDn;
    }

    public void setParentConfigDn(String parentConfigDn) {
        this.parentConfigDn = parentConfigDn;
    }

    public String getParentConfigType() {
        return parentConfigType;
    }

    public void setParentConfigType(String parentConfigType) {
        this.parentConfigType = parentConfigType;
    }

    public String getChildConfigDn() {
        return childConfigDn;
    }

    public void setChildConfigDn(String childConfigDn) {
        this.childConfigDn = childConfigDn;
    }

    public String getChildConfigType() {
        return childConfigType;
    }

    public void setChildConfigType(String childConfigType) {
        this.childConfigType = childConfigType;
    }

    public Integer getChildX() {
        return childX;
    }

    public void setChildX(Integer childX) {
        this.childX = childX;
    }

    public Integer getChildY() {
        return childY;
    }

    public void setChildY(Integer childY) {
        this.childY = childY;
    }
}
