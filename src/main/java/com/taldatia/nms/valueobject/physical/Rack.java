/*
 * JPA entity mapped to table P_RACK that adds nothing to BObject.
 */
package com.taldatia.nms.valueobject.physical;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name="P_RACK")
public class Rack extends BObject {
}
