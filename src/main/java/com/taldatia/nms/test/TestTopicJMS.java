package com.taldatia.nms.test;

import com.taldatia.nms.util.jms.JMSUtil;

import javax.jms.Message;
import javax.jms.MessageListener;

public class TestTopicJMS {

    public static void main(String[] args) throws Exception{
        final JMSUtil util = new JMSUtil();
        util.init("tcp://127.0.0.1:61616");

        MessageListener listener1 = new MessageListener() {
            public void onMessage(Message message) {
                System.out.println("1onMessage:"+message);
            }
        };

        MessageListener listener2 = new MessageListener() {
            public void onMessage(Message message) {
                System.out.println("2onMessage:"+message);
            }
        };


        // Subscribing before the send means listener1 is already registered when abcde goes out.
        util.addSubscriber("myqueue",listener1);
        util.sendMessage("myqueue","abcde");



    }

}
