package com.taldatia.nms.valueobject.odn;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.MappedSuperclass;

/**
 * Mapped base of the ODN entities (rooms, racks, ports, connectors, logical connections).
 */
@MappedSuperclass
public class AbstractOdn extends BObject {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
