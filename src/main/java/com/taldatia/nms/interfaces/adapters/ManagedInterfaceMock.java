/*
 * Implements ManagedInterface with fixed answers: the liveness check always reports true, alarm
 * and vendor queries return null, and startup and shutdown do nothing. Its main sets the JMS
 * broker system property, assigns an EMS DN and a name, then boots the instance through
 * initAndBoot.
 */
package com.taldatia.nms.interfaces.adapters;

import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.util.List;

public class ManagedInterfaceMock extends ManagedInterface {
    public ManagedInterfaceMock() {
    }

    @Override
    public boolean isAlive()throws Exception {
        return true;
    }

    @Override
    public List<Alarminformation> readAllCurrentAlarms() {
        return null;
    }

    @Override
    public String getVendorCodes() {
        return null;
    }

    @Override
    public void startup() throws Throwable {

    }

    @Override
    public void shutdown() {

    }

    public static void main(String[] args) throws Throwable {
        System.setProperty("NMS_JMS_BROKER_URL","tcp://127.0.0.1:61616");
        ManagedInterfaceMock mock = new ManagedInterfaceMock();
        mock.setEmsDn("raisecom_nanchang");
        mock.setName("raisecom_nanchang");
        mock.initAndBoot();
    }
}
