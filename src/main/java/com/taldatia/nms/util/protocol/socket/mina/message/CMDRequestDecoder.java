/*
 * Turns a MINA byte stream into RequestMessage objects, one per 16-byte frame of a cmd int, a
 * sequence int and an epoch-millisecond long, the layout that CMDRequestEncoder writes. Each call
 * logs the buffer on entry and logs again before it returns.
 */
package com.taldatia.nms.util.protocol.socket.mina.message;

import java.util.Date;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CMDRequestDecoder extends CumulativeProtocolDecoder {
    private static final Logger LOGGER= LoggerFactory.getLogger(CMDRequestDecoder.class);


    @Override
    protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
        LOGGER.info("doDecode start :{}",in);
        //够一个完整的信息(cmd 4字节 + sequence 4字节 + 时间 8字节)才处理
        if (in.remaining() >= 16){
            //读取数据
            int cmd = in.getInt();
            int sequence = in.getInt();
            // Example: with 20 bytes buffered this call returns true and leaves 4; the next call
            // finds fewer than 16 and returns false, and those 4 bytes wait for more data.
            Date createDate = new Date(in.getLong());

            RequestMessage requestMessage = new RequestMessage();
            requestMessage.setCmd(cmd);
            requestMessage.setSequence(sequence);
            requestMessage.setCreateDate(createDate);

            out.write(requestMessage);
            LOGGER.info("doDecode end ");
            //处理完一个完整信息后返回true，让父类接着处理剩余的Bytes，
            //直到不够为止，此时返回false就会保存现场，等待读取其它的bytes
            return true;
        }else{
            //信息不完整就返回false,解码器会自动保存已经读取的数据，会把收到的所有的信息都会放到in对象里面,且自动等待读取剩余数据，直到读取到一个完整信息后才进行处理。
            LOGGER.info("doDecode end ");

            return false;
        }
    }
}
