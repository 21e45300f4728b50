/*
 * Maps O_ROOM rows; every column comes from AbstractOdn and BObject.
 */
package com.taldatia.nms.valueobject.odn;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "O_ROOM")
public class Room extends AbstractOdn {
}
