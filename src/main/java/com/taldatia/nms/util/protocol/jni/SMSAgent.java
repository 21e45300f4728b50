/*
 * Declares the two operations an SMS gateway backend provides: connecting and sending.
 */
package com.taldatia.nms.util.protocol.jni;

public abstract class SMSAgent {
    public abstract void connectSMSGate();
    public abstract boolean sendMessage(String textMessage, String destination);
}
