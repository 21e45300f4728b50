/*
 * String constants naming permission types and two target keys, which SecurityClientOld looks up
 * under the SYSTEM type for its all-customer and all-region checks.
 */
package com.taldatia.nms.security;

public class Permissions {

    public static final String  PERMISSION_TYPE_SYSTEM = "SYSTEM";
    public static final String  PERMISSION_TYPE_CUSTOMER = "CUSTOMER";
    public static final String  PERMISSION_TYPE_CUSTOMER_PROPERTY = "CUSTOMERPROPERTY";
    public static final String  PERMISSION_TYPE_REGION = "REGION";

    public static final String PERMISSION_TARGET_KEY_ALL_CUSTOMER = "ALL_CUSTOMER";
    public static final String PERMISSION_TARGET_KEY_ALL_REGION = "ALL_REGION";
}
