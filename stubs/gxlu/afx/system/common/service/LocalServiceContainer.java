/*
 * Stand-in for gxlu.afx.system.common.service.LocalServiceContainer of the gxlu "afx" framework
 * (not available): the in-process lookup used by ext/spring/RemoteServiceProxyHolder in "local"
 * mode. gxlu.afx.framework.admin.ServerManager (stand-in) registers each service it starts here
 * under its JNDI name prefix; lookupService returns that service object, or null.
 */
package gxlu.afx.system.common.service;

import java.util.concurrent.ConcurrentHashMap;

public class LocalServiceContainer {

    private static final ConcurrentHashMap<String, Object> services = new ConcurrentHashMap<String, Object>();

    public static void register(String prefix, Object service) {
        services.put(prefix, service);
    }

    public static Object lookupService(String prefix) {
        return services.get(prefix);
    }
}
