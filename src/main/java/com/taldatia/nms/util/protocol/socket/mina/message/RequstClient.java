/*
 * Client side of the message protocol. It builds a NIO connector with the message codec and itself
 * as handler, connects synchronously with a 3-second wait, and writes requests on the resulting
 * session. disconnect closes the session and disposes the connector, and connect builds a new
 * connector if the old one was disposed. The handler callbacks only log; replies are read as
 * ResponseMessage.
 */
package com.taldatia.nms.util.protocol.socket.mina.message;

import java.net.InetSocketAddress;

import org.apache.mina.core.RuntimeIoException;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.SocketConnector;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RequstClient extends IoHandlerAdapter {
    private static final Logger LOGGER = LoggerFactory.getLogger(RequstClient.class);

    private String host;
    private int port;
    private MessageListener messageListener;

    private SocketConnector connector;
    /**
     * Milliseconds, used both for the connect wait and for the close wait in disconnect.
     */
    public static final int CONNECT_TIMEOUT = 3 * 1000;


    private IoSession session;

    public RequstClient(String host, int port, MessageListener messageListener) {
        this.host = host;
        this.port = port;
        this.messageListener = messageListener;
        createConnector();
    }

    /**
     * Called from the constructor and again from connect after a dispose, so every connector gets
     * the same codec and handler.
     */
    private void createConnector() {
        this.connector = new NioSocketConnector();
        connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new MessageFactory(true)));
        connector.setHandler(this);
    }

    /**
     * 返回连接状态
     *
     * @return 是否连接
     */
    public boolean isConnected() {
        // True only when a session exists and MINA still reports it open.
        return session != null && session.isConnected();
    }

    public void connect() {
        // disconnect disposes the connector, so a later connect builds a new one.
        if (connector.isDisposed()) {
            createConnector();
        }
        ConnectFuture connectFuture = connector.connect(new InetSocketAddress(host, port));
        // Blocks up to 3000 ms. If the attempt failed, getSession throws and session keeps its
        // previous value. If the attempt is still pending after the wait, getSession returns null.
        connectFuture.awaitUninterruptibly(CONNECT_TIMEOUT);
        try {
            session = connectFuture.getSession();
        } catch (RuntimeIoException e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    public void disconnect() {
        if (session != null) {
            // close(true) closes without flushing queued writes, and the wait is capped at 3000 ms
            // before the reference is cleared.
            session.close(true).awaitUninterruptibly(CONNECT_TIMEOUT);
            session = null;
        }
        // Runs even when there is no session, so the connector is always released here.
        connector.dispose();
    }

    public void sendRequest(RequestMessage requestMessage) {
        // Without a session the request is dropped silently, with no error and no queueing.
        if (session != null) {
            session.write(requestMessage);
        }
    }


    @Override
    public void sessionCreated(IoSession session) throws Exception {
        LOGGER.warn("sessionCreated");
    }

    @Override
    public void sessionOpened(IoSession session) throws Exception {
        LOGGER.warn("sessionOpened");
    }

    @Override
    public void sessionClosed(IoSession session) throws Exception {
        LOGGER.warn("sessionClosed");
        session.close(false);
    }

    @Override
    public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
        System.out.println("IDLE Event " + session.getIdleCount(status));
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
        LOGGER.warn(cause.getMessage(), cause);
    }


    @Override
    public void messageReceived(IoSession session, Object message) throws Exception {
        // Throws if the codec delivers anything other than a ResponseMessage.
        ResponseMessage response = (ResponseMessage) message;

        LOGGER.info("received from server message:{}", response.getCmd());
        LOGGER.info("remote address:{}", session.getRemoteAddress());
    }

}
