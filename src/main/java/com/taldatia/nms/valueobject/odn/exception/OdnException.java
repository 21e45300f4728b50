/*
 * Checked RemoteException subtype whose three constructors forward nothing, a message, or a
 * message with a cause.
 */
package com.taldatia.nms.valueobject.odn.exception;

import java.rmi.RemoteException;

public class OdnException extends RemoteException {

	private static final long serialVersionUID = 1L;

	public OdnException() {
        super();
    }

	
    public OdnException(String message, Throwable cause) {
        super(message, cause);
    }

	public OdnException(String message) {
		super(message);
	}

}
