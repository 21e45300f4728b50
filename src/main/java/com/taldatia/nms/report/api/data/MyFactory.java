/*
 * Each method returns a new raw ArrayList holding one fresh bean: createCSS a
 * CustomerStatisticTableBean, createCSS2 a CustomerStatisticChartBean.
 */
package com.taldatia.nms.report.api.data;

import com.taldatia.nms.report.api.data.bean.CustomerStatisticChartBean;
import com.taldatia.nms.report.api.data.bean.CustomerStatisticTableBean;

import java.util.ArrayList;
import java.util.List;

public class MyFactory {
    /**
     * The throws Exception clause obliges callers to catch or declare it, though the body throws
     * no checked exception.
     */
    public static List createCSS() throws Exception {
        List list = new ArrayList();
        list.add(new CustomerStatisticTableBean());
        return list;

    }

    public static List createCSS2() {
        List list = new ArrayList();
        list.add(new CustomerStatisticChartBean());
        return list;
    }
}
