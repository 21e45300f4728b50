/*
 * Abstract base holding one int statisticType for subclasses; it reads 0 until setStatisticType is
 * called.
 */
package com.taldatia.nms.report.api.data;

public abstract class AbstractCustomerStatistic {
    private int statisticType;

    public int getStatisticType() {
        return statisticType;
    }

    public void setStatisticType(int statisticType) {
        this.statisticType = statisticType;
    }
}
