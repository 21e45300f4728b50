/*
 * Maps table S_SYSINSTANCE as a JPA entity with an instance's name, type, process key and status,
 * plus the dn of the node it runs on. The node is referenced by that dn string, not by a JPA
 * relation.
 */
package com.taldatia.nms.valueobject.sys;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Managed instance running on a node.
 */
@Entity
@Table(name = "S_SYSINSTANCE")
public class SysInstance extends BObject {
    private String name;

    private String type;

    private String processKey;

    private String sysNodeDn;

    /**
     * A boxed Integer, null until set; unbox it only after a null check.
     */
    private Integer status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProcessKey() {
        return processKey;
    }

    public void setProcessKey(String processKey) {
        this.processKey = processKey;
    }

    public String getSysNodeDn() {
        return sysNodeDn;
    }

    public void setSysNodeDn(String sysNodeDn) {
        this.sysNodeDn = sysNodeDn;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
