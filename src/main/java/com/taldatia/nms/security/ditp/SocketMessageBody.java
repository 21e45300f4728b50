package com.taldatia.nms.security.ditp;

/**
 * Base of a message body that knows the message it was read with.
 */
public class SocketMessageBody {

    private SocketMessage socketMessage;

    public SocketMessage getSocketMessage() {
        return socketMessage;
    }

    public void setSocketMessage(SocketMessage socketMessage) {
        this.socketMessage = socketMessage;
    }
}
