/*
 * Maps an M_RULEEVENT row whose only column declared here, ruleDn, ties it to a rule by string.
 */
package com.taldatia.nms.valueobject.meta;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "M_RULEEVENT")
public class RuleEvent extends BObject {
    private String ruleDn;

    public String getRuleDn() {
        return ruleDn;
    }

    public void setRuleDn(String ruleDn) {
        this.ruleDn = ruleDn;
    }
}
