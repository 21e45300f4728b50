package com.taldatia.nms.util.protocol.socket.mina.message;

/**
 * Reply type sent by RequestServer; RequstClient casts every decoded message to it.
 */
public class ResponseMessage extends Message {
}
