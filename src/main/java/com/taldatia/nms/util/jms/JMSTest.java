package com.taldatia.nms.util.jms;

import java.util.ArrayList;

import javax.jms.Message;
import javax.jms.MessageListener;

public class JMSTest {

    public static void main(String[] args) throws Exception {
        // Choose which subscribers are attached. As set, only the second one runs.
        boolean userconsumer1 = false;
        boolean userconsumer2 = true;
        JMSUtil sender = new JMSUtil();
        sender.init("tcp://127.0.0.1:51616");

        // The total number of messages. Each subscriber compares its own count against it to
        // detect completion.
        final int testcount = 10000000;
        final long t1 = System.currentTimeMillis();
        if (userconsumer1){
            JMSUtil consumer = new JMSUtil();
            consumer.init("tcp://127.0.0.1:51616");
            consumer.addSubscriber("testtopic", new MessageListener() {
                private volatile int count = 0;
                public void onMessage(Message message) {
                    try {
                        // Sleeps 1111 ms per message, so this subscriber falls far behind the
                        // sender.
                        Thread.sleep(1111);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    count ++;
                    // Prints progress every 10000 messages.
                    if (count%10000 == 0){
                        System.out.println("consumer 1 receive:"+count);
                    }
                    if (count == testcount){
                        System.out.println("Receive spend : "+(System.currentTimeMillis() - t1) + " ms");

                    }

                }
            });
        }

        if ( userconsumer2){
            JMSUtil consumer2 = new JMSUtil();
            consumer2.init("tcp://127.0.0.1:51616");
            consumer2.addSubscriber("testtopic", new MessageListener() {
                private volatile int count = 0;
                public void onMessage(Message message) {
                    count ++;
                    // This subscriber prints every 10 messages, so its output grows quickly.
                    if (count%10 == 0){
                        System.out.println("consumer 2 receive:"+count);
                    }
                    if (count == testcount){
                        System.out.println("Receive spend : "+(System.currentTimeMillis() - t1) + " ms");

                    }
                }
            });
        }

        for (int i = 0; i < testcount; i++) {
            // A new 100-element list is built for each message.
            ArrayList l = new ArrayList();
            for (int j = 0; j < 100; j++) {
                l.add(j+"");
            }
            sender.sendMessage("testtopic", l);
            System.out.println("send : "+i);
        }

        System.out.println("Send finished");
        System.out.println("Send spend : "+(System.currentTimeMillis() - t1) + " ms");

        // Keeps the main thread alive for 1000 seconds so the subscribers can keep receiving after
        // sending ends.
        Thread.sleep(1000000);


    }
}
