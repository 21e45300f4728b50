/*
 * Each method returns a new raw ArrayList holding one fresh bean: createCSS a
 * BusinessStatisticTableBean, createCSS2 a BusinessStatisticChartBean.
 */
package com.taldatia.nms.report.api.data;

import com.taldatia.nms.report.api.data.bean.BusinessStatisticChartBean;
import com.taldatia.nms.report.api.data.bean.BusinessStatisticTableBean;

import java.util.ArrayList;
import java.util.List;

public class BusinessLevelFactory {
    /**
     * Callers must catch or declare the Exception in this signature, though the body throws no
     * checked exception.
     */
    public static List createCSS() throws Exception {
        List list = new ArrayList();
        list.add(new BusinessStatisticTableBean());
        return list;

    }

    public static List createCSS2() {
        List list = new ArrayList();
        list.add(new BusinessStatisticChartBean());
        return list;
    }
}
