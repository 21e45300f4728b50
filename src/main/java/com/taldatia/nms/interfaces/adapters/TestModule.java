/*
 * Implements ManagedInterface with a startup that prints its EMS DN, loads test.properties from
 * the classpath and prints the loaded entries. The stream is closed through try-with-resources.
 * The liveness check reports false, and alarm and vendor queries return null.
 */
package com.taldatia.nms.interfaces.adapters;

import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.io.InputStream;
import java.util.List;
import java.util.Properties;

public class TestModule extends ManagedInterface {
    @Override
    public void startup() throws Exception {
        System.out.println(getEmsDn());
        Properties pro = new Properties();
        // When test.properties is absent, the stream is null and load throws NullPointerException,
        // which startup passes on to its caller.
        try (InputStream is = getClass().getClassLoader().getResourceAsStream("test.properties")) {
            pro.load(is);
        }
        pro.list(System.out);
    }

    public boolean isAlive()throws Exception {
        return false;
    }

    public List<Alarminformation> readAllCurrentAlarms() {
        return null;
    }

    @Override
    public String getVendorCodes() {
        return null;
    }

    @Override
    public void shutdown() {

    }
}
