/*
 * A plain bean of thirteen text fields, each with a getter and a setter that store and return the
 * value unchanged, null included, with no check. Unlike Product it is not Serializable, and its
 * toString shows only five of the fields.
 */
package com.taldatia.nms.businessimport.test.vo;

/**
 * A customer row of the Excel import template (text cells, read by ExcelProvider);
 * customerlevel is the level letter A..D.
 */
public class Customer {
    private String dn;
    private String name;
    private String address;
    /**
     * As a string, a postcode keeps any leading zeros that a number would lose.
     */
    private String postcode;
    /**
     * Neither the setter nor the getter checks the A..D rule, so any text, empty or null, is
     * stored.
     */
    private String customerlevel;
    private String city;
    private String region;
    private String customermgr;
    /**
     * Phone numbers are text too, so a leading zero or plus sign stays as written.
     */
    private String customermgrphone;
    private String customermgremail;
    /**
     * The three business-contact fields mirror the three manager fields: name, phone and email.
     */
    private String businesscontactor;
    private String businesscontactorphone;
    private String businesscontactoremail;

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getCustomerlevel() {
        return customerlevel;
    }

    public void setCustomerlevel(String customerlevel) {
        this.customerlevel = customerlevel;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCustomermgr() {
        return customermgr;
    }

    public void setCustomermgr(String customermgr) {
        this.customermgr = customermgr;
    }

    public String getCustomermgrphone() {
        return customermgrphone;
    }

    public void setCustomermgrphone(String customermgrphone) {
        this.customermgrphone = customermgrphone;
    }

    public String getCustomermgremail() {
        return customermgremail;
    }

    public void setCustomermgremail(String customermgremail) {
        this.customermgremail = customermgremail;
    }

    public String getBusinesscontactor() {
        return businesscontactor;
    }

    public void setBusinesscontactor(String businesscontactor) {
        this.businesscontactor = businesscontactor;
    }

    public String getBusinesscontactorphone() {
        return businesscontactorphone;
    }

    public void setBusinesscontactorphone(String businesscontactorphone) {
        this.businesscontactorphone = businesscontactorphone;
    }

    public String getBusinesscontactoremail() {
        return businesscontactoremail;
    }

    public void setBusinesscontactoremail(String businesscontactoremail) {
        this.businesscontactoremail = businesscontactoremail;
    }

    /**
     * Prints dn, name, customerlevel, city and region, and leaves out the address, postcode and
     * all six contact fields. A field that was never set prints as null, e.g. Customer{dn=null,
     * name=North, customerlevel=B, city=null, region=null}.
     */
    public String toString() {
        return "Customer{" + "dn=" + dn + ", " + "name=" + name + ", " + "customerlevel=" + customerlevel + ", " + "city=" + city + ", " + "region=" + region + "}";
    }
}
