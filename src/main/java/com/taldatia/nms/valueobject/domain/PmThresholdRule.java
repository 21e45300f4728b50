/*
 * Entity for table R_PMTHRESHOLDRULE that adds no fields or methods to BObject.
 */
package com.taldatia.nms.valueobject.domain;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "R_PMTHRESHOLDRULE")
public class PmThresholdRule extends BObject {
}
