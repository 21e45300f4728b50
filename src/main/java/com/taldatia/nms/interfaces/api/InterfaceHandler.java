/*
 * Contract for a handler that exposes its handle code and a property map.
 */
package com.taldatia.nms.interfaces.api;

import java.util.HashMap;

public interface InterfaceHandler {
    public String getInterfaceHandleCode();
    public HashMap getPropertiesMap();
}
