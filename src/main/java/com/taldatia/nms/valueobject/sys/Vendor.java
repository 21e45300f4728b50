/*
 * Maps table S_VENDOR as a JPA entity with no own fields.
 */
package com.taldatia.nms.valueobject.sys;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "S_VENDOR")
public class Vendor extends BObject {
}
