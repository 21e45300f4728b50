package com.taldatia.nms.report.api.data.customer;

import com.taldatia.nms.report.api.data.AbstractCustomerStatistic;

/**
 * Statistic Data of customer level
 */

public class CustomerLevelStatistic extends AbstractCustomerStatistic {

    /**
     * Gold number field
     */
    private int goldenNumber;

     /**
     * Silver number field
     */
    private int silverNumber;

    /**
     * Copper number field
     */
    private int copperNumber;

    /**
     * Standard number field
     */
    private int standardNumnber;


    /**
     * Get gold number
     * @return  gold number
     */
    public int getGoldenNumber() {
        // Count of customers at level 5, as set by StatisticFactory; stays 0 if never set.
        return goldenNumber;
    }

    /**
      * Set gold number
      * @param i               gold number
      */
    public void setGoldenNumber(int i) {
        this.goldenNumber = i;
    }

    /**
     * Get silver number
     * @return  silver nubmber
     */
    public int getSilverNumber() {
        // Count of customers at level 4.
        return silverNumber;
    }

    /**
     * Set silver number
     * @param i             silver number
     */
    public void setSilverNumber(int i) {
        this.silverNumber = i;
    }

    /**
     * Get copper number
     * @return  copper number
     */
    public int getCopperNumber() {
        // Count of customers at level 3.
        return copperNumber;
    }

    /**
     * Set copper number
     * @param i             copper number
     */
    public void setCopperNumber(int i) {
        this.copperNumber = i;
    }

    /**
     * Get standard number
     * @return  standard number
     */
    public int getStandardNumnber() {
        // Count of customers at level 2. The accessor names keep the field's spelling, so callers
        // must use them as written.
        return standardNumnber;
    }

    /**
     * Set standard number
     * @param i             standard number
     */
    public void setStandardNumnber(int i) {
        this.standardNumnber = i;
    }
}
