/*
 * JMX management bean that reports JVM memory and thread figures, produces a thread dump, and runs
 * a test query and a test insert against the database through JpaServerUtil. bind creates one
 * instance and registers it on the first MBean server found in this JVM as
 * <domain>:name=SystemMgr, the name SystemMgrClient looks up.
 */
package com.taldatia.nms.service.main;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.db.components.service.JpaServerUtil;
import com.taldatia.nms.util.ThreadDumper;
import com.taldatia.nms.valueobject.meta.MetaConfig;
import com.taldatia.nms.valueobject.sys.Ems;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SystemMgr implements SystemMgrMBean {
    private Log logger = LogFactory.getLog(getClass());
    public SystemMgr() {
    }



    public static void bind(String domainName) throws Exception {
        SystemMgr support = new SystemMgr();

        // findMBeanServer(null) returns every server created through MBeanServerFactory in this
        // JVM; when there is none, bind returns without registering anything.
        ArrayList<MBeanServer> mBeanServerList = MBeanServerFactory.findMBeanServer(null);
        MBeanServer mbeanServer = null;
        if (mBeanServerList.size() > 0) {
            mbeanServer = mBeanServerList.get(0);
            ObjectName ifcON = new ObjectName(domainName + ":name=" + getName());
            // Registering the same name twice throws InstanceAlreadyExistsException, which bind
            // passes to its caller.
            mbeanServer.registerMBean(support, ifcON);
        }
    }

    public static String getName() {
        return "SystemMgr";
    }


    @Override
    public long getTotalMemory() {
        // Raw bytes, whereas the monitor threads log megabytes.
        return Runtime.getRuntime().totalMemory();
    }

    @Override
    public long getFreeMemory() {
        return Runtime.getRuntime().freeMemory();
    }

    @Override
    public String threadDump() {
        return ThreadDumper.dump();
    }

    @Override
    public long getThreadCount() {
        // Thread.activeCount is only an estimate and covers just the caller's thread group.
        return Thread.activeCount();
    }

    @Override
    public String testDBQuery() {
        try {
            // Returns "ems size = N" on success or the full stack trace text on failure, so a JMX
            // console shows the error as a string.
            List allObjects = JpaServerUtil.getInstance().findAllObjects(Ems.class);
            return "ems size = "+allObjects.size();
        } catch (Exception e) {
            logger.error(e,e);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            e.printStackTrace(new PrintWriter(out, true));
            return new String(out.toByteArray());
        }
    }

    @Override
    public String testDBInsert() {
        try {
            MetaConfig metaConfig = new MetaConfig();
            metaConfig.setName("TestInsert");
            metaConfig.setType("TestInsert");
            // Each call writes a new MetaConfig named and typed TestInsert with a fresh DN, so
            // repeated calls add rows.
            metaConfig.setDn(SysUtil.nextDN());
            // The object returned by saveObject, called here with -1L as its first argument,
            // supplies the reported id.
            metaConfig = (MetaConfig) JpaServerUtil.getInstance().saveObject(-1L,metaConfig);
            return "metaConfig id = "+metaConfig.getId();
        } catch (Exception e) {
            logger.error(e,e);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            e.printStackTrace(new PrintWriter(out, true));
            // new String uses the platform default charset, the same one the PrintWriter used to
            // encode the trace.
            return new String(out.toByteArray());
        }
    }

}
