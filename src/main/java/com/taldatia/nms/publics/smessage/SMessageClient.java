/*
 * Sets the message type to 0 locally; no remote call is made.
 */
package com.taldatia.nms.publics.smessage;

import com.taldatia.nms.valueobject.sys.SMessage;

public class SMessageClient
{
    public void publishMessageBroadCast(SMessage message)
    {
        message.setType(0);
    }
}
