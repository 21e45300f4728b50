/*
 * Implements ManagedInterface with a heartbeat helper whose die and revive callbacks do nothing.
 * startup passes 10 * 1000 to the helper's start, matching its constructor argument. The liveness
 * check always reports false, and alarm and vendor queries return null. Its main only prints ten
 * random UUIDs and never uses the interface.
 */
package com.taldatia.nms.interfaces.adapters;

import com.taldatia.nms.util.controller.HeartBeatSupport;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.util.List;
import java.util.UUID;

public class TestInterface1 extends ManagedInterface {

    HeartBeatSupport support = new HeartBeatSupport(10 * 1000) {

        protected void die() {

        }

        protected void revive() {

        }
    };

    public boolean isAlive()throws Exception {
        return false;
    }

    public List<Alarminformation> readAllCurrentAlarms() {
        return null;
    }

    public void startup() throws Exception {
        support.start(10 * 1000);
        System.out.println("TestInterface1 startup");
    }


    public static void main(String[] args) {
        UUID uuid = UUID.randomUUID();
        for (int i = 0; i < 10; i++) {
            uuid = UUID.randomUUID();
            System.out.println(uuid);
        }
    }

    @Override
    public String getVendorCodes() {
        return null;
    }

    @Override
    public void shutdown() {

    }
}
