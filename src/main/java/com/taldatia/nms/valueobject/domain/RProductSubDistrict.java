/*
 * Residential-district kind of product. It adds only an ONU name column to the shared R_PRODUCT
 * row.
 */
package com.taldatia.nms.valueobject.domain;

import javax.persistence.Entity;

/**
 * Residential-district (PON) product.
 */
@Entity
public class RProductSubDistrict extends RProduct {
    private String onuname;

    public String getOnuname() {
        return onuname;
    }

    public void setOnuname(String onuname) {
        this.onuname = onuname;
    }
}
