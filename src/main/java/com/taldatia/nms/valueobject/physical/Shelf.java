/*
 * JPA entity mapped to table P_SHELF that adds nothing to BObject.
 */
package com.taldatia.nms.valueobject.physical;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name="P_SHELF")
public class Shelf extends BObject {
}
