/*
 * Declares the operations a managed instance exposes over JMX: lifecycle control, process exit,
 * its name and DName, and an untyped property map; NodeAdmin registers each instance under
 * nmsifc:name=<DName>.
 */
package com.taldatia.nms.node;

import java.util.HashMap;

public interface ManagedInstanceMBean {
    public boolean isAlive() throws Exception;

    public void unboot() throws Exception;

    public void initAndBoot() throws Exception;

    public void rebootSystem() throws Exception;

    public String getName();

    public void systemExit();

    public void setName(String name);

    public String getDName();

    public void setDName(String dname);

    public String toString();

    public HashMap getInstanceProperties() ;

    public void setInstanceProperties(HashMap instPropertyName) ;
}
