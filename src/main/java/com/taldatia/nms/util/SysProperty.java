package com.taldatia.nms.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * System settings. A key is looked up in the JVM system properties first (-D or
 * System.setProperty), then in the loaded property files. The default file sysproperty.properties
 * is read on first use, from the working directory if it is there, else from the class path.
 */
public class SysProperty {

    private static final String DEFAULT_FILE = "sysproperty.properties";

    private static Log logger = LogFactory.getLog(SysProperty.class);

    private static Properties properties = null;

    /**
     * (Re)reads the default file.
     */
    public static synchronized void load() {
        properties = new Properties();
        load(DEFAULT_FILE, "UTF-8");
    }

    /**
     * Adds the settings of the named file, read with the given encoding, over those loaded before.
     */
    public static synchronized void load(String fileName, String encoding) {
        if (properties == null)
            load();
        try {
            File file = new File(fileName);
            InputStream in = file.exists() ? new FileInputStream(file)
                    : SysProperty.class.getClassLoader().getResourceAsStream(fileName);
            if (in == null) {
                logger.warn(fileName + " not found");
                return;
            }
            try {
                properties.load(new InputStreamReader(in, encoding));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            logger.error(e, e);
        }
    }

    private static synchronized Properties loaded() {
        if (properties == null)
            load();
        return properties;
    }

    public static String getString(String key) {
        String value = System.getProperty(key);
        return value != null ? value : loaded().getProperty(key);
    }

    public static String getString(String key, String defaultValue) {
        String value = getString(key);
        return value != null ? value : defaultValue;
    }

    public static int getInt(String key) {
        return Integer.parseInt(getString(key).trim());
    }

    /**
     * The settings whose keys start with prefix + "." (the bare prefix key is left out), keys kept
     * whole, e.g. "service.local" gives service.local.1, service.local.2, ...
     */
    public static Properties getProperties(String prefix) {
        Properties result = new Properties();
        String start = prefix + ".";
        for (Map.Entry<Object, Object> e : loaded().entrySet()) {
            if (e.getKey().toString().startsWith(start))
                result.put(e.getKey(), e.getValue());
        }
        for (Map.Entry<Object, Object> e : System.getProperties().entrySet()) {
            if (e.getKey().toString().startsWith(start))
                result.put(e.getKey(), e.getValue());
        }
        return result;
    }
}
