/*
 * Stand-in for com.sun.jna.examples.win32.W32API of the JNA 3 examples jar (not on Maven Central).
 * Written from its caller util/protocol/jni/SMS_ZED3GS8: the Win32 handle and integer types it
 * passes to user32 and to its window procedure, and the default library options (those of
 * com.sun.jna.win32.W32APIOptions).
 */
package com.sun.jna.examples.win32;

import com.sun.jna.IntegerType;
import com.sun.jna.Native;
import com.sun.jna.PointerType;
import com.sun.jna.win32.StdCallLibrary;
import com.sun.jna.win32.W32APIOptions;

import java.util.Map;

public interface W32API extends StdCallLibrary {

    Map<String, Object> DEFAULT_OPTIONS = W32APIOptions.DEFAULT_OPTIONS;

    /** A window handle. */
    class HWND extends PointerType {
    }

    /** WPARAM: an unsigned pointer-sized integer. */
    class WPARAM extends IntegerType {
        public WPARAM() {
            this(0);
        }

        public WPARAM(long value) {
            super(Native.POINTER_SIZE, value, true);
        }
    }

    /** LPARAM: a signed pointer-sized integer. */
    class LPARAM extends IntegerType {
        public LPARAM() {
            this(0);
        }

        public LPARAM(long value) {
            super(Native.POINTER_SIZE, value);
        }
    }

    /** LRESULT: a signed pointer-sized integer. */
    class LRESULT extends IntegerType {
        public LRESULT() {
            this(0);
        }

        public LRESULT(long value) {
            super(Native.POINTER_SIZE, value);
        }
    }
}
