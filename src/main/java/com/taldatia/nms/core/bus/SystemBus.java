/*
 * Contract for adding and removing a named module object.
 */
package com.taldatia.nms.core.bus;

public interface SystemBus {

    void registeModule(String name,Object mber);

    void unregisterModule(String name);

}
