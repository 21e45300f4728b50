/*
 * Stores one row of R_CONTACT describing a contact: name, company, position, a chief manager name,
 * postal details, an email, up to four phone numbers and an Integer type. It refers to its
 * customer twice, by a customerDn string and by a customerId number, and neither is a JPA
 * relation. The class has no logic, so no rule here ties the two references together.
 */
package com.taldatia.nms.valueobject.domain;

import com.taldatia.nms.valueobject.BObject;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Contact person of a customer.
 */
@Entity
@Table(name = "R_CONTACT")
public class RContact extends BObject {
    /**
     * customerDn and customerId are set independently, and nothing here keeps them pointing at the
     * same customer, so code that moves a contact must change both.
     */
    private String customerDn;

    private Long customerId;

    private String name;

    private String company;

    private String position;

    private String chiefManagerName;

    private String address;

    private String postalCode;

    private String email;

    /**
     * Four separate phone columns rather than a list: a fifth number has no place, and empty slots
     * simply stay null.
     */
    private String phone;

    private String phone2;

    private String phone3;

    private String phone4;

    /**
     * An Integer, so an unset type stays null rather than 0; the meaning of each value is not
     * defined here.
     */
    private Integer type;

    public String getCustomerDn() {
        return customerDn;
    }

    public void setCustomerDn(String customerDn) {
        this.customerDn = customerDn;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getChiefManagerName() {
        return chiefManagerName;
    }

    public void setChiefManagerName(String chiefManagerName) {
        this.chiefManagerName = chiefManagerName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getPhone3() {
        return phone3;
    }

    public void setPhone3(String phone3) {
        this.phone3 = phone3;
    }

    public String getPhone4() {
        return phone4;
    }

    public void setPhone4(String phone4) {
        this.phone4 = phone4;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
