/*
 * Contract for creating a message, and then its body, when decoding socket data.
 */
package com.taldatia.nms.security.ditp;

public abstract  class SocketMessageFactory {
    public abstract Object createMessageBodyForDecoding(SocketMessage m);
    public abstract SocketMessage createMessageForDecoding();
}
