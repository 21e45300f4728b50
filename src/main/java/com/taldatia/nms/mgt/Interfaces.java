/*
 * Constant identifier strings for sources, used as dn values or dn prefixes; the deprecated
 * constant has the same text as the prefix constant.
 */
package com.taldatia.nms.mgt;

public class Interfaces {


    public static final String  ZHIZHEN_TRANS_DN="ZHIZHEN-TM-TRANS";
    /**
     * @deprecated
     */
    @Deprecated
    public static final String  RAISECOM_DN="RAISECOM";
    public static final String RAISECOM_DN_PREFFIX ="RAISECOM";

    public static final String YINGTAN_MSAP_DN = "yingtan";
    public static final String ZHENGYOU_MSAP_DN = "Zhengyou";
    public static final String PBOSS_DN ="PBOSS";
    public static final String NMS="NMS";

}
