/*
 * Checked exception thrown when NmsSession cannot set up its event channel.
 */
package com.taldatia.nms.corbahuahuan.session;

public class NmsSessionException extends Exception {

	private static final long serialVersionUID = 1L;

	public NmsSessionException(String error) {
		super(error);
	}	
}
