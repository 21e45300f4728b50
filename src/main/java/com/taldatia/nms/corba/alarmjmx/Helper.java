/*
 * matchKey is true only for exactly notificationId or emsTime; null gives false, so main prints
 * false for "emsTime1".
 */
package com.taldatia.nms.corba.alarmjmx;

public class Helper {
    public static void main(String[] args) {
        String s = "emsTime1";
        System.out.println(matchKey(s));
    }
    public static boolean matchKey(String key){
        return (key != null && (key.equals("notificationId") || key.equals("emsTime"))) ;
    }
}
