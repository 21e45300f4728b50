/*
 * Implements ManagedInterface together with MockInterfaceMBean, so the vendor-code, shutdown and
 * flow methods also serve that management contract. The liveness check always reports true and
 * alarm queries return null. The protected resource-data hooks hand back File objects for local
 * managed-element, equipment, CTP and equipment-holder text files. new File only builds a path, so
 * nothing here checks that those files exist. Each flow getter returns a constant string.
 */
package com.taldatia.nms.interfaces.adapters;

import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.io.File;
import java.util.List;

public class MockInterface extends ManagedInterface implements MockInterfaceMBean{
    public MockInterface() {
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
    protected File createMEResourceFtpDatas() throws Exception {
        return new File("I:\\Users\\devuser\\Desktop\\work\\data\\ganzhou\\ganzhoucorbaAllManagedElements.txt");
    }

    @Override
    protected File createEquipmentsFtpDatas() throws Exception {
        return new File("I:\\Users\\devuser\\Desktop\\work\\data\\ganzhou\\ganzhoucorbaAllEquipments.txt");
    }

    @Override
    protected File createCTPResourceFtpDatas() throws Exception {
        return new File("I:\\Users\\devuser\\Desktop\\work\\data\\ganzhou\\ganzhoucorbaAllCTP.txt");
    }

    @Override
    protected File createEqHoldersFtpDatas() throws Exception {
        return new File("I:\\Users\\devuser\\Desktop\\work\\data\\ganzhou\\ganzhoucorbaAllEquipmentHolders.txt");
    }

    @Override
    protected File createPortFtpDatas() throws Exception {
        return new File("Subclass to implement");
    }

    @Override
    public String getVendorCodes() {
        return "ZHENGYOU_MSAP";
    }

    @Override
    public void startup() throws Throwable {

    }

    @Override
    public void shutdown() {

    }

    /**
     * Ignores its argument and returns the same constant on every call.
     */
    @Override
    public String getFlow(String name) {
        return "flowflowlfow";
    }

    @Override
    public String flow() {
        return "flow3";
    }
}
