/*
 * Joins objects into one string with SysUtil.DN_SEPERATOR between them, and splits such strings
 * back into their parts, optionally parsing one part as an Integer or a Long.
 */
package com.taldatia.nms.util;

import com.taldatia.nms.common.SysUtil;

public class StringInfo {

    /**
     * No separator follows the last element, and null elements are appended as "null".
     */
    public static String merge(Object[] objs){
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < objs.length; i++) {
            Object o = objs[i];
            sb.append(o);
            if(i < objs.length-1)
                sb.append(SysUtil.DN_SEPERATOR);
        }
        return sb.toString() ;
    }

    public static String[] parse(String info){
        // String.split treats the separator as a regular expression and drops trailing empty
        // parts.
        return info.split(SysUtil.DN_SEPERATOR);
    }

    /**
     * An idx past the number of parts throws ArrayIndexOutOfBoundsException, and a non-numeric
     * part throws NumberFormatException.
     */
    public static Integer parseAndGetInteger(String info,int idx) throws Exception {
        String[] results = parse(info);
        return Integer.parseInt(results[idx]) ;
    }

    public static Long parseAndGetLong(String info,int idx) throws Exception {
        String[] results = parse(info);
        return Long.parseLong(results[idx]) ;
    }

    public static void main(String[] args) {
        String[] abcs = parse("abc<>cde");
        System.out.println(abcs) ;
    }
}
