package com.taldatia.nms.alarm.service.core;

/**
 * The operation does not fit the state of the current alarm (e.g. creating an alarm whose dn is
 * already current).
 */
public class IllegalCurralarmStateException extends Exception {
    private static final long serialVersionUID = 1L;

    public IllegalCurralarmStateException(String message) {
        super(message);
    }
}
