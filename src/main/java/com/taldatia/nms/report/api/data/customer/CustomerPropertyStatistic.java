package com.taldatia.nms.report.api.data.customer;

import com.taldatia.nms.report.api.data.AbstractCustomerStatistic;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistic Data of customer property
 */
public class CustomerPropertyStatistic extends AbstractCustomerStatistic {

    /**
     * Group customer number
     */
    private int groupCustomerNumber = 0;

    /**
     * City customer number
     */
    private int cityCustomerNumber = 0;

    /**
     * Local consumer number
     */
    private Map localCustomerNumber = new HashMap();

    /**
     * Get group customer number
     * @return  group consumer number
     */
    public int getGroupCustomerNumber() {
        // Counts customers of type 0 within one customer level.
        return groupCustomerNumber;
    }

    /**
     * Set group customer number
     * @param i     group consumer nubmer
     */
    public void setGroupCustomerNumber(int i) {
        this.groupCustomerNumber = i;
    }

    /**
     * Get city customer number
     * @return city customer number
     */
    public int getCityCustomerNumber() {
        // Counts customers of type 1 within one customer level.
        return cityCustomerNumber;
    }

    /**
     * Set city customer number
     * @param i     city customer number
     */
    public void setCityCustomerNumber(int i) {
        this.cityCustomerNumber = i;
    }

    /**
     * Get local customer number
     * @return  Map object that contain number of different local customer over different regions
     */
    public Map getLocalCustomerNumber() {
        // Returns the map this object holds, so changing it changes this statistic. Keys are
        // region names and values are Integer counts.
        return localCustomerNumber;
    }

    /**
     * Set local customer number
     * @param map   number of local customers per region
     */
    public void setLocalCustomerNumber(Map map) {
        // Keeps the given map as is, replacing the current one.
        this.localCustomerNumber = map;
    }
}
