/*
 * Stores one customer row of R_CUSTOMER with a name and a code, address and region fields, a Short
 * level and type, a parentcustomerdn and many free-text contact and manager columns. Every
 * persisted field is a plain column: the region, the parent and the contacts are held as strings
 * or ids, not JPA relations, so nothing is loaded or checked through them. The one field JPA
 * skips, vcontact, holds RContact objects only in memory; each contact reaches the database only
 * when saved as its own RContact row.
 */
package com.taldatia.nms.valueobject.domain;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import java.util.Vector;

/**
 * Customer; vcontact carries its contacts to and from the client and is not stored here.
 */
@Entity
@Table(name = "R_CUSTOMER")
public class RCustomer extends BObject {
    /**
     * No uniqueness or non-null rule is declared here for name or code.
     */
    private String name;

    private String code;

    private String address;

    private String postcode;

    private String city;

    /**
     * The region is kept three ways, as region, regiondn and regionId, each set on its own.
     * Nothing here keeps them in step, so changing one means changing the others.
     */
    private String region;

    private String regiondn;

    private Long regionId;

    /**
     * A Short, as in FProductalarm, while Ticket uses Integer. Null means unset, and nothing here
     * limits the value beyond Short's range of -32768 to 32767.
     */
    private Short customerlevel;

    private Short customertype;

    /**
     * Another customer's dn as a plain string, so JPA does not load the parent and nothing here
     * checks for a missing parent or a cycle in the chain.
     */
    private String parentcustomerdn;

    /**
     * Single contact fields kept on the row itself; they are separate from any RContact objects in
     * vcontact and are not updated from them.
     */
    private String contactor;

    private String cusPost;

    private String trade;

    private String web;

    private String email;

    /**
     * memo and datachangeinfo are the two columns given length 1024 in generated DDL; the others
     * use the provider's default length.
     */
    @Column(length = 1024)
    private String memo;

    /**
     * Plain strings set by callers; nothing here fills in the creator, the updator or the time of
     * a change.
     */
    private String creator;

    private String updator;

    /**
     * The customermgr, groupcontactor, businesscontactor and techcontactor columns are independent
     * strings stored as given, with no format check on phones or emails.
     */
    private String customermgr;

    private String customermgrphone;

    private String customermgremail;

    private String customermgrdepartment;

    private String groupcontactor;

    private String groupcontactorphone;

    private String businesscontactor;

    private String businesscontactorphone;

    private String businesscontactoremail;

    private String techcontactor;

    private String techcontactorphone;

    /**
     * This class does not append to datachangeinfo or record any change history itself.
     */
    @Column(length = 1024)
    private String datachangeinfo;

    /**
     * JPA neither writes nor reads this field, so it is null after loading until a caller fills
     * it. Changes to it are lost unless each RContact is saved on its own.
     */
    @Transient
    private Vector<RContact> vcontact;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getRegiondn() {
        return regiondn;
    }

    public void setRegiondn(String regiondn) {
        this.regiondn = regiondn;
    }

    public Long getRegionId() {
        return regionId;
    }

    public void setRegionId(Long regionId) {
        this.regionId = regionId;
    }

    public Short getCustomerlevel() {
        return customerlevel;
    }

    public void setCustomerlevel(Short customerlevel) {
        this.customerlevel = customerlevel;
    }

    public Short getCustomertype() {
        return customertype;
    }

    public void setCustomertype(Short customertype) {
        this.customertype = customertype;
    }

    public String getParentcustomerdn() {
        return parentcustomerdn;
    }

    public void setParentcustomerdn(String parentcustomerdn) {
        this.parentcustomerdn = parentcustomerdn;
    }

    public String getContactor() {
        return contactor;
    }

    public void setContactor(String contactor) {
        this.contactor = contactor;
    }

    public String getCusPost() {
        return cusPost;
    }

    public void setCusPost(String cusPost) {
        this.cusPost = cusPost;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getUpdator() {
        return updator;
    }

    public void setUpdator(String updator) {
        this.updator = updator;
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

    public String getCustomermgrdepartment() {
        return customermgrdepartment;
    }

    public void setCustomermgrdepartment(String customermgrdepartment) {
        this.customermgrdepartment = customermgrdepartment;
    }

    public String getGroupcontactor() {
        return groupcontactor;
    }

    public void setGroupcontactor(String groupcontactor) {
        this.groupcontactor = groupcontactor;
    }

    public String getGroupcontactorphone() {
        return groupcontactorphone;
    }

    public void setGroupcontactorphone(String groupcontactorphone) {
        this.groupcontactorphone = groupcontactorphone;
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

    public String getTechcontactor() {
        return techcontactor;
    }

    public void setTechcontactor(String techcontactor) {
        this.techcontactor = techcontactor;
    }

    public String getTechcontactorphone() {
        return techcontactorphone;
    }

    public void setTechcontactorphone(String techcontactorphone) {
        this.techcontactorphone = techcontactorphone;
    }

    public String getDatachangeinfo() {
        return datachangeinfo;
    }

    public void setDatachangeinfo(String datachangeinfo) {
        this.datachangeinfo = datachangeinfo;
    }

    /**
     * Returns the stored Vector itself, not a copy, so callers that change it change this
     * customer's list.
     */
    public Vector<RContact> getVcontact() {
        return vcontact;
    }

    /**
     * Keeps the caller's Vector by reference; later changes made through either reference show in
     * both.
     */
    public void setVcontact(Vector<RContact> vcontact) {
        this.vcontact = vcontact;
    }
}
