/*
 * Feeds hand-built frames to messages from DITPSocketMessageFacotory. The first header int picks
 * the command, and the body class registered for it in the static Bodys.commands map decodes the
 * rest. The registration stays in that shared map after the test.
 */
package com.taldatia.nms.security.ditp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * Decoding a DITP message: the header gives the command, and the factory creates the body class
 * registered for that command in Bodys (none for an unregistered command).
 */
public class DITPSocketMessageFacotoryTest {

    /**
     * Its one annotated field is the first 4 body bytes, read as an int.
     */
    public static class DeviceBody extends SocketMessageBody {
        @MessageField(index = 0, byteSize = 4)
        int deviceId;
    }

    @Test
    public void createsTheBodyOfTheCommand() throws Exception {
        Bodys.commands.put(0x00000101, DeviceBody.class);
        DITPSocketMessageFacotory factory = new DITPSocketMessageFacotory();

        SocketMessage message = factory.createMessageForDecoding();
        message.decode(frame(0x00000101, 42));
        assertEquals(0x00000101, ((DITPSocketMessage) message).getCmd());
        DeviceBody body = (DeviceBody) message.getMessageBody();
        assertEquals(42, body.deviceId);
        assertSame(message, body.getSocketMessage());

        SocketMessage other = factory.createMessageForDecoding();
        // Command 0x00000102 has no class in Bodys, so no body is created and the trailing zero is
        // never decoded.
        other.decode(frame(0x00000102, 0));
        assertNull(other.getMessageBody());
    }

    /**
     * Builds a 20-byte frame: command int, int 1, a long timestamp (16 header bytes), then the
     * 4-byte device id. flip sets the limit to 20 and the position to 0 so decode reads from the
     * start.
     */
    private static ByteBuffer frame(int cmd, int deviceId) {
        ByteBuffer buffer = ByteBuffer.allocate(20);
        buffer.putInt(cmd).putInt(1).putLong(System.currentTimeMillis()).putInt(deviceId);
        buffer.flip();
        return buffer;
    }
}
