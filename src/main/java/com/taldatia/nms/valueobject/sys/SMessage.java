/*
 * Maps table S_MESSAGE as a JPA entity holding a sender id, a title, content of up to 4000
 * characters and an int type code. SMessageAssign rows point at a message by its id to deliver it
 * to recipients.
 */
package com.taldatia.nms.valueobject.sys;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Message from a user; type 0 = broadcast, 1 = to users or roles.
 */
@Entity
@Table(name = "S_MESSAGE")
public class SMessage extends BObject {
    private Long fromUserId;

    private String title;

    @Column(length = 4000)
    private String content;

    /**
     * A primitive int, so it is 0 whenever it is never set, including after the short constructor.
     */
    private int type;

    public SMessage() {
    }

    /**
     * Leaves type at its default of 0. The long parameter is boxed into the Long field, so a
     * message built here always has a non-null sender id.
     */
    public SMessage(long fromUserId, String title, String content) {
        this.fromUserId = fromUserId;
        this.title = title;
        this.content = content;
    }

    public Long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(Long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
