/*
 * JMX standard MBean contract for InterfaceAdmin: the two getters appear as read-only attributes,
 * the others as operations.
 */
package com.taldatia.nms.interfaces.adapters;

public interface InterfaceAdminMBean {
    public String startup() throws Exception;

    public String shutdown() throws Exception;

    public String getInterfaceNumber() throws Exception;
    public String getStatus() throws Exception;
}
