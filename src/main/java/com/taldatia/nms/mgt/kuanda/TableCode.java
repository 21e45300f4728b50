/*
 * Holds integer codes for three source tables, referenced by constant name.
 */
package com.taldatia.nms.mgt.kuanda;

public class TableCode {


    public static final int NMSNETWORKELEMENT =104;
    public static final int EMS =101;
    public static final int NMSPATHTP = 109;

}
