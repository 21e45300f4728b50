/*
 * Calls getAlarmImportanceCustomerData on a class loaded by name through reflection and returns
 * its raw List. If loading, lookup or the call fails, it prints the stack trace and returns null.
 */
package com.taldatia.nms.report.api.data.alarm;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

/**
 * 动态加载类，重点用户级别告警
 *
 */
public class GetAlarmImportanceCustomer {
   public static List getData(String customerLevel, String customerProperty, String customerRegion, Date beginDate, Date endDate){
        List list = null;
        try {
            Class clazz =  Class.forName("com.taldatia.nms.report.data.QueryAlarmImportanceCustomerData");
            Method me = clazz.getDeclaredMethod("getAlarmImportanceCustomerData",new Class[]{String.class,String.class,String.class, Date.class , Date.class});
            // The Class object is passed as the target, which reflection ignores when the method
            // is static.
            list = (List)me.invoke(clazz,customerLevel,customerProperty,customerRegion,beginDate,endDate);

        } catch (Exception e) {
           e.printStackTrace();

        }
        return list;

    }
}
