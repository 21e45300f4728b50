/*
 * A plain bean of eighteen text fields whose setters store and getters return the value unchanged,
 * null included, with no check. It has no toString and is not Serializable, unlike Product, so
 * printing it gives Object's class-and-hash form.
 */
package com.taldatia.nms.businessimport.test.vo;

/**
 * A leased-line product row of the Excel import template (text cells, read by ExcelProvider);
 * the dates are kept as the sheet's text.
 */
public class ProductRentline {
    private String dn;
    private String customerdn;
    private String name;
    private String producttype;
    private String productspecname;
    /**
     * Any text is accepted; nothing limits it to a set of levels.
     */
    private String slalevel;
    /**
     * Neither date is parsed, so any format or an empty cell is kept. Nothing checks that
     * updateDate comes after createDate, and sorting by these fields orders the text, not the
     * time.
     */
    private String createDate;
    private String updateDate;
    private String businesscontactor;
    /**
     * Text, so leading zeros and separators stay as they are in the sheet.
     */
    private String businesscontactorphone;
    private String creator;
    private String comments;
    /**
     * acustomername and acustomeraddress form one name-and-address pair, and zcustomername and
     * zcustomeraddress a second of the same shape; the bean ties them to nothing else.
     */
    private String acustomername;
    private String acustomeraddress;
    /**
     * Held as text, so codes with letters or leading zeros stay intact.
     */
    private String circuitcode;
    private String zcustomername;
    private String zcustomeraddress;
    /**
     * Kept as written, so a figure and its unit stay in one string; code that needs a number must
     * parse it.
     */
    private String accessbandwidth;

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getCustomerdn() {
        return customerdn;
    }

    public void setCustomerdn(String customerdn) {
        this.customerdn = customerdn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProducttype() {
        return producttype;
    }

    public void setProducttype(String producttype) {
        this.producttype = producttype;
    }

    public String getProductspecname() {
        return productspecname;
    }

    public void setProductspecname(String productspecname) {
        this.productspecname = productspecname;
    }

    public String getSlalevel() {
        return slalevel;
    }

    public void setSlalevel(String slalevel) {
        this.slalevel = slalevel;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * Stores the text as is; a value that is not a date is not rejected.
     */
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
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

    public String getCreator() {
        return creator;
    }

    /**
     * Nothing here fills the creator in; it holds only what a caller sets.
     */
    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getAcustomername() {
        return acustomername;
    }

    public void setAcustomername(String acustomername) {
        this.acustomername = acustomername;
    }

    public String getAcustomeraddress() {
        return acustomeraddress;
    }

    public void setAcustomeraddress(String acustomeraddress) {
        this.acustomeraddress = acustomeraddress;
    }

    public String getCircuitcode() {
        return circuitcode;
    }

    public void setCircuitcode(String circuitcode) {
        this.circuitcode = circuitcode;
    }

    public String getZcustomername() {
        return zcustomername;
    }

    public void setZcustomername(String zcustomername) {
        this.zcustomername = zcustomername;
    }

    public String getZcustomeraddress() {
        return zcustomeraddress;
    }

    public void setZcustomeraddress(String zcustomeraddress) {
        this.zcustomeraddress = zcustomeraddress;
    }

    public String getAccessbandwidth() {
        return accessbandwidth;
    }

    public void setAccessbandwidth(String accessbandwidth) {
        this.accessbandwidth = accessbandwidth;
    }
}
