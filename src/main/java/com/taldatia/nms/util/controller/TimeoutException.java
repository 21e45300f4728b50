/*
 * Checked exception that TimeoutChecker.startCheck throws when its wait ends before the task
 * finishes.
 */
package com.taldatia.nms.util.controller;

public class TimeoutException extends Exception{
    private static final long serialVersionUID = -8078853655388692688L;

    public TimeoutException(String s) {
        super(s);
    }
}
