/*
 * Checked exception for the interface API; it always wraps a message and a cause.
 */
package com.taldatia.nms.interfaces.api;

public class InterfaceException extends Exception {
    public InterfaceException(String message, Throwable cause) {
        super(message, cause);
    }
}
