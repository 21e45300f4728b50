/*
 * Stores one row of R_ENGINEERASSIGN that links a productId to an Engineer, and it owns that
 * relation.
 */
package com.taldatia.nms.valueobject.domain;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Product affected by an engineering project.
 */
@Entity
@Table(name = "R_ENGINEERASSIGN")
public class EngineerAssign extends BObject {
    private Long productId;

    /**
     * The owning side of Engineer.engineerAssigns: the ENGINEERID column is written from this
     * field, so leaving it null stores no link. No cascade is set, so saving an assignment does
     * not save its Engineer.
     */
    @ManyToOne
    @JoinColumn(name = "ENGINEERID")
    private Engineer engineer;

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Engineer getEngineer() {
        return engineer;
    }

    public void setEngineer(Engineer engineer) {
        this.engineer = engineer;
    }
}
