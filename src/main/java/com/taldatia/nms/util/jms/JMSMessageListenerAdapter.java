/*
 * Fans one incoming JMS message out to a list of listeners, so a single message-driven consumer
 * can serve several subscribers. Listeners are added and removed at any time, and the container
 * delivers through onMessage. All reads and writes of the listener list lock on the list itself,
 * so registration waits while a dispatch is running.
 */
package com.taldatia.nms.util.jms;

import java.util.Iterator;
import java.util.Vector;

import javax.jms.Message;
import javax.jms.MessageListener;

public class JMSMessageListenerAdapter implements MessageListener {
    /**
     * Holds the registered listeners in the order they were added, and is also the lock object for
     * every method here.
     */
    private Vector m_messageHandlers = new Vector<Object>();

    public void onMessage(Message message) {
        fireMessageRecieved(message);
    }

    public void addMessageListener(MessageListener paramObject) {
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < ste.length; i++) {
            sb.append(ste[i] + "\n");
        }
        synchronized (m_messageHandlers) {
            // The contains check uses equals, so adding the same listener twice leaves a single
            // entry and it receives each message only once.
            if (!m_messageHandlers.contains(paramObject))
                m_messageHandlers.add(paramObject);
        }
    }

    public int handlerSize() {
        synchronized (m_messageHandlers) {
            return m_messageHandlers.size();
        }
    }

    public void removeAllMessageListeners() {
        synchronized (m_messageHandlers) {
            m_messageHandlers.removeAllElements();
        }
    }

    public void removeMessageListener(MessageListener paramObject) {
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < ste.length; i++) {
            sb.append(ste[i] + "\n");
        }
        synchronized (m_messageHandlers) {
            if (m_messageHandlers.contains(paramObject))
                m_messageHandlers.removeElement(paramObject);
        }
    }

    /**
     * Calls each listener in turn on the caller's thread while holding the list lock, so one slow
     * listener delays the rest and blocks add and remove calls.
     */
    private void fireMessageRecieved(Message parml) {
        synchronized (m_messageHandlers) {
            Iterator it = m_messageHandlers.iterator();
            while (it.hasNext()) {
                try {
                    Object ob = it.next();
                    if (ob instanceof MessageListener) {
                        ((MessageListener) ob).onMessage(parml);
                    }
                } catch (Exception _ex) {
                    _ex.printStackTrace();
                }
            }
        }
    }

}
