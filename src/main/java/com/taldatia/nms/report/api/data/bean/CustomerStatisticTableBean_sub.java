/*
 * Holds one table row for a region with four int tallies: golden, silver, copper and standard.
 * Each reads 0 until set, and because an int cannot be null, a tally that was never filled in
 * cannot be told apart from a real zero.
 */
package com.taldatia.nms.report.api.data.bean;

public class CustomerStatisticTableBean_sub {

	/**
	 * The region label has no default and stays null until set.
	 */
	private String region;
	private int goldenNumber;
	private int silverNumber;
	private int copperNumber;
	private int standardNumnber;
	public String getRegion() {
		return region;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public int getGoldenNumber() {
		return goldenNumber;
	}
	public void setGoldenNumber(int goldenNumber) {
		this.goldenNumber = goldenNumber;
	}
	public int getSilverNumber() {
		return silverNumber;
	}
	public void setSilverNumber(int silverNumber) {
		this.silverNumber = silverNumber;
	}
	public int getCopperNumber() {
		return copperNumber;
	}
	public void setCopperNumber(int copperNumber) {
		this.copperNumber = copperNumber;
	}
	public int getStandardNumnber() {
		return standardNumnber;
	}
	public void setStandardNumnber(int standardNumnber) {
		this.standardNumnber = standardNumnber;
	}
	
	
}
