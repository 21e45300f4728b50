package com.taldatia.nms.common.message;

import java.io.Serializable;

/**
 * An object sent with the operation done on it: 1 add, 2 delete, 3 update.
 */
public class GeneralMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private Serializable msgObj;
    private int operationType;

    public GeneralMessage(Serializable msgObj, int operationType) {
        this.msgObj = msgObj;
        this.operationType = operationType;
    }

    public Serializable getMsgObj() {
        return msgObj;
    }

    public int getOperationType() {
        return operationType;
    }
}
