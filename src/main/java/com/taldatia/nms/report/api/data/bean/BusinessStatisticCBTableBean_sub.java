/*
 * Holds one row of per-customer-level counts across five kinds of special line. Each count is a
 * primitive long that starts at 0, so an unset column reads as 0 rather than null. The class has
 * only plain getters and setters, and nothing validates the values or keeps them consistent with
 * each other.
 */
package com.taldatia.nms.report.api.data.bean;

public class BusinessStatisticCBTableBean_sub {

	/**
	 * The row label, which unlike the counts has no default and stays null until set.
	 */
	private String customerLevel;
	private long dataSpecialLine;
	private long internetSpecialLine;
	private long gprsSpecialLine;
	private long voiceSpecialLine;
	private long notePolychromeSpecialLine;
	public String getCustomerLevel() {
		return customerLevel;
	}
	public void setCustomerLevel(String customerLevel) {
		this.customerLevel = customerLevel;
	}
	public long getDataSpecialLine() {
		return dataSpecialLine;
	}
	public void setDataSpecialLine(long dataSpecialLine) {
		this.dataSpecialLine = dataSpecialLine;
	}
	public long getInternetSpecialLine() {
		return internetSpecialLine;
	}
	public void setInternetSpecialLine(long internetSpecialLine) {
		this.internetSpecialLine = internetSpecialLine;
	}
	public long getGprsSpecialLine() {
		return gprsSpecialLine;
	}
	public void setGprsSpecialLine(long gprsSpecialLine) {
		this.gprsSpecialLine = gprsSpecialLine;
	}
	public long getVoiceSpecialLine() {
		return voiceSpecialLine;
	}
	public void setVoiceSpecialLine(long voiceSpecialLine) {
		this.voiceSpecialLine = voiceSpecialLine;
	}
	public long getNotePolychromeSpecialLine() {
		return notePolychromeSpecialLine;
	}
	public void setNotePolychromeSpecialLine(long notePolychromeSpecialLine) {
		this.notePolychromeSpecialLine = notePolychromeSpecialLine;
	}
	
	
	
}
