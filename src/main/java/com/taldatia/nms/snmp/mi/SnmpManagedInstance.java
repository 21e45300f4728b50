/*
 * ManagedInstance whose isAlive always reports true and whose startup and shutdown do nothing.
 */
package com.taldatia.nms.snmp.mi;

import com.taldatia.nms.node.ManagedInstance;

public class SnmpManagedInstance extends ManagedInstance {
    @Override
    public boolean isAlive() throws Exception {
        return true;
    }

    @Override
    public void startup() throws Throwable {
    }

    @Override
    public void shutdown() {
    }
}
