/*
 * Holds the fields of a license as plain strings and turns them into the text forms that
 * LicenseManager uses. toString writes each field as a "key= value" line, and those lines are
 * joined with CRLF. flush sends that text to a stream, and LicenseManager.load parses it back.
 * value() builds the string that the signature covers. isTodayExpire compares the expire field,
 * read as a yyyy-MM-dd date, with the current time.
 */
package com.taldatia.nms.util.license;

import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class License {
    private String name;
    private String version;
    private String type;
    private String expire;
    private String hardwareId;
    /**
     * Filled in by LicenseManager.generateLicenseFile from the encrypted value(); it is not part
     * of value() itself.
     */
    private String signature;

    private String count1;
    private String count2;

    public String getCount3() {
        return count3;
    }

    public void setCount3(String count3) {
        this.count3 = count3;
    }

    private String count3;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getCount1() {
        return count1;
    }

    public void setCount1(String count1) {
        this.count1 = count1;
    }

    public String getCount2() {
        return count2;
    }

    public void setCount2(String count2) {
        this.count2 = count2;
    }

    public License(){

    }
    public License(String name, String version, String type, String expire, String hardwareId) {
        this.name = name;
        this.version = version;
        this.type = type;
        this.expire = expire;
        this.hardwareId = hardwareId;
    }

    @Override
    public String toString(){
        // The space after each '=' is removed again by the trim in LicenseManager.load, so this
        // text reads back into the same fields; a null field prints as the word null.
        return "name= " + name
                + "\r\nversion= " + version
                + "\r\ntype= " + type
                + "\r\nexpire= " + expire
                + "\r\nhardwareId= " + hardwareId
                + "\r\nsignature= " + signature
                + "\r\ncount1= " + count1
                + "\r\ncount2= " + count2
                + "\r\ncount3= " + count3;
    }

    /**
     * Encodes with the platform default charset, then flushes and closes the stream, so the caller
     * must not reuse it afterwards.
     */
    public void flush(OutputStream outputStream) throws IOException {
        String str = toString();
        outputStream.write(str.getBytes());
        outputStream.flush();
        outputStream.close();
    }

    public String value(){
        // Version, type and signature are left out, so only these six fields are covered by the
        // signature. For example, name default, hardwareId 000, expire 2013-07-15 and counts 10,
        // 1000000, 0 give "default_000_2013-07-15_10_1000000_0".
        return name +"_" + hardwareId+"_"+expire+"_"+count1+"_"+count2+"_"+count3;
    }

    public boolean isTodayExpire(){
        // The date parses to local midnight at the start of that day, so a license whose expire is
        // 2013-07-15 counts as expired from 00:00 on 2013-07-15 onward.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date expire = null;
        try {
            expire = sdf.parse(this.expire);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return expire.before(new Date());
    }

    public static void main(String[] args){

    }
}
