/*
 * Maps O_PORT rows; every column comes from AbstractOdn and BObject.
 */
package com.taldatia.nms.valueobject.odn;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "O_PORT")
public class Port extends AbstractOdn {
}
