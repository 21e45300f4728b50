/*
 * Holds product query criteria (customer DN, product type, customer level, customer name and
 * product name) as plain properties with getters and setters.
 */
package com.taldatia.nms.service.api;

import javax.persistence.JoinTable;

public class ProductFilter extends ObjectFilter {
	
	
	private String customerdn;
	
	private String producttype;
	
	/**
	 * A primitive int, so an unset level reads as 0 and cannot be told apart from an explicit 0.
	 */
	private int customerlevel;
	
	/**
	 * This JPA JoinTable annotation has an empty name and is metadata only; nothing in this class
	 * reads it.
	 */
	@JoinTable(name="")
	private String customername;
	
	private String productname;

	public String getCustomerdn() {
		return customerdn;
	}

	public void setCustomerdn(String customerdn) {
		this.customerdn = customerdn;
	}

	public String getProducttype() {
		return producttype;
	}

	public void setProducttype(String producttype) {
		this.producttype = producttype;
	}

	public int getCustomerlevel() {
		return customerlevel;
	}

	public void setCustomerlevel(int customerlevel) {
		this.customerlevel = customerlevel;
	}

	public String getCustomername() {
		return customername;
	}

	public void setCustomername(String customername) {
		this.customername = customername;
	}

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}
}
