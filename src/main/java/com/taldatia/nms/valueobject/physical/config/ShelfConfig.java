/*
 * Maps table P_SHELFCONFIG as a JPA entity. Only the shelf's name and the dn of its shelf type are
 * stored. The resolved ShelfType, the child config list and the x/y position are @Transient, so
 * they exist only on the in-memory object and are null after every load until set again.
 */
package com.taldatia.nms.valueobject.physical.config;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import java.util.List;

/**
 * Shelf configuration; position, type entity and card configs are filled in by ConfigService.
 */
@Entity
@Table(name = "P_SHELFCONFIG")
public class ShelfConfig extends BObject {
    private String name;

    /**
     * References the shelf type by its dn string rather than through a JPA association, so loading
     * a config does not load the type. The resolved object goes into shelfTypeEntity instead.
     */
    private String shelfTypeDn;

    @Transient
    private ShelfType shelfTypeEntity;

    /**
     * A raw List with no element type, so readers must cast each element.
     */
    @Transient
    private List childrenConfigList;

    /**
     * Both coordinates are boxed Integers, so they stay null until set, and code that unboxes them
     * must check for null first.
     */
    @Transient
    private Integer selfX;

    @Transient
    private Integer selfY;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShelfTypeDn() {
        return shelfTypeDn;
    }

    public void setShelfTypeDn(String shelfTypeDn) {
        this.shelfTypeDn = shelfTypeDn;
    }

    public ShelfType getShelfTypeEntity() {
        return shelfTypeEntity;
    }

    public void setShelfTypeEntity(ShelfType shelfTypeEntity) {
        this.shelfTypeEntity = shelfTypeEntity;
    }

    public List getChildrenConfigList() {
        return childrenConfigList;
    }

    public void setChildrenConfigList(List childrenConfigList) {
        this.childrenConfigList = childrenConfigList;
    }

    public Integer getSelfX() {
        return selfX;
    }

    public void setSelfX(Integer selfX) {
        this.selfX = selfX;
    }

    public Integer getSelfY() {
        return selfY;
    }

    public void setSelfY(Integer selfY) {
        this.selfY = selfY;
    }
}
