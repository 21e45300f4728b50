/*
 * sendAlarm accepts a Curralarm, but its empty body does nothing.
 */
package com.taldatia.nms.interfaces.adapters;

import com.taldatia.nms.valueobject.alarm.Curralarm;

public class EOMSAdapter
{
	public void sendAlarm(Curralarm alarm)
	{
		
	}
}
