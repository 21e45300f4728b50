/*
 * Probes memory use and memory-mapped file reads. main maps a 1 GiB file at c:\temp.mmp and times
 * ten full sequential byte passes over it. main1 and main3 are alternative entry points that fill
 * a million-entry array pair or Hashtable and print heap figures in millions of bytes.
 */
package com.taldatia.nms.test;

import com.taldatia.nms.common.SysUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TestMemory  {
    private Log logger = LogFactory.getLog(getClass());

    public static void main3(String[] args) {
        // Dividing by 1000000 gives decimal megabytes, so 2147483648 bytes prints as 2147.
        System.out.println(Runtime.getRuntime().maxMemory()/1000000);
        Hashtable map = new Hashtable();
        for (int i = 0; i < 1000000; i++) {
            map.put(i,"EMS:TZ-U2000-1-P@ManagedElement:1900627@PTP:/rack=1/shelf=1/slot=4/domain=ptn/type=physical/port=15"+i);
        }
        System.out.println(Runtime.getRuntime().totalMemory()/1000000);
    }

    public static void main1(String[] args) {
        System.out.println(Runtime.getRuntime().maxMemory()/1000000);
        int count = 1000000;
        int[] ids = new int[count];
        String[] dns = new String[count];
        for (int i = 0; i < count; i++) {
            ids[i] = i;
            dns[i] = SysUtil.nextDN();
        }
        System.out.println(Runtime.getRuntime().totalMemory()/1000000);
    }

    public static void main(String[] args) throws IOException, InterruptedException {

        long t = System.currentTimeMillis();
        // 1024*1024*1024 is 1073741824, so the file is sized to 1 GiB before it is mapped.
        MappedByteBuffer mbb = map(new File("c:\\temp.mmp"),1024*1024*1024);

        // i is compared as a long but stays below Integer.MAX_VALUE, so this empty loop ends after
        // 2111832064 iterations.
        for (int i = 0; i < 2111832064L; i++) {

        }

        int d = 0;
        for (int j = 0; j < 10; j++) {
            t = System.currentTimeMillis();
            // Resetting position and limit before each pass lets get() walk all capacity bytes
            // again; without it the second pass would throw BufferUnderflowException at once.
            mbb.position(0);
            mbb.limit(mbb.capacity());
            for (int i = 0; i < mbb.capacity(); i++) {
                d += mbb.get();
            }
            System.out.println(j+" "+(System.currentTimeMillis()-t));
        }

        System.out.println(d);
    }



    /**
     * Sets the file length when length is positive, then maps the whole file at its current
     * file.length(). If the first map fails, it retries once after a GC and finalization. The
     * returned mapping stays valid after raf is closed in finally, because a mapping does not
     * depend on the channel that created it.
     */
    public static MappedByteBuffer map(File file,long length) throws IOException {
        // Open file
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        MappedByteBuffer buffer = null;
        try {
            if (length>0){
                raf.setLength(length);
            }
            // Get direct byte buffer access using channel.map() operation
            try{
                buffer = raf.getChannel().map(FileChannel.MapMode.READ_WRITE, 0, file.length());
            }catch (IOException e){
                // Collecting and finalizing gives buffers from earlier mappings a chance to be
                // released before the second map attempt.
                System.gc();
                System.runFinalization();
                buffer = raf.getChannel().map(FileChannel.MapMode.READ_WRITE, 0, file.length());
            }

        } finally {
            // Close file
            raf.close();
        }

        return buffer;
    }




}
