/*
 * Sends asynchronous calls over the ESB to the interface named by emsDn and passes each reply to a
 * callback. call() gives each request a fresh call id, files the listener under that id in a
 * static table, and sends a COMMAND_INTERFACE_CALL message. One shared ESB listener, registered by
 * the first constructed instance, receives COMMAND_INTERFACE_CALL_RETURN messages. It finds the
 * waiting listener by the reply's call id, invokes it and removes the entry. Replies are matched
 * only by call id, so a reply must copy that property from its request.
 */
package com.taldatia.nms.interfaces.adapters;

import com.taldatia.nms.common.SpringContext;
import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.interfaces.Constants;
import com.taldatia.nms.sesb.ESBHelper;
import com.taldatia.nms.sesb.common.ESBMessage;
import com.taldatia.nms.sesb.common.ESBMessageListener;
import com.taldatia.nms.util.jms.JMSUtil;

import java.io.Serializable;
import java.util.Hashtable;

import javax.jms.JMSException;

public class InterfaceCall {
    private String emsDn;
    private String method;
    private Serializable parameter;

    public InterfaceCall(String emsDn, String method, Serializable parameter) {
        this.emsDn = emsDn;
        this.method = method;
        this.parameter = parameter;
        // Double-checked locking: the outer test skips the lock once the listener exists, and the
        // inner test stops two threads that pass the outer check together from both registering
        // one.
        if (messageListener == null)
            synchronized (InterfaceCall.class) {
                if (messageListener == null)
                    init();
            }
    }

    /**
     * Must stay volatile for the double-checked locking in the constructor to publish the fully
     * built listener to other threads.
     */
    private static volatile ESBMessageListener messageListener = null;

    /**
     * Static and shared by all instances: it holds one entry per call still waiting. An entry
     * leaves only when its reply arrives or its send throws, so a call that gets no reply stays
     * here.
     */
    private static Hashtable<String, InterfaceCallListener> callListenerHashtable = new Hashtable<String, InterfaceCallListener>();

    /**
     * Runs from the constructor, so an overriding addESBMessageListener in a subclass runs before
     * that subclass's own fields are set.
     */
    private void init() {
        messageListener = new ESBMessageListener(Constants.COMMAND_INTERFACE_CALL_RETURN) {
            @Override
            public void handleESBMessage(ESBMessage msg) {
                String _callId = msg.getProperties().getProperty(Constants.MESSAGE_PROPERTY_CALL_ID);
                InterfaceCallListener callListener = callListenerHashtable.get(_callId);
                // The finally block removes the entry even when the callback throws, and the catch
                // keeps a failing callback from propagating out of message handling.
                try {
                    callListener.onCallResult((Serializable) msg.getMessageObject());
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    callListenerHashtable.remove(_callId);
                }
            }
        };
        addESBMessageListener(messageListener);
    }

    /**
     * Both hooks are protected, so a subclass can change how the listener is registered or how
     * messages are sent.
     */
    protected void addESBMessageListener(ESBMessageListener listener) {
        ESBHelper.getInstance().addMessageListener(listener);
    }

    protected void sendESBMessage(ESBMessage message) {
        ESBHelper.getInstance().sendMessage(message);
    }

    public static interface InterfaceCallListener {
        void onCallResult(Serializable result);

    }

    public static InterfaceCall createCall(String emsDn, String method, Serializable parameter) {
        InterfaceCall call = new InterfaceCall(emsDn, method, parameter);
        return call;
    }

    /**
     * Sends the request and returns at once; the result arrives later through
     * listener.onCallResult on the ESB listener's path.
     */
    public void call(final InterfaceCallListener listener) {
        ESBMessage callMessage = new ESBMessage();
        String callId = SysUtil.nextDN();
        callMessage.getProperties().setProperty(Constants.MESSAGE_PROPERTY_CALL_METHOD, method);
        callMessage.getProperties().setProperty(Constants.MESSAGE_PROPERTY_CALL_ID, callId);
        callMessage.getProperties().setProperty(Constants.MESSAGE_PROPERTY_EMS_DN, emsDn);
        callMessage.setCommand(Constants.COMMAND_INTERFACE_CALL);
        // With a null parameter, no message object is set, and the request carries only its
        // properties.
        if (parameter != null) {
            callMessage.setMessageObject(parameter);
        }
        // The listener is stored before sending, so a reply that arrives before sendESBMessage
        // returns still finds it.
        callListenerHashtable.put(callId, listener);

        try {
            sendESBMessage(callMessage);
        } catch (RuntimeException ex) {
            callListenerHashtable.remove(callId);
            throw ex;
        }
    }


    /**
     * Standalone example: it connects JMS through a failover URL, installs that connection in
     * SpringContext, sends one call and prints its result. It then sleeps ten seconds so the
     * asynchronous reply can arrive before the JVM exits.
     */
    public static void main2(String[] args) throws InterruptedException, JMSException {
        JMSUtil util = new JMSUtil();
        util.init("failover:(tcp://203.0.113.10:61616?wireFormat.maxInactivityDuration=-1)");
        SpringContext.getInstance().setJMSSupport(util);
        InterfaceCall.createCall("ZHIZHEN-TM-TRANS", "AlarmSync", "Jordan").call(new InterfaceCallListener() {
            public void onCallResult(Serializable result) {
                System.out.println(result);
            }
        });
        Thread.sleep(10000);
    }
}
