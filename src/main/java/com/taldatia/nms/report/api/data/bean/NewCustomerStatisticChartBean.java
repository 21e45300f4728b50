package com.taldatia.nms.report.api.data.bean;

/**
 * One point of a new-customer line chart: the period label, the series (customer type or region)
 * and the count.
 */
public class NewCustomerStatisticChartBean {
	private String date;
	private String markName;
	private long number;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMarkName() {
		return markName;
	}

	public void setMarkName(String markName) {
		this.markName = markName;
	}

	public long getNumber() {
		return number;
	}

	public void setNumber(long number) {
		this.number = number;
	}
}
