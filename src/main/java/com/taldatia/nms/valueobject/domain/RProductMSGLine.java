/*
 * Product kind with no fields of its own; rows differ only by discriminator value.
 */
package com.taldatia.nms.valueobject.domain;

import javax.persistence.Entity;

@Entity
public class RProductMSGLine extends RProduct {
}
