/*
 * Callbacks a socket client can receive when its session opens, closes or fails.
 */
package com.taldatia.nms.util.protocol.socket.mina.message;

public interface MessageListener {

    public void onException(Throwable t);

    public void sessionOpened();

    public void sessionClosed();

}
