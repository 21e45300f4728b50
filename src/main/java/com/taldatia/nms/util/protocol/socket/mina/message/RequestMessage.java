/*
 * Request type the server casts every decoded inbound object to.
 */
package com.taldatia.nms.util.protocol.socket.mina.message;

public class RequestMessage extends Message {
}
