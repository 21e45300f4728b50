/*
 * Smoke test for a native DLL through JNA. It loads the library on first use of PrintLibrary, or
 * the C library off Windows, and prints the boolean result of each of four exported test functions
 * through Kernel32Test.console.
 */
package com.taldatia.nms.util.protocol.jni;

import com.taldatia.nms.util.protocol.jni.system.Kernel32Test;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Platform;

public class TestJNA {
    public interface PrintLibrary extends Library {
        PrintLibrary INSTANCE = Native.loadLibrary((Platform.isWindows() ? "Dll_test_for_Odn" : "c"),
                PrintLibrary.class);
        boolean dll_test2();
        boolean dll_test3();
        boolean dll_test4(String str);
        boolean dll_test5(String str);
 
    }

    public static void main(String[] args) {
        Kernel32Test.console(PrintLibrary.INSTANCE.dll_test2());
        Kernel32Test.console(PrintLibrary.INSTANCE.dll_test3());
        Kernel32Test.console(PrintLibrary.INSTANCE.dll_test4("change"));
        Kernel32Test.console(PrintLibrary.INSTANCE.dll_test5("change2"));
    }
}
