/*
 * Starts a test server on port 9123. It adds a logging filter and then the message codec, installs
 * RequestServer as the handler, and sets a 2048-byte read buffer and a 10-second idle time for
 * both directions. It binds last, because bind refuses to run without a handler.
 */
package com.taldatia.nms.util.protocol.socket.mina.message;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MockServer {
    public static final int PORT = 9123;
    private static final Logger LOGGER = LoggerFactory.getLogger(MockServer.class);

    public static void main(String[] args) throws IOException, NoSuchAlgorithmException {
        MinaSupport minaUtils = new MinaSupport(new NioSocketAcceptor(), PORT);
        // Added first, so on inbound traffic the logger sees the data before the codec decodes it.
        minaUtils.addLast("logger", new LoggingFilter("MockServer"));
        minaUtils.addLast("protocol", new ProtocolCodecFilter(new MessageFactory(false)));
        // Must come before bind, which throws if no handler is set.
        minaUtils.setIOHandler(new RequestServer());
        minaUtils.getSessionConfig().setReadBufferSize(2048);
        minaUtils.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, 10);
        minaUtils.bind();
        System.out.println("server is listenig at port " + PORT);
    }
}
