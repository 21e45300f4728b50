/*
 * Persistent record of a customer's product, held as plain String, Long and Integer properties
 * with getters and setters and no logic of its own. Because of the single-table inheritance, every
 * subclass row lives in R_PRODUCT, and JPA tells the kinds apart by a discriminator column, by
 * default named DTYPE and holding the entity name. Fields declared here are shared by all kinds,
 * while a field declared in a subclass stays empty in the rows of every other kind, so those
 * columns must allow null.
 */
package com.taldatia.nms.valueobject.domain;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

/**
 * Product (service) of a customer; the product kinds are subclasses stored in the same table.
 */
@Entity
@Table(name = "R_PRODUCT")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
public class RProduct extends BObject {
    private String name;

    private String code;

    /**
     * The customer is copied in by value as dn, id and name strings rather than mapped as a JPA
     * relationship, so nothing in this mapping keeps the copies in step with the customer record.
     */
    private String customerdn;

    private String customerid;

    private String customername;

    /**
     * The type code and its display name sit side by side; setting one never changes the other.
     */
    private String producttype;

    private String productTypeName;

    /**
     * The spec id is a String, unlike slaid below, and is paired with its display name in the same
     * way as the product type.
     */
    private String productspecid;

    private String productspecname;

    /**
     * The SLA is recorded twice, as a level string and as a numeric id, and the two are written
     * independently.
     */
    private String slalevel;

    private Long slaid;

    /**
     * Integer rather than int, so a row can leave it null instead of reading as 0.
     */
    private Integer areatype;

    private String networkoperlevel;

    @Column(length = 1024)
    private String serviceinfo;

    private String serviceopendate;

    private String servicestopdate;

    private String servicelinecode;

    /**
     * Work ticket id and code are both strings and are set separately.
     */
    private String workticketid;

    private String workticketcode;

    private String businesscontactor;

    private String businesscontactorphone;

    private String maintainer;

    private String maintainercode;

    /**
     * City and region belong to the product as a whole; the a- and z-prefixed groups below repeat
     * address, city, region and coordinates for each of the two ends.
     */
    private String city;

    private String region;

    private String aaddress;

    private String acity;

    private String aregion;

    /**
     * Coordinates are strings, so no numeric form or range is checked here.
     */
    private String axcoordinate;

    private String aycoordinate;

    private String zaddress;

    private String zcity;

    private String zregion;

    private String zxcoordinate;

    private String zycoordinate;

    /**
     * Creator and updator are set only through their setters; this class fills in neither.
     */
    private String creator;

    private String updator;

    /**
     * Same 1024-character width as serviceinfo.
     */
    @Column(length = 1024)
    private String comments;

    /**
     * The accessors read and write fields directly with no checks, so null, empty or over-long
     * values are accepted here and any length limit is met only at the database.
     */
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

    public String getCustomerdn() {
        return customerdn;
    }

    public void setCustomerdn(String customerdn) {
        this.customerdn = customerdn;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getProducttype() {
        return producttype;
    }

    public void setProducttype(String producttype) {
        this.producttype = producttype;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public String getProductspecid() {
        return productspecid;
    }

    public void setProductspecid(String productspecid) {
        this.productspecid = productspecid;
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

    public Long getSlaid() {
        return slaid;
    }

    public void setSlaid(Long slaid) {
        this.slaid = slaid;
    }

    public Integer getAreatype() {
        return areatype;
    }

    public void setAreatype(Integer areatype) {
        this.areatype = areatype;
    }

    public String getNetworkoperlevel() {
        return networkoperlevel;
    }

    public void setNetworkoperlevel(String networkoperlevel) {
        this.networkoperlevel = networkoperlevel;
    }

    public String getServiceinfo() {
        return serviceinfo;
    }

    public void setServiceinfo(String serviceinfo) {
        this.serviceinfo = serviceinfo;
    }

    public String getServiceopendate() {
        return serviceopendate;
    }

    public void setServiceopendate(String serviceopendate) {
        this.serviceopendate = serviceopendate;
    }

    public String getServicestopdate() {
        return servicestopdate;
    }

    public void setServicestopdate(String servicestopdate) {
        this.servicestopdate = servicestopdate;
    }

    public String getServicelinecode() {
        return servicelinecode;
    }

    public void setServicelinecode(String servicelinecode) {
        this.servicelinecode = servicelinecode;
    }

    public String getWorkticketid() {
        return workticketid;
    }

    public void setWorkticketid(String workticketid) {
        this.workticketid = workticketid;
    }

    public String getWorkticketcode() {
        return workticketcode;
    }

    public void setWorkticketcode(String workticketcode) {
        this.workticketcode = workticketcode;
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

    public String getMaintainer() {
        return maintainer;
    }

    public void setMaintainer(String maintainer) {
        this.maintainer = maintainer;
    }

    public String getMaintainercode() {
        return maintainercode;
    }

    public void setMaintainercode(String maintainercode) {
        this.maintainercode = maintainercode;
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

    public String getAaddress() {
        return aaddress;
    }

    public void setAaddress(String aaddress) {
        this.aaddress = aaddress;
    }

    public String getAcity() {
        return acity;
    }

    public void setAcity(String acity) {
        this.acity = acity;
    }

    public String getAregion() {
        return aregion;
    }

    public void setAregion(String aregion) {
        this.aregion = aregion;
    }

    public String getAxcoordinate() {
        return axcoordinate;
    }

    public void setAxcoordinate(String axcoordinate) {
        this.axcoordinate = axcoordinate;
    }

    public String getAycoordinate() {
        return aycoordinate;
    }

    public void setAycoordinate(String aycoordinate) {
        this.aycoordinate = aycoordinate;
    }

    public String getZaddress() {
        return zaddress;
    }

    public void setZaddress(String zaddress) {
        this.zaddress = zaddress;
    }

    public String getZcity() {
        return zcity;
    }

    public void setZcity(String zcity) {
        this.zcity = zcity;
    }

    public String getZregion() {
        return zregion;
    }

    public void setZregion(String zregion) {
        this.zregion = zregion;
    }

    public String getZxcoordinate() {
        return zxcoordinate;
    }

    public void setZxcoordinate(String zxcoordinate) {
        this.zxcoordinate = zxcoordinate;
    }

    public String getZycoordinate() {
        return zycoordinate;
    }

    public void setZycoordinate(String zycoordinate) {
        this.zycoordinate = zycoordinate;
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

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
