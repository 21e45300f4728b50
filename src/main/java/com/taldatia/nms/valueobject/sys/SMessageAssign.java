/*
 * Maps table S_MESSAGEASSIGN as a JPA entity that links one SMessage, by the id in messageId, to
 * one recipient given by assignerType and assignerId. The SMessage object itself is transient: it
 * is not loaded with the row, so a caller must look it up by messageId and set it before
 * getMessage returns anything.
 */
package com.taldatia.nms.valueobject.sys;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Delivery of a message to a user (assignerType 1) or through a role (2); readStatus 1 = read.
 */
@Entity
@Table(name = "S_MESSAGEASSIGN")
public class SMessageAssign extends BObject {
    private Long messageId;

    private Integer assignerType;

    private Long assignerId;

    /**
     * A boxed Integer that is null until set, so a fresh row is neither read nor marked with any
     * other value.
     */
    private Integer readStatus;

    /**
     * Holds the message looked up by messageId; setting it does not change messageId.
     */
    @Transient
    private SMessage message;

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public Integer getAssignerType() {
        return assignerType;
    }

    public void setAssignerType(Integer assignerType) {
        this.assignerType = assignerType;
    }

    public Long getAssignerId() {
        return assignerId;
    }

    public void setAssignerId(Long assignerId) {
        this.assignerId = assignerId;
    }

    public Integer getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }

    public SMessage getMessage() {
        return message;
    }

    public void setMessage(SMessage message) {
        this.message = message;
    }
}
