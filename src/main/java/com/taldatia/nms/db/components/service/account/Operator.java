package com.taldatia.nms.db.components.service.account;

/**
 * The account API's name for the operator: the entity valueobject.domain.Operator (entity name
 * "Operator"), not mapped again.
 */
public class Operator extends com.taldatia.nms.valueobject.domain.Operator {
    private static final long serialVersionUID = 1L;
}
