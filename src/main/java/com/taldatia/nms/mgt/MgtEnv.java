package com.taldatia.nms.mgt;

public class MgtEnv {

    public static int synType=1;
    public static String PROPERTIES_KEY_EMSDN = "PROPERTIES_KEY_EMSDN";
    public static String PROPERTIES_KEY_CITYNAME = "PROPERTIES_KEY_CITYNAME";

}
