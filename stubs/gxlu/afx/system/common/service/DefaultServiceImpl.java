/*
 * Stand-in for gxlu.afx.system.common.service.DefaultServiceImpl, the service base class of the
 * gxlu "afx" application server (not available). Written from its callers: the services of the
 * tree extend it, gxlu.afx.framework.admin.ServerManager (stand-in) and ext/LocalServiceUtil
 * hand it its properties and RMI port, start it, export it and bind it. It does not export itself,
 * so a caller may export it with UnicastRemoteObject.exportObject, and it works with no container
 * at all (new X(); setProperties(..); start()).
 */
package gxlu.afx.system.common.service;

import com.taldatia.hippo.framework.logging.Logger;

import java.rmi.Remote;
import java.util.Properties;

public class DefaultServiceImpl implements Remote {

    protected Logger logger = new Logger(getClass().getName());

    private Properties properties;

    private int rmiPort;

    /**
     * Empty by default; services return the name they are bound under, e.g. "nms.alarm".
     */
    public String getJndiNamePrefix() {
        return "";
    }

    public void start() throws Exception {
    }

    public void stop() throws Exception {
    }

    /**
     * Null until setProperties is called.
     */
    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    public String getProperty(String key) {
        return properties == null ? null : properties.getProperty(key);
    }

    public void setRmiPort(int rmiPort) {
        this.rmiPort = rmiPort;
    }

    public Logger getLogger() {
        return logger;
    }
}
