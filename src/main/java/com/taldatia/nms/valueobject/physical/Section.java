/*
 * Maps one P_SECTION row that places one entity in the route of a product. productDn, ownerDn and
 * ownerType say where the section belongs, entityDn, entityType and entityCode say what it is, and
 * sequence gives its position.
 */
package com.taldatia.nms.valueobject.physical;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Ordered part (ME, port or circuit) of the route of a product.
 */
@Entity
@Table(name = "P_SECTION")
public class Section extends BObject {
    private String productDn;

    private String ownerDn;

    private String ownerType;

    private String entityDn;

    private String entityType;

    private String entityCode;

    /**
     * sequence is a primitive int, so an unset section reads 0 and sorts alongside any real 0.
     * Give each section of a product a distinct value to keep the order defined.
     */
    private int sequence;

    public String getProductDn() {
        return productDn;
    }

    public void setProductDn(String productDn) {
        this.productDn = productDn;
    }

    public String getOwnerDn() {
        return ownerDn;
    }

    public void setOwnerDn(String ownerDn) {
        this.ownerDn = ownerDn;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public String getEntityDn() {
        return entityDn;
    }

    public void setEntityDn(String entityDn) {
        this.entityDn = entityDn;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getEntityCode() {
        return entityCode;
    }

    public void setEntityCode(String entityCode) {
        this.entityCode = entityCode;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
