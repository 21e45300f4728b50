/*
 * Maps one P_RACKCONFIG row that stores name and the rackTypeDn string. The RackType object and
 * the child config list are transient: they are not saved and are null after loading until set.
 */
package com.taldatia.nms.valueobject.physical.config;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import java.util.List;

/**
 * Rack configuration; the type entity and the shelf configs are filled in by ConfigService.
 */
@Entity
@Table(name = "P_RACKCONFIG")
public class RackConfig extends BObject {
    private String name;

    private String rackTypeDn;

    /**
     * rackTypeEntity is not kept in step with rackTypeDn; changing the string leaves any RackType
     * already set in place.
     */
    @Transient
    private RackType rackTypeEntity;

    /**
     * childrenConfigList is a raw List, so the compiler accepts any element and readers must cast
     * each element themselves.
     */
    @Transient
    private List childrenConfigList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRackTypeDn() {
        return rackTypeDn;
    }

    public void setRackTypeDn(String rackTypeDn) {
        this.rackTypeDn = rackTypeDn;
    }

    public RackType getRackTypeEntity() {
        return rackTypeEntity;
    }

    public void setRackTypeEntity(RackType rackTypeEntity) {
        this.rackTypeEntity = rackTypeEntity;
    }

    public List getChildrenConfigList() {
        return childrenConfigList;
    }

    public void setChildrenConfigList(List childrenConfigList) {
        this.childrenConfigList = childrenConfigList;
    }
}
