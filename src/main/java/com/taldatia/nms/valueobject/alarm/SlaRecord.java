/*
 * Entity for table F_SLARECORD that adds no fields or methods to BObject.
 */
package com.taldatia.nms.valueobject.alarm;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "F_SLARECORD")
public class SlaRecord extends BObject {
}
