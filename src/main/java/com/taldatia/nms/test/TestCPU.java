/*
 * Times a one-billion-step floating-point loop on a single background thread after printing the
 * number of available processors.
 */
package com.taldatia.nms.test;

public class TestCPU {
    public static void runSingleThread(){
        long t1 = System.currentTimeMillis();
        double l = 2;
        for (int i = 2; i < 1000000000; i++) {
            l *= Math.sqrt(i);
            if (l > 100){
                // Reducing l modulo 100 whenever it passes 100 keeps the running product of square
                // roots from growing to infinity.
                l %= 100;
            }
        }
        System.out.println(l);
        long t2 = System.currentTimeMillis();
        System.out.println("Spend "+(t2-t1)+ "ms");
    }

    public static void main(String[] args) {
        int i = Runtime.getRuntime().availableProcessors();
        System.out.println(i);
        Runnable r1 = new Runnable(){
            public void run(){
                runSingleThread();
            }
        };
        new Thread(r1).start();
    }
}
