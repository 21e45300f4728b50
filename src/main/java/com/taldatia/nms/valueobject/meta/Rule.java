/*
 * Maps one M_RULE row plus two lists that JPA does not store. name, type, userdn and conditionType
 * map to columns of the rule row. ruleConditions and ruleEvents stay null after a load until a
 * caller fills them with rows whose ruleDn points back at this rule.
 */
package com.taldatia.nms.valueobject.meta;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import java.util.List;

/**
 * Rule made of conditions (ruleConditions) and events (ruleEvents); those rows refer back by
 * ruleDn and are loaded by RuleClient.
 */
@Entity
@Table(name = "M_RULE")
public class Rule extends BObject {
    private String name;

    private Integer type;

    private String userdn;

    private Integer conditionType;

    /**
     * Transient, so saving a Rule never writes or cascades these conditions; each RuleCondition
     * has to be saved as its own entity with ruleDn set.
     */
    @Transient
    private List<RuleCondition> ruleConditions;

    /**
     * Same for events: they are not stored with the rule and are null until set.
     */
    @Transient
    private List<RuleEvent> ruleEvents;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getUserdn() {
        return userdn;
    }

    public void setUserdn(String userdn) {
        this.userdn = userdn;
    }

    public Integer getConditionType() {
        return conditionType;
    }

    public void setConditionType(Integer conditionType) {
        this.conditionType = conditionType;
    }

    public List<RuleCondition> getRuleConditions() {
        return ruleConditions;
    }

    public void setRuleConditions(List<RuleCondition> ruleConditions) {
        this.ruleConditions = ruleConditions;
    }

    public List<RuleEvent> getRuleEvents() {
        return ruleEvents;
    }

    public void setRuleEvents(List<RuleEvent> ruleEvents) {
        this.ruleEvents = ruleEvents;
    }
}
