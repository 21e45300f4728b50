/*
 * Carries one chart point: a business type label paired with a long count that reads as 0 until
 * set.
 */
package com.taldatia.nms.report.api.data.bean;

public class BusinessStatisticCBChartBean {

	private String businessType;
	private long businessNum;
	public String getBusinessType() {
		return businessType;
	}
	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}
	public long getBusinessNum() {
		return businessNum;
	}
	public void setBusinessNum(long businessNum) {
		this.businessNum = businessNum;
	}
	
	
}
