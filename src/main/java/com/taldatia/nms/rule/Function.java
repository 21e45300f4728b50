/*
 * Applies a named date function to a parameter, serving as the left side of an Expression such as
 * "time($createDate)>12.30". invoke first resolves a nested Function parameter. It then reads
 * fields of the Date through a Calendar in the default time zone and returns a number, which
 * Expression.eval compares as a double. Unknown names, and non-Date parameters, throw.
 */
package com.taldatia.nms.rule;

import java.util.Calendar;
import java.util.Date;

public class Function {
    private String name;
    private Object parameter;
    public Function(String name,Object para){
        this.name = name;
        this.parameter = para;
    }
    public Object invoke() throws Exception {
        if (parameter instanceof Function){
            // Inner calls run first and the outer name is applied to their result, so f(g(x))
            // works only when g returns a Date.
            return new Function(name,((Function) parameter).invoke()).invoke();

        }else if(name.equals("hour24") && parameter instanceof Date){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime((Date) parameter);
            return calendar.get(Calendar.HOUR_OF_DAY);
        }else if(name.equals("time") && parameter instanceof Date){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime((Date) parameter);
            double hour = calendar.get(Calendar.HOUR_OF_DAY);
            double min = calendar.get(Calendar.MINUTE);
            double second = calendar.get(Calendar.SECOND);
            // Packs the clock into one number with minutes after the decimal point. 11:11:11 gives
            // 11 + 0.11 + 0.0011 = 11.1111, so 12.30 in a rule means 12:30.
            return hour + min / 100 + second / 10000;
        }else if(name.equals("min") && parameter instanceof Date){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime((Date) parameter);
            return calendar.get(Calendar.MINUTE);
        }else if(name.equals("dayofweek") && parameter instanceof Date){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime((Date) parameter);
            // Uses Calendar numbering: 1 is Sunday and 7 is Saturday.
            return calendar.get(Calendar.DAY_OF_WEEK);
        }else if(name.equals("dayofmonth") && parameter instanceof Date){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime((Date) parameter);
            return calendar.get(Calendar.DAY_OF_MONTH);
        }else
            throw new Exception("unknown function : "+name + " and parameter : "+parameter);
    }
}
