/*
 * Prints "hello" to standard output when hello is called.
 */
package com.taldatia.nms.util;

public class ServiceImpl {
    
    public void hello(){
        System.out.println("hello") ;
    }
}
