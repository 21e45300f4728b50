package com.taldatia.nms.common;

/**
 * Checked exception of the remote services; wraps the failure that caused it.
 */
public class ServiceException extends Exception {
    private static final long serialVersionUID = 1L;

    public ServiceException(Throwable cause) {
        super(cause);
    }
}
