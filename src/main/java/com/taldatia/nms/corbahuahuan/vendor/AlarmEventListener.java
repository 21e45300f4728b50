/*
 * Callback contract through which a listener receives TCA notifications and CORBA structured alarm
 * events, and is given its EMS name and JMS broker URL.
 */
package com.taldatia.nms.corbahuahuan.vendor;

import com.taldatia.nms.corbahuahuan.session.TCANotification;

import org.omg.CosNotification.StructuredEvent;

public interface AlarmEventListener {


    void TCANotified(TCANotification notification);

    void alarmNotified(StructuredEvent notification);

    void setEmsDn(String s);
    void setJmsUrl(String s);
}
