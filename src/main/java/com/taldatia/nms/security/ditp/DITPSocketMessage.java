package com.taldatia.nms.security.ditp;

/**
 * Header of a DITP message: command code, sequence number and time (epoch millis), 16 bytes, the
 * same frame as util/protocol/socket/mina/message.
 */
public class DITPSocketMessage extends SocketMessage {

    @MessageField(index = 0, byteSize = 4)
    private int cmd;

    @MessageField(index = 1, byteSize = 4)
    private int sequence;

    @MessageField(index = 2, byteSize = 8)
    private long time;

    protected DITPSocketMessage(SocketMessageFactory factory) {
        super(factory);
    }

    public int getCmd() {
        return cmd;
    }

    /**
     * An empty message that decode fills, with the body the factory makes for its command.
     */
    public static SocketMessage prepareDecoding(SocketMessageFactory factory) {
        return new DITPSocketMessage(factory);
    }
}
