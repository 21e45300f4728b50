/*
 * Turns a MINA byte stream into ResponseMessage objects, one per 16-byte frame: a 4-byte cmd, a
 * 4-byte sequence and an 8-byte timestamp in epoch milliseconds, read in the buffer's byte order.
 */
package com.taldatia.nms.util.protocol.socket.mina.message;

import java.util.Date;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class CMDReponseDecoder extends CumulativeProtocolDecoder {
    @Override
    protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
        //够一个完整的信息(cmd 4字节 + sequence 4字节 + 时间 8字节)才处理
        if (in.remaining() >= 16){
            //读取数据
            int cmd = in.getInt();
            int sequence = in.getInt();
            // Example: 40 buffered bytes give two messages over two calls, and the third call
            // returns false, keeping 8 bytes for the next read.
            Date createDate = new Date(in.getLong());

            ResponseMessage responseMessage = new ResponseMessage();
            responseMessage.setCmd(cmd);
            responseMessage.setSequence(sequence);
            responseMessage.setCreateDate(createDate);
            out.write(responseMessage);
            //处理完一个完整信息后返回true，表示一个完整信息处理完后，
            //会自动调用doDecode进行下一个信息的处理
            return true;
        }else{
            //信息不完整就返回false,解码器会自动保存已经读取的数据，且自动等待读取剩余数据，直到读取到一个完整信息后才进行处理。
            return false;
        }
    }
}
