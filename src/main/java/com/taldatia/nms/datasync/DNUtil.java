/*
 * Builds DNs as type:code, so "ET" and "42" give "ET:42".
 */
package com.taldatia.nms.datasync;

public class DNUtil {
    public static String FIELD_TYPE_ESTATE = "ET";
    public static String getCustomerDN(String fieldtype , String code){
        return fieldtype+":"+code;
    }
}
