/*
 * Stand-in for com.sun.jna.examples.win32.User32 of the JNA 3 examples jar (not on Maven Central).
 * Its one caller, util/protocol/jni/SMS_ZED3GS8, extends it with the user32 function it calls
 * (SetWindowLong) and loads that through JNA, so no function is declared here.
 */
package com.sun.jna.examples.win32;

public interface User32 extends W32API {
}
