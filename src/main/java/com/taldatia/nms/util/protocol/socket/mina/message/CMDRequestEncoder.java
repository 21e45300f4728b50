/*
 * Writes a RequestMessage as 16 bytes (cmd int, sequence int, creation time as epoch
 * milliseconds), the layout CMDRequestDecoder reads back.
 */
package com.taldatia.nms.util.protocol.socket.mina.message;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CMDRequestEncoder implements ProtocolEncoder {

    private static final Logger LOGGER= LoggerFactory.getLogger(CMDRequestEncoder.class);

    @Override
    public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
        LOGGER.info("encode start:{}",message);

        // Any other message type throws ClassCastException, and a null creation date throws
        // NullPointerException at getTime.
        RequestMessage requestMessage = (RequestMessage)message;
        //封装数据: apache mina提供了自动扩展的缓存区对象IoBuffer,所以我们这里自动扩展，且shrink到当前写入最大索引为止
        IoBuffer buffer = IoBuffer.allocate(10, true);
        // The direct buffer starts at 10 bytes and auto-expands when putLong pushes the position
        // to 16; flip then sets limit 16 and position 0.
        buffer.setAutoShrink(true);
        buffer.setAutoExpand(true);
        buffer.putInt(requestMessage.getCmd());
        buffer.putInt(requestMessage.getSequence());
        buffer.putLong(requestMessage.getCreateDate().getTime());

        //准备写数据
        //将最后一个位置当作flush标记，同时应该注意到的是，输出的数据不能是byte数组，只能是IoBuffer类型的，因为out对象只会处理IoBuffer类型的数据
        buffer.flip();

       out.write(buffer);
       LOGGER.info("encode end");
    }

    /**
     * Holds no per-session resources, so there is nothing to release.
     */
    @Override
    public void dispose(IoSession session) throws Exception {
    }
}
