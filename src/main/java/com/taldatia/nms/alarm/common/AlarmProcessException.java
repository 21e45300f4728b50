package com.taldatia.nms.alarm.common;

/**
 * An alarm could not be processed.
 */
public class AlarmProcessException extends Exception {
    private static final long serialVersionUID = 1L;
}
