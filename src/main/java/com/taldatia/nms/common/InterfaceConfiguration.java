/*
 * Adds an InterfaceAdmin to the base Configuration; each instance starts with a new one, which the
 * setter can replace.
 */
package com.taldatia.nms.common;

import com.taldatia.nms.interfaces.adapters.InterfaceAdmin;

public class InterfaceConfiguration extends Configuration {
    private InterfaceAdmin interfaceAdmin = new InterfaceAdmin();

    public InterfaceAdmin getInterfaceAdmin() {
        return interfaceAdmin;
    }

    public void setInterfaceAdmin(InterfaceAdmin interfaceAdmin) {
        this.interfaceAdmin = interfaceAdmin;
    }
}
