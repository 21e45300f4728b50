/*
 * Static text helpers: integer parsing with fallbacks, gzip compression that carries the
 * compressed bytes inside a String, incrementing numbers while keeping leading characters, and
 * aligning key-value lines. formatWrappedText measures keys with length, where CJK characters
 * count as two columns, and pads them through blankString.
 */
package com.taldatia.nms.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 字符串帮助类
 */
public class StringUtil {
    /**
     * Any unparsable input, null included, yields -1; use the two-argument form when -1 is a
     * meaningful value.
     */
    public static Integer toInt(String s) {

        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Same parse, but the caller picks the fallback, which may itself be null.
     */
    public static Integer toInt(String s, Integer dft) {

        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dft;
        }
    }

    /**
     * The text is encoded with the platform default charset and gzipped. The bytes are then
     * decoded as ISO-8859-1, which maps each byte to exactly one char so uncompress can recover
     * them. Null or empty input is returned unchanged.
     */
    public static String compress(String str) throws IOException {
        if (str == null || str.length() == 0) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(str.getBytes());
        gzip.close();
        return out.toString("ISO-8859-1");
    }

    /**
     * Reverses compress: ISO-8859-1 turns each char back into its original byte, and the gzip
     * stream is read in 256-byte chunks until read returns -1. The result is decoded with the
     * platform default charset, matching compress.
     */
    public static String uncompress(String str) throws IOException {
        if (str == null || str.length() == 0) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));

        GZIPInputStream gunzip = new GZIPInputStream(in);
        byte[] buffer = new byte[256];
        int n;
        while ((n = gunzip.read(buffer)) >= 0) {
            out.write(buffer, 0, n);
        }
        return out.toString();
    }


    /**
     * Adds addValue while keeping any characters before the digits, such as leading zeros: "007"
     * parses to 7, its prefix "00" is kept, so adding 3 gives "0010". Input that is not a valid
     * int raises an Exception that names it.
     */
    public static String numberAdd(String number, int addValue) throws Exception {
        Integer n = null;
        try {
            n = Integer.parseInt(number);
        } catch (NumberFormatException e) {
            throw new Exception("不合法的数字:" + number);
        }
        String ns = n + "";
        // When the parsed form equals the input, as with "42" or "-3", there is no prefix and the
        // plain sum is returned.
        if (ns.equals(number) || !number.contains(ns)) {
            return (n + addValue) + "";
        } else {
            String pfx = number.substring(0, number.indexOf(ns));
            return pfx + (n + addValue);
        }
    }

    /**
     * Prints sample results of formatWrappedText, numberAdd and compress, with the string length
     * before and after compression.
     */
    public static void main(String[] args) throws Exception {

       String a =  "指派人：王五；\n" +
               "工单内容：测试工单，含两个跳纤任务；\n" +
               "创建时间：2012-11-09 24:00；\n" +
               "截止时间：2012-11-10 24:00；\n" +
               "DN:c74f41fe-a198-498b-ade8-356f3ce2ca12；\n" +
               "任务单完成数量：1；";
        System.out.println(formatWrappedText(a,null));
       System.out.println( numberAdd( a,3));

    String s = "抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0012,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0013,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0014,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0015,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0016,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0017,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0018,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0019,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0020,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0021,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0022,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0023,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0024,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0025,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0026,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0027,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0028,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0029,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0030,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0031,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0032,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0033,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0034,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0035,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0036,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0001BS,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0002BS,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0003BS,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0004BS,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0005BS,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0006BS,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0007BS,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0008BS,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0009BS,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0010BS,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0011BS,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0012BS,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0013BS,抚州临川区公安局（数据）机房-抚州抚州畜产楼机房4S-1S0014BS,抚州市抚州蓄产楼局站-抚州市临川区公安局站30N0001\n";
    System.out.println(  s.length());
    s = compress(s);
    System.out.println( s);
    System.out.println( s.length());

    }

    /**
     * Only lines containing splitter are kept, each cut at its first splitter, and keys are padded
     * with spaces to the widest key's display width. With keys "ab" (width 2) and "中文" (width 4),
     * "ab" gets two spaces. A null splitter defaults to the full-width colon.
     */
    public   static String formatWrappedText(String txt,String splitter){
        if(splitter == null)
            splitter = "：";
        StringBuffer sb = new StringBuffer();
        String[] lines = txt.split("\n");
        List<String[]> keyValues = new ArrayList<String[]>();
        int maxKeyLength = 0;
        if(lines!=null){
            for (String line : lines) {
                if(line.contains(splitter)){
                    String key = line.substring(0,line.indexOf(splitter));
                    int keyLength = length(key);
                    if(keyLength >maxKeyLength){
                        maxKeyLength = keyLength;
                    }
                    String value = line.substring(line.indexOf(splitter)+splitter.length());
                    keyValues.add(new String[]{key,value});

                }
            }

        }
        for (String[] keyValue : keyValues) {
            String key = keyValue[0];
            String value = keyValue[1];
            // Never negative, since maxKeyLength is the largest width seen.
            int blankNumber = (maxKeyLength - (length(key)))  ;
            sb.append( key +(blankString(blankNumber)) + splitter + value + "\n");

        }
        return sb.toString();
    }

    /**
     * A zero or negative count gives an empty string.
     */
    private static String blankString(int number){
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<number;i++){
            sb.append(" ");
        }
        return sb.toString();
    }

        /**
         * Adds 2 per char in the CJK range of the pattern and 1 for any other char, so "ab中"
         * measures 4; the sum is always whole, so ceil leaves it unchanged.
         */
        public static int length(String value) {
            double valueLength = 0;
            String chinese = "[\u4e00-\u9fa5]";
            // 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1
            for (int i = 0; i < value.length(); i++) {
                // 获取一个字符
                String temp = value.substring(i, i + 1);
                // 判断是否为中文字符
                if (temp.matches(chinese)) {
                    // 中文字符长度为2
                    valueLength += 2;
                } else {
                    // 其他字符长度为1
                    valueLength += 1;
                }
            }
            //进位取整
            return (int) Math.ceil(valueLength);
    }
}
