/*
 * Stores one account row of R_OPERATOR with a display name, a login name and a passWD string.
 */
package com.taldatia.nms.valueobject.domain;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * User account; passWD holds the BASE64 form of the password.
 */
@Entity
@Table(name = "R_OPERATOR")
public class Operator extends BObject {
    private String name;

    private String loginName;

    /**
     * Kept exactly as given to setPassWD; this class does no encoding, decoding or comparison, so
     * callers must apply the same transform when writing and when checking.
     */
    private String passWD;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassWD() {
        return passWD;
    }

    public void setPassWD(String passWD) {
        this.passWD = passWD;
    }
}
