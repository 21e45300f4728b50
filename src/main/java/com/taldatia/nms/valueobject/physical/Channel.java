/*
 * JPA entity mapped to table P_CHANNEL that adds nothing to BObject.
 */
package com.taldatia.nms.valueobject.physical;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name="P_CHANNEL")
public class Channel extends BObject {
}
