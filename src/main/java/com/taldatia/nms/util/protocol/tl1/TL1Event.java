package com.taldatia.nms.util.protocol.tl1;

/**
 * An event handed to a TL1EventListener.
 */
public class TL1Event {
}
