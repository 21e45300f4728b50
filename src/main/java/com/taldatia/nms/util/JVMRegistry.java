package com.taldatia.nms.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Objects registered by name for this JVM, e.g. service instances under their class name.
 */
public class JVMRegistry {

    private static JVMRegistry instance = new JVMRegistry();

    private Map<String, Object> objects = new ConcurrentHashMap<String, Object>();

    public static JVMRegistry getInstance() {
        return instance;
    }

    /**
     * Registers the object under the name, replacing one registered before under it.
     */
    public void registerObject(String name, Object obj) {
        objects.put(name, obj);
    }
}
