/*
 * Stand-in for gxlu.afx.framework.admin.ServerManager, the admin server of the gxlu "afx"
 * application server (not available). Written from its caller ext/AppServerBootstrap and from
 * what the tree expects of the running server:
 * - serves the JNDI naming (gxlu.afx.framework.naming, on afx.naming.port, default 2099);
 * - exposes the MBean server over JMXMP (afx.jmxmp.port, default 9999; service/main/SystemMgrClient);
 * - reads the admin configuration, whose format is
 *     <admin>
 *       <service class="..." name="..." rmiPort="...">   (name defaults to the server name,
 *         <property name="..." value="..."/>               rmiPort to 0, any free port)
 *       </service>
 *     </admin>
 *   and for each service: creates it, calls setProperties and setRmiPort, start(), exports it over
 *   RMI and binds the stub under "<getJndiNamePrefix()>.<name>" (dots as "/" in JNDI; just <name>
 *   when the prefix is empty). A service that fails is logged and the others still start;
 * - prints "Admin Server has started completely!" (ext/CMDBean waits for that line).
 * java.rmi.server.hostname defaults to 127.0.0.1, so the stubs point at this machine.
 */
package gxlu.afx.framework.admin;

import gxlu.afx.framework.naming.NamingServerImpl;
import gxlu.afx.system.common.service.DefaultServiceImpl;
import gxlu.afx.system.common.service.LocalServiceContainer;

import java.io.File;
import java.rmi.Remote;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ServerManager {

    public static final String DEFAULT_CONFIGURATION = "conf/appserver/admin_smartodn.xml";

    private Log log = LogFactory.getLog(getClass());

    private final List<DefaultServiceImpl> started = Collections.synchronizedList(new ArrayList<DefaultServiceImpl>());

    public ServerManager(MBeanServer mbeanServer, String domain, String server) throws Exception {
        this(mbeanServer, domain, server, DEFAULT_CONFIGURATION);
    }

    public ServerManager(MBeanServer mbeanServer, String domain, String server, String configuration) throws Exception {
        if (System.getProperty("java.rmi.server.hostname") == null)
            System.setProperty("java.rmi.server.hostname", "127.0.0.1");

        NamingServerImpl.start();
        int jmxPort = Integer.getInteger("afx.jmxmp.port", 9999);
        JMXConnectorServerFactory.newJMXConnectorServer(
                new JMXServiceURL("service:jmx:jmxmp://127.0.0.1:" + jmxPort), null, mbeanServer).start();
        log.info("Admin server " + domain + "/" + server + ": naming on port " + NamingServerImpl.getPort()
                + ", JMXMP on port " + jmxPort + ", configuration " + configuration);

        NodeList services = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(configuration)).getDocumentElement().getElementsByTagName("service");
        for (int i = 0; i < services.getLength(); i++) {
            Element e = (Element) services.item(i);
            String name = e.getAttribute("name").length() == 0 ? server : e.getAttribute("name");
            int rmiPort = e.getAttribute("rmiPort").length() == 0 ? 0 : Integer.parseInt(e.getAttribute("rmiPort"));
            Properties properties = new Properties();
            NodeList props = e.getElementsByTagName("property");
            for (int j = 0; j < props.getLength(); j++) {
                Element p = (Element) props.item(j);
                properties.setProperty(p.getAttribute("name"), p.getAttribute("value"));
            }
            try {
                startService(e.getAttribute("class"), name, rmiPort, properties);
            } catch (Throwable t) {
                log.error("Service " + e.getAttribute("class") + " failed to start", t);
            }
        }

        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                for (int i = started.size() - 1; i >= 0; i--) {
                    try {
                        started.get(i).stop();
                    } catch (Exception e) {
                        log.error(e, e);
                    }
                }
            }
        });
        System.out.println("Admin Server has started completely!");
    }

    private void startService(String className, String name, int rmiPort, Properties properties) throws Exception {
        DefaultServiceImpl service = (DefaultServiceImpl) Class.forName(className).newInstance();
        service.setProperties(properties);
        service.setRmiPort(rmiPort);
        service.start();
        started.add(service);
        Remote stub = UnicastRemoteObject.exportObject(service, rmiPort);

        String prefix = service.getJndiNamePrefix();
        LocalServiceContainer.register(prefix, service);
        String[] path = (prefix.length() == 0 ? name : prefix + "." + name).split("\\.");
        Context context = new InitialContext();
        for (int i = 0; i < path.length - 1; i++) {
            try {
                context = context.createSubcontext(path[i]);
            } catch (NameAlreadyBoundException e) {
                context = (Context) context.lookup(path[i]);
            }
        }
        context.rebind(path[path.length - 1], stub);
        log.info("Service " + className + " started and bound as " + String.join("/", path));
    }
}
