/*
 * Table data bean with six String columns: four alarm levels, total and bill. Each field carries a
 * NormalTabFieldAnnotation that gives its label and its sequence position.
 */
package com.taldatia.nms.report.api.data.bean;

import cn.com.taldatia.svg.inms.report.annotation.NormalTabFieldAnnotation;
import cn.com.taldatia.svg.inms.report.bean.DataBean;

public class AlarmStatBean implements DataBean{
    /**
     * sequence runs 1 to 6 in field order. All six annotations share the same hyperLink, linkParam
     * and url settings and differ only in name and sequence.
     */
    @NormalTabFieldAnnotation(name = "一级告警", sequence = 1,hyperLink = false,linkParam=true,url="")
    private String seriousAlarm;
    @NormalTabFieldAnnotation(name = "二级告警", sequence = 2,hyperLink = false,linkParam=true,url="")
    private String mainAlarm;
    @NormalTabFieldAnnotation(name = "三级告警", sequence = 3,hyperLink = false,linkParam=true,url="")
    private String minorAlarm;
    @NormalTabFieldAnnotation(name = "四级告警", sequence = 4,hyperLink = false,linkParam=true,url="")
    private String commonAlarm;
    /**
     * total is set directly and never derived from the four level fields, so it matches their sum
     * only if the caller makes it so.
     */
    @NormalTabFieldAnnotation(name = "总量", sequence = 5,hyperLink = false,linkParam=true,url="")
    private String total;
    @NormalTabFieldAnnotation(name = "派单数", sequence = 6,hyperLink = false,linkParam=true,url="")
    private String bill;

    /**
     * The no-argument constructor leaves every field null for later setter calls.
     */
    public AlarmStatBean(){

    }

    /**
     * Arguments follow sequence order 1 to 6. Example: new AlarmStatBean("2", "3", "0", "1", "6",
     * "4") gives seriousAlarm "2", total "6" and bill "4".
     */
    public AlarmStatBean(String seriousAlarm, String mainAlarm, String minorAlarm, String commonAlarm, String total, String bill) {
        this.seriousAlarm = seriousAlarm;
        this.mainAlarm = mainAlarm;
        this.minorAlarm = minorAlarm;
        this.commonAlarm = commonAlarm;
        this.total = total;
        this.bill = bill;
    }

    public String getSeriousAlarm() {
        return seriousAlarm;
    }

    public void setSeriousAlarm(String seriousAlarm) {
        this.seriousAlarm = seriousAlarm;
    }

    public String getMainAlarm() {
        return mainAlarm;
    }

    public void setMainAlarm(String mainAlarm) {
        this.mainAlarm = mainAlarm;
    }

    public String getMinorAlarm() {
        return minorAlarm;
    }

    public void setMinorAlarm(String minorAlarm) {
        this.minorAlarm = minorAlarm;
    }

    public String getCommonAlarm() {
        return commonAlarm;
    }

    public void setCommonAlarm(String commonAlarm) {
        this.commonAlarm = commonAlarm;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getBill() {
        return bill;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }
}
