/*
 * Approximates pi with the first 200,000,000 terms of the Leibniz series 4/1 − 4/3 + 4/5 − … and
 * prints the sum.
 */
package com.taldatia.nms.test;

public class CalPi {
       public static double calculatePI() {

       double pi = 0.0;

       for (int i = 1; i <= 200000000; i++)  {

           // Math.pow makes the expression a double, so the division by 2i−1 is not integer
           // division. For example, i=1 adds 4.0 and i=2 subtracts about 1.333.
           pi += Math.pow(-1, i + 1) * 4/(2 * i -1);

       }

       return pi;

     }

       public static void main(String[] args) {

       System.out.println("PI=" + calculatePI());

     }

}
