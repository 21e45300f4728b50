/*
 * Stores one row of R_PERMISSION holding a type string and a targetKey string. It has no logic and
 * no link to roles; PermissionAssign links the two by id.
 */
package com.taldatia.nms.valueobject.domain;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "R_PERMISSION")
public class Permission extends BObject {
    private String type;

    private String targetKey;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTargetKey() {
        return targetKey;
    }

    public void setTargetKey(String targetKey) {
        this.targetKey = targetKey;
    }
}
