/*
 * Maps one M_RULECONDITION row. It belongs to a rule through the ruleDn string, not through a JPA
 * relation, so no join or foreign key is declared here.
 */
package com.taldatia.nms.valueobject.meta;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Condition of a rule; value1 holds one expression per line.
 */
@Entity
@Table(name = "M_RULECONDITION")
public class RuleCondition extends BObject {
    private String ruleDn;

    private Integer conditionType;

    /**
     * The 4000-character length covers all expression lines together, line breaks included;
     * nothing in this class checks the length before saving.
     */
    @Column(length = 4000)
    private String value1;

    public String getRuleDn() {
        return ruleDn;
    }

    public void setRuleDn(String ruleDn) {
        this.ruleDn = ruleDn;
    }

    public Integer getConditionType() {
        return conditionType;
    }

    public void setConditionType(Integer conditionType) {
        this.conditionType = conditionType;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }
}
