/*
 * Scratch program that measures BitSet memory use and prints sample String hash codes, plus a
 * character XOR helper.
 */
package com.taldatia.nms.datasync;

import java.util.BitSet;

public class Test {

    // XORs only the last character (the one before it just updates the key); other positions stay '\0'
    public static String transform(String input){
        // Example: for "ab", controlWord becomes (0x55 ^ 1) & 0x3F = 0x14, so 'b' (0x62) becomes
        // 'v' (0x76) and the result is "\0v"; empty input returns an empty string.
        int key = 0x55;
        char[] raw = new char[input.length()];
        int controlWord = key;
        int i = raw.length;
        if (--i >= 0) {
            controlWord = (controlWord ^ i) & 0x3F;
            raw[i] = (char) (input.charAt(i) ^ controlWord);
            if (--i >= 0) {
                controlWord = (controlWord ^ i) & 0x3F;
            }
        }
        return new String(raw);
    }

    public static void main(String[] args) throws Exception {
        BitSet set = new BitSet() ;
        for ( int i = 0 ; i < 100000000 ; i++){
            set.set(i,true);
        }

        // 100,000,000 bits need about 12.5 MB of words; the figure divides bytes by 1,000,000 and
        // includes all other used heap.
        long free = Runtime.getRuntime().freeMemory();
        long total = Runtime.getRuntime().totalMemory();
        System.out.println((total-free)/1000000+"mb");
        System.out.println("b99da8d1-03dc-11df-9206-00000aaff5c2<>1-1-1".hashCode());
        System.out.println("b99da8d1-03dc-11df-9206-00000aaff5c2<>1-1-2".hashCode());
        System.out.println("b99da8d1-03dc-11df-9206-00000aaff5c2<>1-1-3".hashCode());
        System.out.println("b99da8d2-03dc-11df-9206-00000aaff5c2<>1-1-4".hashCode());
        System.out.println("b99da8d2-03dc-11df-9206-00000aaff5c2<>1-1-5".hashCode());
        int DEFAULT_SIZE = 1 << 27;
        System.out.println( DEFAULT_SIZE  );
        System.out.println((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())/1000000+"MB");
        BitSet bs = new BitSet(DEFAULT_SIZE);
        bs.set(8,true);
        // a negative hash code is masked into the index range of DEFAULT_SIZE bits
        set.set(-1231232 & (DEFAULT_SIZE - 1),true);
        // This fills the first BitSet, not bs, growing it to DEFAULT_SIZE bits.
        for (int i = 0 ; i < DEFAULT_SIZE ; i++){
            set.set(i,true);
        }
        System.out.println((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())/1000000+"MB");
    }
}
