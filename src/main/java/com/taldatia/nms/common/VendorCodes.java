/*
 * Holds vendor and interface codes as string constants, each equal to its own field name, so codes
 * can be compared as plain strings.
 */
package com.taldatia.nms.common;

public class VendorCodes {

    public static final String ZHIZHEN_SDH = "ZHIZHEN_SDH";
    public static final String ZHENGYOU_MSAP = "ZHENGYOU_MSAP";
    public static final String HUAHUAN_MSAP = "HUAHUAN_MSAP";
    public static final String GAOKE_MSAP = "GAOKE_MSAP";
    public static final String RAISECOM_MSAP = "RAISECOM_MSAP";
    public static final String KUANDA_WS = "KUANDA_WS";
    public static final String PBOSS_WS = "PBOSS_WS";
}
