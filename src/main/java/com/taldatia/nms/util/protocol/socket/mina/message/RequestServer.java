/*
 * Server-side handler that answers connect and disconnect requests and tracks connected sessions
 * and user names in two synchronized sets. messageReceived builds a reply of the matching type
 * that carries the request's sequence. A connect registers the session and user and writes the
 * reply. A disconnect writes the reply and then closes the session. sessionClosed removes both
 * entries, and kick and broadcast walk the session set while holding its lock.
 */
package com.taldatia.nms.util.protocol.socket.mina.message;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RequestServer extends IoHandlerAdapter {

    AtomicInteger atomicInteger = new AtomicInteger();
    private static final Logger LOGGER = LoggerFactory.getLogger(RequestServer.class);
    private final Set<IoSession> sessions = Collections.synchronizedSet(new HashSet<IoSession>());
    private final Set<String> users = Collections.synchronizedSet(new HashSet<String>());


    /**
     * Counts down from zero, so the first call returns -1 and the next -2.
     */
    public int getSequence() {
        return atomicInteger.decrementAndGet();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
        LOGGER.warn(cause.getMessage(), cause);
        sessionInfoEvent("exceptionCaught", session);
    }

    @Override
    public void messageReceived(IoSession session, Object message) throws Exception {
        System.out.println("begin Message Recieved");

        System.out.println("Message Body :" + message);


        // Any decoded type other than RequestMessage makes this cast throw.
        RequestMessage request = (RequestMessage) message;

        String user = (String) session.getAttribute("user");
        ResponseMessage response = new ResponseMessage();
        response.setCreateDate(new Date());
        // Copying the sequence lets a reply be matched to its request.
        response.setSequence(request.getSequence());
        switch (request.getCmd()) {
            case Constants.DITP_CONNECT:// Connect message
                response.setCmd(CmdMessage.DITP_CONNECT_RESP.getCmd());
                // Added before the reply is written, so the session is already in the set when
                // broadcast runs.
                sessions.add(session);
                session.setAttribute("user", user);
                users.add(user);
                session.write(response);
                broadcast("The user " + user + " has joined the chat session.");
                break;
            case Constants.DITP_DISCONNECT:// Disconnect message
                response.setCmd(CmdMessage.DITP_DISCONNECT_RESP.getCmd());
                session.write(response);
                // close(false) lets queued writes, including this response, flush before the
                // session closes.
                session.close(false);
                break;
            default:
                // Unknown commands get no response and the session stays open.
                LOGGER.info("Unhandled command: " + request.getCmd());
                break;
        }

        LOGGER.info("request:{}", request.getCmd());
        System.out.println("end Message Recieved");

    }

    /**
     * 遍历已连接的 session, 目前不发送任何内容
     *
     * @param message 字符串消息
     */
    public void broadcast(String message) {
        // Iterating a synchronizedSet needs a lock on the set itself; without it a concurrent add
        // or remove can throw ConcurrentModificationException.
        synchronized (sessions) {
            for (IoSession session : sessions) {
                if (session.isConnected()) {
                }
            }
        }
    }


    @Override
    public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
        System.out.println("IDLE Event " + session.getIdleCount(status));

    }

    @Override
    public void sessionClosed(IoSession session) throws Exception {
        // A session that never sent a connect has no user attribute, so user can be null here.
        String user = (String) session.getAttribute("user");
        users.remove(user);
        sessions.remove(session);
        broadcast("The user " + user + " has left the chat session.");
    }

    @Override
    public void sessionOpened(IoSession session) throws Exception {
        System.out.println("sessionOpened");
    }

    @Override
    public void sessionCreated(IoSession session) throws Exception {
        System.out.println("sessionCreated");
    }

    @Override
    public void messageSent(IoSession session, Object message) throws Exception {
        System.out.println("messageSent :" + message);
    }

    private void sessionInfoEvent(String tag, IoSession session) {
        LOGGER.warn("Tag{}:" + tag + " ," + session.getRemoteAddress());
    }

    /**
     * Close the first session of the given user
     *
     * @param name user name
     */
    public void kick(String name) {
        // Holds the set's lock while iterating. close(true) drops pending writes and closes at
        // once, and break stops after the first match, so other sessions of the same user stay
        // open.
        synchronized (sessions) {
            for (IoSession session : sessions) {
                String user = (String) session.getAttribute("user");
                if (name.equals(user)) {
                    session.close(true);
                    break;
                }
            }
        }
    }


    /**
     * Names are recorded on connect and removed when any session carrying that name closes.
     */
    public boolean isChatUser(String name) {
        return users.contains(name);
    }

    public int getNumberOfUsers() {
        return users.size();
    }



}
