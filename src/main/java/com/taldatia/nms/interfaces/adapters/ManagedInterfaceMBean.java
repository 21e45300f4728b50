/*
 * The JMX contract used to start, stop, reboot, name and query an interface adapter.
 * ManagedInterface implements it but leaves isAlive and readAllCurrentAlarms to subclasses.
 */
package com.taldatia.nms.interfaces.adapters;

import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.util.List;

public interface ManagedInterfaceMBean {
    public boolean isAlive() throws Exception;

    /**
     * 系统停止，不再自动重连，不再检查周期，不再频繁发送信息上告
     */
    public void unboot() throws Exception;

    /**
     * 系统启动，自动重连与检查周期开启
     */
    public void initAndBoot() throws Exception;


    public void rebootSystem() throws Exception;


    public String getName();

    public void setName(String name) ;

    public String getEmsDn() ;

    public void setEmsDn(String emsDn);

    public String toString();

    public List<Alarminformation> readAllCurrentAlarms() throws Exception;
}
