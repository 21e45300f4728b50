/*
 * Starts the admin server in-process through its main method, using free loopback ports for
 * naming, JMXMP and the message broker, plus an in-memory database. It then reaches the server's
 * services the ways other processes do: by naming lookup, through a jnp proxy holder, and over
 * JMXMP to its management beans. A last test starts the bootstrap in a child JVM with a wrong
 * argument count and expects the failure prompt. The server is started once and shared by all
 * tests.
 */
package com.taldatia.nms.ext;

import static com.taldatia.nms.TestHosts.freePort;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import javax.management.JMX;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import org.junit.BeforeClass;
import org.junit.Test;

import com.taldatia.nms.db.api.JpaRemoteIFC;
import com.taldatia.nms.ext.spring.RemoteServiceProxyHolder;
import com.taldatia.nms.service.main.JSSupportMBean;
import com.taldatia.nms.service.main.SystemMgrMBean;
import com.taldatia.nms.util.NamingUtil;
import com.taldatia.nms.valueobject.meta.MetaConfig;

import gxlu.afx.system.common.ServiceContainer;

/**
 * Brings the admin server up in this JVM the way its start command does, on free loopback ports
 * and an in-memory database, and reaches its services as other processes do.
 */
public class AppServerBootstrapTest {

    private static int jmxPort;

    @BeforeClass
    public static void startAdminServer() throws Exception {
        jmxPort = freePort();
        System.setProperty("afx.naming.port", String.valueOf(freePort()));
        System.setProperty("afx.jmxmp.port", String.valueOf(jmxPort));
        System.setProperty("NMS_JMS_BROKER_URL", "tcp://127.0.0.1:" + freePort());
        System.setProperty("nms.db.url", "jdbc:h2:mem:adminserver;DB_CLOSE_DELAY=-1;MODE=Oracle");
        // The arguments are the domain, the server name and the admin config path; datadomain is
        // the domain the JMX object names below use.
        AppServerBootstrap.main(new String[]{"datadomain", "s1", "conf/appserver/admin_smartodn.xml"});
    }

    @Test
    public void servicesAreReachableThroughTheNaming() throws Exception {
        JpaRemoteIFC db = (JpaRemoteIFC) ServiceContainer.getAnyOneService("nms.db");
        MetaConfig config = new MetaConfig();
        config.setName("startTest");
        config.setType("startTest");
        // The record is saved through the ServiceContainer lookup and read back through NamingUtil
        // and then through a jnp proxy holder; matching counts show all three reach the same
        // database.
        db.saveObject(-1L, config);

        List found = ((JpaRemoteIFC) NamingUtil.getAnyOneService("nms.db")).findAllObjects(MetaConfig.class);
        // The check is at least one rather than exactly one, since the other tests share this
        // database.
        assertTrue(found.size() >= 1);

        RemoteServiceProxyHolder holder = new RemoteServiceProxyHolder();
        holder.setInterfaceClass(JpaRemoteIFC.class.getName());
        holder.setJndi("nms.db");
        holder.setMode("jnp");
        assertEquals(found.size(), ((JpaRemoteIFC) holder.getInterface()).findAllObjects(MetaConfig.class).size());
    }

    @Test
    public void managementBeansAnswerOverJmxmp() throws Exception {
        MBeanServerConnection connection = JMXConnectorFactory
                .connect(new JMXServiceURL("jmxmp", "127.0.0.1", jmxPort)).getMBeanServerConnection();
        SystemMgrMBean mgr = JMX.newMBeanProxy(connection, new ObjectName("datadomain:name=SystemMgr"), SystemMgrMBean.class);
        assertTrue(mgr.getThreadCount() > 0);
        assertTrue(mgr.threadDump().length() > 0);
        // testDBInsert is called twice here, once for the assertion message and once for the
        // check.
        assertTrue(mgr.testDBInsert(), mgr.testDBInsert().startsWith("metaConfig id = "));
        assertTrue(mgr.testDBQuery().startsWith("ems size = "));

        ObjectName js = connection.queryNames(new ObjectName("datadomain:*"), null).stream()
                .filter(n -> !n.getKeyProperty("name").equals("SystemMgr")).findFirst().get();
        JSSupportMBean script = JMX.newMBeanProxy(connection, js, JSSupportMBean.class);
        assertEquals("3", script.executeJS("1 + 2"));
        try {
            script.executeJS("1 +* 2");
            // An unparsable script must throw; the next call then checks that the bean still
            // evaluates scripts after that failure.
            fail("a script that does not parse is reported");
        } catch (Exception expected) {
        }
        assertEquals("9", script.executeJS("4 + 5"));
    }

    @Test
    public void aFailedStartCommandIsSeenByItsPrompt() throws Exception {
        CMDBean command = new CMDBean();
        // The child JVM gets the test's class path and a single argument, which the bootstrap is
        // expected to reject with a message containing the fail prompt.
        command.setCommand("java -cp " + System.getProperty("java.class.path") + " " + AppServerBootstrap.class.getName() + " onlyOneArgument");
        command.setBaseDir(".");
        command.setSuccessPrompt("Admin Server has started completely!");
        command.setFailPrompt("arguments size should be");
        command.afterPropertiesSet();
        // Polls every 100 ms, for up to about 10 seconds, while the return code is still -1, the
        // value before either prompt is seen.
        for (int i = 0; i < 100 && command.getReturnCode() == -1; i++)
            Thread.sleep(100);
        assertEquals(CMDBean.RETURN_CODE_FAILURE, command.getReturnCode());
        // The failed child leaves the server running in this JVM unaffected.
        assertNotNull(ServiceContainer.getAnyOneService("nms.db"));
    }
}
