/*
 * Holds the header fields that all DITP frames share, for request and response subtypes alike.
 */
package com.taldatia.nms.util.protocol.socket.mina.message;

import java.util.Date;

/**
 * One DITP frame: command code, sequence number and creation time (16 bytes on the wire).
 */
public class Message {

    private int cmd;

    private int sequence;

    /**
     * Stays null until set; toString then prints "null".
     */
    private Date createDate;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    @Override
    public String toString() {
        // Uses the runtime class name and hex for cmd, so a ResponseMessage with cmd 31 prints as
        // ResponseMessage[cmd=0x1f,...].
        return getClass().getSimpleName() + "[cmd=0x" + Integer.toHexString(cmd) + ",sequence=" + sequence
                + ",createDate=" + createDate + "]";
    }
}
