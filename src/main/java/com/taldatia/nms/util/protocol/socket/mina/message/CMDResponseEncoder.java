/*
 * Encodes each ResponseMessage into one heap IoBuffer in the layout that CMDReponseDecoder reads,
 * and hands it to MINA's encoder output.
 */
package com.taldatia.nms.util.protocol.socket.mina.message;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes cmd and sequence as ints, then the creation date as epoch millis (16 bytes in all).
 */
public class CMDResponseEncoder extends ProtocolEncoderAdapter {
    private static final Logger LOGGER= LoggerFactory.getLogger(CMDResponseEncoder.class);


    @Override
    public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
        LOGGER.info("encode start");
        // Any other message type throws ClassCastException; a null creation date throws
        // NullPointerException at getTime.
        ResponseMessage responseMessage = (ResponseMessage)message;
        //封装数据: apache mina提供了自动扩展的缓存区对象IoBuffer,所以我们这里自动扩展，且shrink到当前写入最大索引为止
        IoBuffer buffer = IoBuffer.allocate(10, false);
        // The 10-byte buffer expands when putLong needs bytes 8 to 15; flip sets limit 16 and
        // position 0 so the output carries all 16.
        buffer.setAutoShrink(true);
        buffer.setAutoExpand(true);
        buffer.putInt(responseMessage.getCmd());
        buffer.putInt(responseMessage.getSequence());
        buffer.putLong(responseMessage.getCreateDate().getTime());

        //准备写数据
        buffer.flip();
        //必须用buffer，否则出错
        out.write(buffer);
        LOGGER.info("encode end");
    }
}
