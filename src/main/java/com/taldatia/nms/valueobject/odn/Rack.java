package com.taldatia.nms.valueobject.odn;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Rack in an ODN room; the entity name differs from physical.Rack so both can live in one
 * persistence unit.
 */
@Entity(name = "OdnRack")
@Table(name = "O_RACK")
public class Rack extends AbstractOdn {
}
