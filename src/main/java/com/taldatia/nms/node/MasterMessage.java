/*
 * A CommandMessage that also names the DName of the instance it targets.
 */
package com.taldatia.nms.node;

public class MasterMessage extends CommandMessage {
    private String toInstanceDName;

    public String getToInstanceDName() {
        return toInstanceDName;
    }

    public void setToInstanceDName(String toInstanceDName) {
        this.toInstanceDName = toInstanceDName;
    }
}
