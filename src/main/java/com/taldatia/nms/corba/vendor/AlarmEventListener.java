/*
 * Callback contract for alarm and TCA notifications, with setters for the EMS name and the JMS
 * broker URL.
 */
package com.taldatia.nms.corba.vendor;

import com.taldatia.nms.corba.session.TCANotification;

import org.omg.CosNotification.StructuredEvent;

public interface AlarmEventListener {
    public void setEmsDn(String emsDn);
    public void setJmsUrl(String url);
    public void TCANotified(TCANotification tca);
    public void alarmNotified(StructuredEvent notification);
}
