/*
 * Holds one table row: a business type label and four long counts, each reading 0 until set.
 */
package com.taldatia.nms.report.api.data.bean;

public class BusinessStatisticTableBean_sub {

	private String businessType;
	private long aaaNum;
	private long aaNum;
	private long aNum;
	private long gNum;
	public String getBusinessType() {
		return businessType;
	}
	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}
	public long getAaaNum() {
		return aaaNum;
	}
	public void setAaaNum(long aaaNum) {
		this.aaaNum = aaaNum;
	}
	public long getAaNum() {
		return aaNum;
	}
	public void setAaNum(long aaNum) {
		this.aaNum = aaNum;
	}
	/**
	 * These accessor names keep the field's lower-case letter after get and set, as in getaNum and
	 * setgNum, so calling code must use exactly that spelling.
	 */
	public long getaNum() {
		return aNum;
	}
	public void setaNum(long aNum) {
		this.aNum = aNum;
	}
	public long getgNum() {
		return gNum;
	}
	public void setgNum(long gNum) {
		this.gNum = gNum;
	}
	
	
}
