package com.taldatia.nms.corba.test;

import org.omg.CosEventComm.Disconnected;
import org.omg.CosNotification.EventType;
import org.omg.CosNotification.StructuredEvent;
import org.omg.CosNotifyComm.InvalidEventType;
import org.omg.CosNotifyComm.StructuredPushConsumerPOA;

/**
 * Structured push consumer that only reports the calls it receives.
 */
public class NotiConsumer extends  StructuredPushConsumerPOA {

    /**
     * Disconnects the Consumer.
     */
    public void disconnect_structured_push_consumer() {
    	System.out.println("in disconnect_structured_push_consumer");
    }

    /**
     * Receives a structured event from the Supplier.
     * @param structuredEvent the received structured event.
    */
    public void push_structured_event(StructuredEvent structuredEvent) throws Disconnected {
        System.out.println("in push_structured_event");
    }

    /**
     * Called when the supplier changes the event types it offers. Per CosNotifyComm, the first
     * array holds the added types and the second the removed ones. Both are ignored; the call is
     * only printed.
     */
    public void offer_change(EventType [] arg0, EventType [] arg1) throws InvalidEventType {
        System.out.println("offer_change");
    }

}
