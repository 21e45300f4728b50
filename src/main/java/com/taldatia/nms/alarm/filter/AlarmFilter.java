/*
 * Declares a class whose constructor and main method perform no work.
 */
package com.taldatia.nms.alarm.filter;

public class AlarmFilter {


    public AlarmFilter() {


    }

    public static void main(String[] args) {
        new AlarmFilter();
    }
}
