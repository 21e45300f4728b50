/*
 * Checked exception initialize throws when the event channel cannot be connected.
 */
package com.taldatia.nms.corba.session;

public class NmsSessionException extends Exception
{
	private static final long serialVersionUID = 1L;

	public NmsSessionException(String error)
	{
		super(error);
	}
}
