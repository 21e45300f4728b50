/*
 * Standard MBean interface for SystemMgr: the getters appear as TotalMemory, FreeMemory and
 * ThreadCount attributes, and the other methods as operations.
 */
package com.taldatia.nms.service.main;

public interface SystemMgrMBean {

   public long getTotalMemory();

   public long getFreeMemory();

   public String threadDump();

   public long getThreadCount();

   public String testDBQuery();

   public String testDBInsert();


}
