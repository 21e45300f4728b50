package com.taldatia.nms.util.concurrent;

import java.net.URL;

/**
 * Class loader look-ups.
 */
public class Loader {

    /**
     * The current thread's context class loader.
     */
    public static ClassLoader getTCL() {
        return Thread.currentThread().getContextClassLoader();
    }

    /**
     * Finds a resource through the context class loader, then this class's loader, then the
     * system class loader; null when none has it.
     */
    public static URL getResource(String resource) {
        URL url = null;
        ClassLoader tcl = getTCL();
        if (tcl != null)
            url = tcl.getResource(resource);
        if (url == null && Loader.class.getClassLoader() != null)
            url = Loader.class.getClassLoader().getResource(resource);
        if (url == null)
            url = ClassLoader.getSystemResource(resource);
        return url;
    }
}
