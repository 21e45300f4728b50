/*
 * Checked exception that only passes its message up to Exception.
 */
package com.taldatia.nms.util.workline;

public class TooManyWorkUnitException extends Exception {


    public TooManyWorkUnitException(String s) {
        super(s);
    }
}
