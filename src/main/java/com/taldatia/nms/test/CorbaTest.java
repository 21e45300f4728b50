/*
 * Prints a managed element's location string encoded under six charsets, then decodes each
 * encoding under five charsets to compare which encode and decode pairs reproduce the text. Three
 * object files are read through ObjectUtil first.
 */
package com.taldatia.nms.test;

import com.taldatia.nms.util.ObjectUtil;

import java.io.UnsupportedEncodingException;

import managedElement.ManagedElement_T;

public class CorbaTest {
    public static void main(String[] args) throws UnsupportedEncodingException {
        ManagedElement_T managedElement = null;
        
        ObjectUtil.readObject("AllEquipments.txt");
        ObjectUtil.readObject("AllManagedElements.txt");
        ObjectUtil.readObject("vendorPTPs.txt");
        String t = managedElement.nativeEMSName;

        // println of a byte array prints its type and identity hash, not its bytes, so these six
        // lines differ only in which array was created.
        System.out.println(managedElement.location.getBytes());
        System.out.println(managedElement.location.getBytes("ISO8859_1"));
        System.out.println(managedElement.location.getBytes("utf-8"));
        System.out.println(managedElement.location.getBytes("utf-16"));
        System.out.println(managedElement.location.getBytes("gbk"));
        System.out.println(managedElement.location.getBytes("gb2312"));


        // The no-argument getBytes uses the platform default charset, so this block's results
        // depend on the JVM's default encoding.
        System.out.println(new String(managedElement.location.getBytes() ,"ISO8859_1"));
        System.out.println(new String(managedElement.location.getBytes() ,"utf-8"));
        System.out.println(new String(managedElement.location.getBytes() ,"utf-16"));
        System.out.println(new String(managedElement.location.getBytes() ,"gbk"));
        System.out.println(new String(managedElement.location.getBytes() ,"gb2312"));



        // Encoding to ISO8859_1 replaces every character outside Latin-1 with '?', so even the
        // matching ISO8859_1 decode cannot bring back, for example, Chinese characters.
        System.out.println(new String(managedElement.location.getBytes("ISO8859_1") ,"ISO8859_1"));
        System.out.println(new String(managedElement.location.getBytes("ISO8859_1") ,"utf-8"));
        System.out.println(new String(managedElement.location.getBytes("ISO8859_1") ,"utf-16"));
        System.out.println(new String(managedElement.location.getBytes("ISO8859_1") ,"gbk"));
        System.out.println(new String(managedElement.location.getBytes("ISO8859_1") ,"gb2312"));


        // Only the decode with the same charset, as in the utf-8/utf-8 line, restores the
        // original. Under ISO8859_1, each Chinese character's three UTF-8 bytes show up as three
        // Latin-1 characters.
        System.out.println(new String(managedElement.location.getBytes("utf-8") ,"ISO8859_1"));
        System.out.println(new String(managedElement.location.getBytes("utf-8") ,"utf-8"));
        System.out.println(new String(managedElement.location.getBytes("utf-8") ,"utf-16"));
        System.out.println(new String(managedElement.location.getBytes("utf-8") ,"gbk"));
        System.out.println(new String(managedElement.location.getBytes("utf-8") ,"gb2312"));


        // Java's UTF-16 encoder writes a byte order mark before big-endian code units, so the
        // decodes under other charsets begin with characters made from those two bytes.
        System.out.println(new String(managedElement.location.getBytes("utf-16") ,"ISO8859_1"));
        System.out.println(new String(managedElement.location.getBytes("utf-16") ,"utf-8"));
        System.out.println(new String(managedElement.location.getBytes("utf-16") ,"utf-16"));
        System.out.println(new String(managedElement.location.getBytes("utf-16") ,"gbk"));
        System.out.println(new String(managedElement.location.getBytes("utf-16") ,"gb2312"));


        // GBK covers more characters than GB2312, so gbk bytes decode the same under gb2312 only
        // when every character is also in GB2312.
        System.out.println(new String(managedElement.location.getBytes("gbk") ,"ISO8859_1"));
        System.out.println(new String(managedElement.location.getBytes("gbk") ,"utf-8"));
        System.out.println(new String(managedElement.location.getBytes("gbk") ,"utf-16"));
        System.out.println(new String(managedElement.location.getBytes("gbk") ,"gbk"));
        System.out.println(new String(managedElement.location.getBytes("gbk") ,"gb2312"));


        System.out.println(new String(managedElement.location.getBytes("gb2312") ,"ISO8859_1"));
        System.out.println(new String(managedElement.location.getBytes("gb2312") ,"utf-8"));
        System.out.println(new String(managedElement.location.getBytes("gb2312") ,"utf-16"));
        System.out.println(new String(managedElement.location.getBytes("gb2312") ,"gbk"));
        System.out.println(new String(managedElement.location.getBytes("gb2312") ,"gb2312"));



    }
}
