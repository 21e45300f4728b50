/*
 * Manual test driver that connects to the mock server on localhost port 9123, sends one connect
 * request with sequence 1, then keeps the main thread alive for a minute.
 */
package com.taldatia.nms.util.protocol.socket.mina.message;

import java.util.Date;

public class MockClient {


    public static void main(String[] args) throws InterruptedException {
        RequstClient client = new RequstClient("localhost", 9123, null);
        client.connect();
        for (int i = 0; i < 1; i++) {
            RequestMessage message = new RequestMessage();
            message.setCmd(CmdMessage.DITP_CONNECT.getCmd());
            message.setSequence(1);
            message.setCreateDate(new Date());
            client.sendRequest(message);
            Thread.sleep(1000 * 60);
        }
    }
}
