/*
 * Callbacks through which NmsSession reports event loss, its clearing, and the session ending.
 */
package com.taldatia.nms.corbahuahuan.session;

public interface NmsSessionListener {

	public void eventLossOccurred(String startTime, String notificationId);

	public void eventLossCleared(String endTime);

	public void sessionEnded(NmsSession nmsSession);

}
