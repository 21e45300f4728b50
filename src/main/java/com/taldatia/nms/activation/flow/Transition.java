/*
 * Link between two flow nodes. Its endpoints are stored as the strings fromDn and toDn with their
 * type strings and an expression, while fromNode and toNode hold resolved node objects that JPA
 * mapping skips.
 */
package com.taldatia.nms.activation.flow;

import javax.persistence.Transient;

/**
 * 跨越流程片断的关联
 */
public class Transition extends FlowComponent {

    /**
     * These DN strings, not the node references, are what identify the endpoints in any persisted
     * form.
     */
    private String fromDn;
    private String toDn;

    private String fromType;
    private String toType;

    private String expression;

    @Transient
    private FlowNode fromNode;
    @Transient
    private FlowNode toNode;

    public String getFromDn() {
        return fromDn;
    }

    public void setFromDn(String fromDn) {
        this.fromDn = fromDn;
    }

    public String getToDn() {
        return toDn;
    }

    public void setToDn(String toDn) {
        this.toDn = toDn;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getToType() {
        return toType;
    }

    public void setToType(String toType) {
        this.toType = toType;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public FlowNode getFromNode() {
        return fromNode;
    }

    public void setFromNode(FlowNode fromNode) {
        this.fromNode = fromNode;
    }

    public FlowNode getToNode() {
        return toNode;
    }

    public void setToNode(FlowNode toNode) {
        this.toNode = toNode;
    }
}
