/*
 * JPA entity that adds nothing to what it inherits from AbstractOdn.
 */
package com.taldatia.nms.valueobject.odn;

import javax.persistence.Entity;

@Entity
public class OpticalConnector extends AbstractOdn {
}
