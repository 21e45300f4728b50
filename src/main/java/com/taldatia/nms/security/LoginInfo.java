package com.taldatia.nms.security;

import com.taldatia.nms.valueobject.domain.Operator;

import java.io.Serializable;

/**
 * The outcome of a login: the result code (3 failed, 4 succeeded) and, on success, the operator.
 */
public class LoginInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int result;
    private Operator operator;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public Operator getOperator() {
        return operator;
    }

    public void setOperator(Operator operator) {
        this.operator = operator;
    }
}
