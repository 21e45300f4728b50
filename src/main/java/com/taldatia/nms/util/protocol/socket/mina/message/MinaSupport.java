/*
 * Wraps a MINA acceptor for server use: callers add named filters, set one handler, tune the
 * socket session config and then bind. Every method reads the acceptor, so it must be supplied
 * through a constructor before any call. bind throws unless setIOHandler ran first, and
 * setIOHandler throws if a handler is already set. The filters, handler and session config are all
 * held by the acceptor itself, so they take effect on the sessions it accepts once bound.
 */
package com.taldatia.nms.util.protocol.socket.mina.message;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.service.IoAcceptor;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.SocketAcceptor;
import org.apache.mina.transport.socket.SocketSessionConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 在服务器端使用
 */
public class MinaSupport {
    private static final Logger LOGGER = LoggerFactory.getLogger(MinaSupport.class);

    private IoHandler ioHandler = null;
    private IoAcceptor acceptor = null;
    private IoConnector clientConnector = null;
    private DefaultIoFilterChainBuilder defaultIoFilterChainBuilder = null;
    /**
     * Port used by bind when the constructor does not supply one.
     */
    private int port = 6900;

    private IoSession session;

    public MinaSupport() {

    }

    public MinaSupport(IoAcceptor acceptor) {
        this.acceptor = acceptor;
    }

    public MinaSupport(IoAcceptor acceptor, int port) {
        this.acceptor = acceptor;
        this.port = port;
    }

    /**
     * 绑定端口, 必须先设置 handler
     *
     * @throws IOException
     */
    public void bind() throws IOException {
        if (acceptor.getHandler() == null) {
            throw new IllegalStateException("handler is not set.bind before your call ");
        }
        // An InetSocketAddress built from a port alone uses the wildcard address, so every local
        // interface accepts on this port.
        acceptor.bind(new InetSocketAddress(port));
    }

    public void setLocalAddress(int port) {
        acceptor.setDefaultLocalAddress(new InetSocketAddress(port));
    }

    public void addLast(String name, IoFilter ioFilter) {
        // A duplicate name is skipped with a warning instead of throwing, so the first filter
        // registered under that name stays in the chain.
        if (contains(name)) {
            LOGGER.warn("!!!!! [{}]  is exist ", name);
            return;
        }
        if (defaultIoFilterChainBuilder == null) {
            defaultIoFilterChainBuilder = acceptor.getFilterChain();
        }
        acceptor.getFilterChain().addLast(name, ioFilter);
    }

    private boolean contains(String name) {
        return acceptor.getFilterChain().getEntry(name) != null;
    }

    public void setIOHandler(IoHandler ioHandler) {
        // A handler can be set only once; a second call throws and leaves the first handler in
        // place.
        if (acceptor.getHandler() != null) {
            throw new IllegalStateException(acceptor.getHandler() + " already used!!");
        }
        this.ioHandler = ioHandler;
        acceptor.setHandler(ioHandler);
    }

    public SocketSessionConfig getSessionConfig() {
        // Only socket acceptors expose a SocketSessionConfig; any other transport, or a null
        // acceptor, ends in the exception below.
        if (acceptor != null && acceptor instanceof SocketAcceptor) {
            SocketAcceptor socketAcceptor = (SocketAcceptor) acceptor;
            return socketAcceptor.getSessionConfig();
        }
        throw new IllegalStateException(" acceptor is not instance of SocketAccpetor!!");
    }


}
