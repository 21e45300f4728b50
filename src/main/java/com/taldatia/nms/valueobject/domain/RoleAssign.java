/*
 * Link row in R_ROLEASSIGN pairing an operator id with a role id.
 */
package com.taldatia.nms.valueobject.domain;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Role of an operator.
 */
@Entity
@Table(name = "R_ROLEASSIGN")
public class RoleAssign extends BObject {
    /**
     * Plain Long ids rather than relationships. No join, cascade or uniqueness is mapped, so
     * duplicate pairs can be stored and a deleted operator or role leaves its ids here.
     */
    private Long operatorid;

    private Long roleid;

    public Long getOperatorid() {
        return operatorid;
    }

    public void setOperatorid(Long operatorid) {
        this.operatorid = operatorid;
    }

    public Long getRoleid() {
        return roleid;
    }

    public void setRoleid(Long roleid) {
        this.roleid = roleid;
    }
}
