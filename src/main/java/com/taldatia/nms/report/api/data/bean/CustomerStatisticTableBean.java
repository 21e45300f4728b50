/*
 * Pairs a customer type label with a list that is stored and returned as the same reference; the
 * list stays null until set.
 */
package com.taldatia.nms.report.api.data.bean;

import java.util.List;

public class CustomerStatisticTableBean {

	private String customerType;
	/**
	 * Raw List, so element types go unchecked and callers must cast.
	 */
	private List otherList;

	public String getCustomerType() {
		return customerType;
	}

	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	public List getOtherList() {
		return otherList;
	}

	public void setOtherList(List otherList) {
		this.otherList = otherList;
	}

}
