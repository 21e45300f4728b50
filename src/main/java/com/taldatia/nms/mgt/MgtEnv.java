/*
 * Mutable global settings: the sync type runOld applies, and property key names for ems dn and
 * city name.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.datasync.DataParser;

public class MgtEnv {

    public static int synType=DataParser.SYNC_TYPE_UPDATE_OR_INSERT;
    public static String PROPERTIES_KEY_EMSDN = "PROPERTIES_KEY_EMSDN";
    public static String PROPERTIES_KEY_CITYNAME = "PROPERTIES_KEY_CITYNAME";

}
