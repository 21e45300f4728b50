package com.taldatia.nms.util.protocol.socket.mina.message;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * Codec of the DITP frame. The client side encodes requests and decodes responses, the server side
 * the other way round.
 */
public class MessageFactory implements ProtocolCodecFactory {

    private final ProtocolEncoder encoder;

    private final ProtocolDecoder decoder;

    public MessageFactory(boolean clientSide) {
        if (clientSide) {
            encoder = new CMDRequestEncoder();
            decoder = new CMDReponseDecoder();
        } else {
            encoder = new CMDResponseEncoder();
            decoder = new CMDRequestDecoder();
        }
    }

    public ProtocolEncoder getEncoder(IoSession session) {
        return encoder;
    }

    public ProtocolDecoder getDecoder(IoSession session) {
        return decoder;
    }
}
