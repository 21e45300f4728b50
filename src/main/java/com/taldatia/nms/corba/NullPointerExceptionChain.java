/*
 * Runs two loops with no output or kept state: an empty ten-pass loop, then a long index counting
 * 2147483647 passes, each pass resetting a local sum.
 */
package com.taldatia.nms.corba;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

public class NullPointerExceptionChain {
    public static void main(String[] args) throws UnsupportedEncodingException, FileNotFoundException {

        for (int i = 0; i < 10; i++) {
        }
        for (long index = 0; index < Integer.MAX_VALUE; index++) {
            long sum = 0;
            sum += index;
        }
    }
}
