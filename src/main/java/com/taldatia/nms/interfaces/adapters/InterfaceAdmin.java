/*
 * Registers the administrator and each ManagedInterface with an MBean server under the "nmsifc"
 * JMX domain. It keeps a list of the interfaces it holds. It also passes ESB properties to the
 * global ESBContext and stores a Spring ApplicationContext. startMBeanServer must run before
 * addManagedInterface, because the server field stays null until then.
 */
package com.taldatia.nms.interfaces.adapters;

import com.taldatia.nms.interfaces.Constants;
import com.taldatia.nms.sesb.ESBContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.management.ObjectName;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;

public class InterfaceAdmin implements InterfaceAdminMBean {

    private static Log logger = LogFactory.getLog(InterfaceAdmin.class);

    private List<ManagedInterface> interfaces = new ArrayList<ManagedInterface>();

    private InterfaceMBeanServer mBeanServer = null;

    /**
     * If registering this object fails, the error is only logged; the new server stays assigned,
     * so later addManagedInterface calls still use it.
     */
    public void startMBeanServer() {
        mBeanServer = new InterfaceMBeanServer();
        mBeanServer.start();

        try {
            ObjectName ifcON = new ObjectName(Constants.JMX_DOMAIN + ":name=InterfaceAdmin");
            mBeanServer.getmBeanServer().registerMBean(this, ifcON);
        } catch (Exception e) {
            logger.error(e,e);
        }
    }

    /**
     * Writes into the process-wide ESBContext singleton, so every ESB user in the JVM sees these
     * properties.
     */
    public void setEsbProperties(Properties esbProperties) {
        ESBContext.getESBContext().setProperties(esbProperties);
    }

    public ApplicationContext getContext() {
        return context;
    }

    public void setContext(ApplicationContext context) {
        this.context = context;
    }

    private ApplicationContext context = null;

    /**
     * Returns the live list, so callers' changes alter this object's state directly.
     */
    public List<ManagedInterface> getInterfaces() {
        return interfaces;
    }

    /**
     * The interface is added to the list before registration, so if registration throws, it stays
     * in the list while the exception reaches the caller. The name becomes "nmsifc:name=" plus the
     * DN. A DN holding characters reserved in ObjectName syntax, such as a comma or an equals
     * sign, makes the constructor throw, and a DN already registered makes registerMBean throw.
     */
    public void addManagedInterface(ManagedInterface ifc) throws Exception {
        interfaces.add(ifc);
        ObjectName ifcON = new ObjectName(Constants.JMX_DOMAIN + ":name=" + ifc.getEmsDn());

        mBeanServer.getmBeanServer().registerMBean(ifc, ifcON);


    }


    /**
     * Replaces the list without registering its entries with the MBean server.
     */
    public void setInterfaces(List<ManagedInterface> interfaces) {
        this.interfaces = interfaces;
    }

    /**
     * Prints every system property, sets "name" to "change", then prints them again to show the
     * change.
     */
    public static void main(String[] args) {

        System.getProperties().list(System.out);
        System.getProperties().setProperty("name", "change");
        System.getProperties().list(System.out);

    }

    public String startup() throws Exception {
        return "Not Implmented";
    }

    public String shutdown() throws Exception {
        return "Not Implmented";
    }

    public String getInterfaceNumber() throws Exception {
        return "Not Implmented";
    }

    public String getStatus() throws Exception {
        return "Not Implmented";
    }
}
