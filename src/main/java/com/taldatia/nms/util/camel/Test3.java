/*
 * Declares an entry point whose main method does nothing.
 */
package com.taldatia.nms.util.camel;

public class Test3 {
    public static void main(String args[]) {
    }
}
