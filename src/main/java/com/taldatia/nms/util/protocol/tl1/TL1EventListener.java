/*
 * Callback that receives a TL1 event and may throw any exception.
 */
package com.taldatia.nms.util.protocol.tl1;

public interface TL1EventListener {

    public void handleTL1Event(TL1Event tl1Event) throws Exception;

}
