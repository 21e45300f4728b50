/*
 * Product kind with no extra fields; its discriminator value is RproductGprsline.
 */
package com.taldatia.nms.valueobject.domain;

import javax.persistence.Entity;

@Entity
public class RproductGprsline extends RProduct {
}
