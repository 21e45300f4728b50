/*
 * Management contract that extends ManagedInterfaceMBean with vendor-code, shutdown and two
 * flow-string operations.
 */
package com.taldatia.nms.interfaces.adapters;

public interface MockInterfaceMBean extends ManagedInterfaceMBean{
    String getVendorCodes();

    void shutdown();

    String getFlow(String name);
    String flow();

}
