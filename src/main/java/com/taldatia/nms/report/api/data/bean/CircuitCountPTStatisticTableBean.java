/*
 * Holds one circuit-count row for a customer region and type, with nine Integer counters. Each
 * counter starts at 0 rather than null, so a row read before any setter call yields zeros. Region
 * and type have no default and stay null until set. The setters accept null, so a counter can
 * still become null after construction and then fail on unboxing.
 */
package com.taldatia.nms.report.api.data.bean;

public class CircuitCountPTStatisticTableBean {

	private String customerRegion;
	private String customerType;
    /**
     * The 0 defaults let a caller add to a counter, as in setRentLine2M(getRentLine2M() + n),
     * without a null check, provided no setter has stored null.
     */
    private Integer rentLine2M = 0;
    private Integer rentLine10M = 0;
    private Integer rentLineZS2M = 0;
    private Integer rentLine155M = 0;
    private Integer cmnetLine = 0;
    private Integer cmnetAll = 0;
    private Integer gprsLine = 0;
    private Integer voiceLine = 0;
    private Integer smsLine = 0;
    
    
	public String getCustomerRegion() {
		return customerRegion;
	}
	public void setCustomerRegion(String customerRegion) {
		this.customerRegion = customerRegion;
	}
	public String getCustomerType() {
		return customerType;
	}
	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}
	public Integer getRentLine2M() {
		return rentLine2M;
	}
	/**
	 * The parameter name differs from the field only in letter case, so the unqualified assignment
	 * still writes the field.
	 */
	public void setRentLine2M(Integer rentLine2m) {
		rentLine2M = rentLine2m;
	}
	public Integer getRentLine10M() {
		return rentLine10M;
	}
	public void setRentLine10M(Integer rentLine10M) {
		this.rentLine10M = rentLine10M;
	}
	public Integer getRentLineZS2M() {
		return rentLineZS2M;
	}
	public void setRentLineZS2M(Integer rentLineZS2M) {
		this.rentLineZS2M = rentLineZS2M;
	}
	public Integer getRentLine155M() {
		return rentLine155M;
	}
	public void setRentLine155M(Integer rentLine155M) {
		this.rentLine155M = rentLine155M;
	}
	public Integer getCmnetLine() {
		return cmnetLine;
	}
	public void setCmnetLine(Integer cmnetLine) {
		this.cmnetLine = cmnetLine;
	}
	public Integer getCmnetAll() {
		return cmnetAll;
	}
	public void setCmnetAll(Integer cmnetAll) {
		this.cmnetAll = cmnetAll;
	}
	public Integer getGprsLine() {
		return gprsLine;
	}
	public void setGprsLine(Integer gprsLine) {
		this.gprsLine = gprsLine;
	}
	public Integer getVoiceLine() {
		return voiceLine;
	}
	public void setVoiceLine(Integer voiceLine) {
		this.voiceLine = voiceLine;
	}
	public Integer getSmsLine() {
		return smsLine;
	}
	public void setSmsLine(Integer smsLine) {
		this.smsLine = smsLine;
	}
    
    
}
