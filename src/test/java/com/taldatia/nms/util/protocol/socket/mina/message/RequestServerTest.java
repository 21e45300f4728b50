/*
 * Binds RequestServer as the handler of a MINA NIO acceptor, with MessageFactory(false) as codec,
 * and talks to it through a RequstClient whose messageReceived queues each decoded
 * ResponseMessage. A connect request with sequence 7 and a disconnect with sequence 8 must each
 * come back with the matching reply code and the echoed sequence. After that the server must drop
 * the session.
 */
package com.taldatia.nms.util.protocol.socket.mina.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.ServerSocket;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.junit.Test;

/**
 * The DITP exchange as MockServer and MockClient run it: the server answers connect and
 * disconnect requests with the reply code and the request's sequence number, in 16-byte frames,
 * and closes the session after a disconnect.
 */
public class RequestServerTest {

    @Test
    public void answersConnectAndDisconnect() throws Exception {
        // Opening and closing a ServerSocket on port 0 yields a port that is free at that moment
        // for the acceptor to bind.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        NioSocketAcceptor acceptor = new NioSocketAcceptor();
        MinaSupport server = new MinaSupport(acceptor, port);
        // The codec filter goes into the chain before bind, so every accepted session decodes
        // frames into message objects for RequestServer.
        server.addLast("protocol", new ProtocolCodecFilter(new MessageFactory(false)));
        server.setIOHandler(new RequestServer());
        server.bind();
        final LinkedBlockingQueue<ResponseMessage> responses = new LinkedBlockingQueue<ResponseMessage>();
        // The null third argument is passed as is; replies are taken only through the overridden
        // messageReceived.
        RequstClient client = new RequstClient("127.0.0.1", port, null) {
            @Override
            public void messageReceived(IoSession session, Object message) throws Exception {
                responses.add((ResponseMessage) message);
            }
        };
        try {
            client.connect();
            client.sendRequest(request(CmdMessage.DITP_CONNECT.getCmd(), 7));
            // poll waits at most 5 s and returns null on timeout, which then fails at the next
            // line.
            ResponseMessage connected = responses.poll(5, TimeUnit.SECONDS);
            assertEquals(Constants.DITP_CONNECT_RESP, connected.getCmd());
            // The reply must echo the request's sequence, 7 here, which lets a client match
            // answers to requests.
            assertEquals(7, connected.getSequence());

            client.sendRequest(request(Constants.DITP_DISCONNECT, 8));
            ResponseMessage disconnected = responses.poll(5, TimeUnit.SECONDS);
            assertEquals(Constants.DITP_DISCONNECT_RESP, disconnected.getCmd());
            assertEquals(8, disconnected.getSequence());
            // The server closes the session after answering a disconnect, and the client notices
            // some time later, so its state is polled for up to 5 s instead of checked once.
            long end = System.currentTimeMillis() + 5000;
            while (client.isConnected() && System.currentTimeMillis() < end)
                Thread.sleep(50);
            assertFalse(client.isConnected());
        } finally {
            // Runs whether or not the server already closed the session; dispose then releases the
            // acceptor's port and threads.
            client.disconnect();
            acceptor.dispose();
        }
    }

    private static RequestMessage request(int cmd, int sequence) {
        RequestMessage message = new RequestMessage();
        message.setCmd(cmd);
        message.setSequence(sequence);
        message.setCreateDate(new Date());
        return message;
    }
}
