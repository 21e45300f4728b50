package com.taldatia.nms.report.service;

import com.taldatia.nms.report.api.data.bean.CircuitCountPTStatisticTableBean;

import java.util.Comparator;

/**
 *
 *对于自定义对象的排序
 *两个客户之间比较,如果处于同一地区,则判断"跨省"和"跨区""本地"的区别,"跨省"在"跨区"、"本地"之前,"跨区"在"本地"之前
 *如果地区不相同,按地区排序
 */
public class ComparatorObject implements Comparator {

    public int compare(Object arg0, Object arg1){
        CircuitCountPTStatisticTableBean num1 = (CircuitCountPTStatisticTableBean)arg0;
        CircuitCountPTStatisticTableBean num2 = (CircuitCountPTStatisticTableBean)arg1;
        // Orders by customer region first; only equal regions fall through to the type rule.
        int flag = num1.getCustomerRegion().compareTo(num2.getCustomerRegion());
        if(flag == 0){
            System.out.println("customerType:"+num1.getCustomerType());
            // Within one region, 跨省 comes first and 跨区 comes before 本地. Other types come last;
            // equal types compare as equal.
            return typeRank(num1.getCustomerType()) - typeRank(num2.getCustomerType());
        }else{
            return flag;
        }
    }

    private static int typeRank(String type){
        if("跨省".equals(type)){
            return 0;
        }
        if("跨区".equals(type)){
            return 1;
        }
        if("本地".equals(type)){
            return 2;
        }
        return 3;
    }
}
