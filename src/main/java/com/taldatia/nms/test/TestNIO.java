/*
 * Tries two NIO operations. It decodes bytes from a heap ByteBuffer as UTF-8, then writes three
 * bytes into a READ_WRITE mapping of c:\abc.txt at offset 1.
 */
package com.taldatia.nms.test;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

public class TestNIO {



    public static void testCharset() throws UnsupportedEncodingException {
        ByteBuffer byteBuffer = ByteBuffer.allocate(1024);


        // getBytes uses the platform default charset, so the decoded text matches the source only
        // when that default is UTF-8.
        byteBuffer.put("你好".getBytes());
        // flip sets limit to the bytes written and position to 0, so decode reads only those bytes
        // rather than all 1024 of capacity.
        byteBuffer.flip();

        Charset charset = Charset.forName("utf-8");
        String s = charset.decode(byteBuffer).toString();

        System.out.println(s);

    }

    public static void main(String[] args) throws IOException {
        testCharset();

        try (RandomAccessFile raf = new RandomAccessFile(new File("c:\\abc.txt"),"rw");
             FileChannel channel = raf.getChannel()) {
            byte[] data = "abc".getBytes();
            // Maps data.length bytes starting at file offset 1. A READ_WRITE map grows a shorter file to fit.
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE,1,data.length);
            buffer.put(data);
        }


    }

}
