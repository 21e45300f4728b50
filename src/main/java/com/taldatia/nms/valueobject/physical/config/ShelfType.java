/*
 * Maps table P_SHELFTYPE as a JPA entity with no fields beyond BObject.
 */
package com.taldatia.nms.valueobject.physical.config;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "P_SHELFTYPE")
public class ShelfType extends BObject {
}
