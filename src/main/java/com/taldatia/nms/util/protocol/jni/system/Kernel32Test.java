/*
 * Calls two Windows kernel32 functions through JNA and prints what they return. GetLocalTime fills
 * a SYSTEMTIME whose fields are printed one per line and then formatted as a date, and
 * GetLogicalDrives gives a bitmask that becomes drive-letter roots; console is also used by
 * SmartOdnLibraryMock.
 */
package com.taldatia.nms.util.protocol.jni.system;

import com.sun.jna.Native;
import com.sun.jna.Structure;
import com.sun.jna.win32.StdCallLibrary;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

public class Kernel32Test {

    public interface Kernel32 extends StdCallLibrary {
        /**
         * 调用Kernel32.dll的GetLocalTime函数
         */
        void GetLocalTime(SYSTEMTIME result);

        int GetLogicalDrives();

        /**
         * GetLocalTime writes the eight 16-bit values of a SYSTEMTIME, which map onto the eight
         * short fields declared first; x, b, str and c sit after them.
         */
        class SYSTEMTIME extends Structure {
            public short wYear;
            public short wMonth;
            public short wDayOfWeek;
            public short wDay;
            public short wHour;
            public short wMinute;
            public short wSecond;
            public short wMilliseconds;
            public int x;
            public boolean b;
            public String str;
            public char c;
        }
    }

    public static void main(String[] args) {
        // 导入kernel32.dll库文件
        Kernel32 lib = Native.loadLibrary("kernel32", Kernel32.class);
        // 创建SYSTEMTIME实例用来接收时间
        Kernel32.SYSTEMTIME systemtime = new Kernel32.SYSTEMTIME();
        // 调用GetLocalTime函数并接收返回值
        lib.GetLocalTime(systemtime);
        console("Year is :"+systemtime.wYear);
        console("Month is :"+systemtime.wMonth);
        console("Day of week is :"+systemtime.wDayOfWeek );
        console("Day :"+systemtime.wDay );
        console("Hour :"+systemtime.wHour );
        console("Minute :"+systemtime.wMinute );
        console("Second :"+systemtime.wSecond );
        console("MilliSecond :"+systemtime.wMilliseconds);
        console("x :"+systemtime.x );
        console("Boolean :"+systemtime.b );
        console("String :"+systemtime.str );
        console("Char :"+systemtime.c );

        // New构造函数的参数月份从0开始
        GregorianCalendar calendar = new GregorianCalendar(systemtime.wYear, systemtime.wMonth - 1,
                systemtime.wDay, systemtime.wHour, systemtime.wMinute, systemtime.wSecond);
        // The calendar was built without wMilliseconds, so its millisecond field is 0 and the SSS
        // part always prints 000.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        System.out.println(format.format(calendar.getTime()));
        int drives = lib.GetLogicalDrives();
        // Bit i of the mask stands for drive letter i counted from A; for example a mask of 12
        // (binary 1100) sets bits 2 and 3 and prints C:\ and D:\.
        for (int i = 0; i < 32; i++) {
            int tmp = 1 << i;
            if ((drives & tmp) != 0) {
                System.out.printf("%c:\\%n", (char)(0x41 + i));
            }
        }

    }
    /**
     * Prints each argument on its own line; a String[] argument is expanded one string per line,
     * and anything else, including null, goes through println.
     */
    public static void console(Object... str) {
        for (Object o : str) {
            if (o instanceof String[]) {
                for (String s : (String[]) o) {
                    System.out.println(s);
                }
            } else {
                System.out.println(o);
            }
        }
    }
}
