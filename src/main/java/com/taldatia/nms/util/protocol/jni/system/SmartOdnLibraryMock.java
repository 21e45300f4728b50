/*
 * Binds a native library through JNA, named SmartOdn on Windows and c elsewhere, and runs one
 * fixed sequence: open a port, call DeviceInfo with String arguments and then with byte arrays,
 * print the results and close the port. DeviceInfo and portClose run only when portOpen returns
 * true, and any Exception is printed as its class name and message.
 */
package com.taldatia.nms.util.protocol.jni.system;

import com.sun.jna.Native;
import com.sun.jna.Platform;
import com.sun.jna.win32.StdCallLibrary;

public class SmartOdnLibraryMock {


    public interface SmartOdnLibary extends StdCallLibrary {
        SmartOdnLibary INSTANCE = Native.loadLibrary((Platform.isWindows() ? "SmartOdn" : "c"), SmartOdnLibary.class);
        boolean portOpen(byte hPort);
        boolean portClose();
        int DeviceInfo(int RW, String UID, String ID, String Type, String Sort, String Number, String Mapping, String Setting);
        int DeviceInfo(int RW, byte[] UID, byte[] ID, byte[] Type, byte[] Sort, byte[] Number, byte[] Mapping, byte[] Setting);
    }

    public static void main(String[] args) {
        try {
            boolean RET = false;
            // (byte)0xA0 is -96 as a Java byte; the native side receives the same bit pattern.
            RET = SmartOdnLibary.INSTANCE.portOpen((byte)0xA0);
            Kernel32Test.console(RET);
            if (RET) {
                int RW = 0;
                String UID = "0";
                String ID = "0";
                String Type = "0";
                String Sort = "0";
                String Number = "0";
                String Mapping = "0";
                String Setting = "0";
                int i = 0;
                i = SmartOdnLibary.INSTANCE.DeviceInfo(RW, UID, ID, Type, Sort, Number, Mapping, Setting);
                byte[] UIDb = null;
                byte[] IDb = new byte[0];
                byte[] Typeb = new byte[0];
                byte[] Sortb = new byte[0];
                byte[] Numberb = new byte[0];
                byte[] Mappingb = new byte[0];
                byte[] Settingb = new byte[0];
                i = SmartOdnLibary.INSTANCE.DeviceInfo(RW, UIDb, IDb, Typeb, Sortb, Numberb, Mappingb, Settingb);
                // A positive result exits with status -1 before anything is printed and before
                // portClose runs.
                if (i > 0) {
                    System.exit(-1);
                }
                Kernel32Test.console(i);
                // The native call cannot change Java String variables, so this prints the values
                // passed in: 0 and seven "0" strings.
                Kernel32Test.console(RW,UID,ID,Type,Sort,Number,Mapping,Setting);
                RET = SmartOdnLibary.INSTANCE.portClose();
                Kernel32Test.console(RET);

            }

        } catch (Exception e) {
            System.out.printf("%s:%s%n", e.getClass().getName(), e.getMessage());
        }

    }
}
