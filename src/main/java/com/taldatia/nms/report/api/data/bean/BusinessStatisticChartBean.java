/*
 * Carries one chart point: a level name and a long count that reads as 0 until set.
 */
package com.taldatia.nms.report.api.data.bean;

public class BusinessStatisticChartBean {
	private String levelName;
	private long levelNum;
	public String getLevelName() {
		return levelName;
	}
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}
	public long getLevelNum() {
		return levelNum;
	}
	public void setLevelNum(long levelNum) {
		this.levelNum = levelNum;
	}
	
}
