/*
 * Stores one link row of R_PERMISSIONASSIGN pairing a permissionid with a roleid as bare Long
 * values. JPA therefore does not load either side, check that it exists, or stop a pair being
 * stored twice.
 */
package com.taldatia.nms.valueobject.domain;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Permission granted to a role.
 */
@Entity
@Table(name = "R_PERMISSIONASSIGN")
public class PermissionAssign extends BObject {
    private Long permissionid;

    private Long roleid;

    public Long getPermissionid() {
        return permissionid;
    }

    public void setPermissionid(Long permissionid) {
        this.permissionid = permissionid;
    }

    public Long getRoleid() {
        return roleid;
    }

    public void setRoleid(Long roleid) {
        this.roleid = roleid;
    }
}
