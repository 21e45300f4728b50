/*
 * Receives event-loss reports and session-end notices forwarded by NmsSession when set.
 */
package com.taldatia.nms.corba.session;

public interface NmsSessionListener
{
	public abstract void eventLossOccurred(String paramString1, String paramString2);

	public abstract void eventLossCleared(String paramString);

	public abstract void sessionEnded(NmsSession session);
}
