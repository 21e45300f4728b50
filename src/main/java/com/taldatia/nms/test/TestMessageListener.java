/*
 * A MessageListener that prints the toString of each received message; its main does nothing.
 */
package com.taldatia.nms.test;

import javax.jms.Message;
import javax.jms.MessageListener;

public class TestMessageListener implements MessageListener {
    public void onMessage(Message message) {
        System.out.println("message = " + message.toString());
    }


    public static void main(String[] args) {



    }
}
