/*
 * Region row in R_REGION with a name, a code, a level type, a parent link and a phone. Regions
 * form a tree through parentRegionDn, a dn string rather than a JPA relationship.
 */
package com.taldatia.nms.valueobject.domain;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Administrative region; type 1 = province, 2 = city, 3 = county.
 */
@Entity
@Table(name = "R_REGION")
public class RRegion extends BObject {
    private String name;

    private String code;

    /**
     * Integer so it can be null. Nothing here rejects values outside the three levels named in the
     * class comment.
     */
    private Integer type;

    /**
     * Walking up the tree means loading each parent by this dn, since the mapping does no join.
     */
    private String parentRegionDn;

    private String officerphone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getParentRegionDn() {
        return parentRegionDn;
    }

    public void setParentRegionDn(String parentRegionDn) {
        this.parentRegionDn = parentRegionDn;
    }

    public String getOfficerphone() {
        return officerphone;
    }

    public void setOfficerphone(String officerphone) {
        this.officerphone = officerphone;
    }
}
