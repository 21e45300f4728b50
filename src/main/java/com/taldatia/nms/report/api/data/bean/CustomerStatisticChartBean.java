/*
 * Holds a level name with a long count and orders instances by that count, smallest first, so
 * sorting a list of them ascends by count.
 */
package com.taldatia.nms.report.api.data.bean;

public class CustomerStatisticChartBean implements Comparable {

	private String levelName;
	private long levelNumber;

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public long getLevelNumber() {
		return levelNumber;
	}

	public void setLevelNumber(long levelNumber) {
		this.levelNumber = levelNumber;
	}

	@Override
	public int compareTo(Object o) {
		int result = 0;
		// A non-bean argument or equal counts give 0; for example, with this at 3 and the other at
		// 7 it returns -1, so 3 sorts before 7.
		if (o instanceof CustomerStatisticChartBean) {
			CustomerStatisticChartBean cs3 = (CustomerStatisticChartBean) o;
			if (cs3.getLevelNumber() > this.getLevelNumber()) {
				return -1;
			} else if (cs3.getLevelNumber() < this.getLevelNumber()) {
				return 1;
			}
		}
		return result;
	}

}
