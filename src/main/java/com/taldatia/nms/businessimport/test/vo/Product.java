package com.taldatia.nms.businessimport.test.vo;

import java.io.Serializable;

/**
 * A product row of the Excel import template (text cells, read by ExcelProvider); also passed
 * through the product service's remote interface, hence Serializable.
 */
public class Product implements Serializable {
    private static final long serialVersionUID = 1L;

    private String dn;
    private String name;
    private String customerdn;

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

    public String getCustomerdn() {
        return customerdn;
    }

    public void setCustomerdn(String customerdn) {
        this.customerdn = customerdn;
    }

    public String toString() {
        return "Product{" + "dn=" + dn + ", " + "name=" + name + ", " + "customerdn=" + customerdn + "}";
    }
}
