/*
 * Stand-in for gxlu.afx.system.common.ServiceContainer of the gxlu "afx" framework (not
 * available). getAnyOneService(prefix) finds a service bound by the admin server
 * (gxlu.afx.framework.admin.ServerManager, stand-in) under "<prefix>.<name>": it looks up the
 * context of the prefix through JNDI and returns the first binding that is not a context, as
 * util/NamingUtil does in its remote mode. Null when there is none or the lookup fails.
 */
package gxlu.afx.system.common;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServiceContainer {

    private static Log log = LogFactory.getLog(ServiceContainer.class);

    public static Object getAnyOneService(String prefix) {
        try {
            Context context = (Context) new InitialContext().lookup(prefix.replace('.', '/'));
            NamingEnumeration<NameClassPair> names = context.list("");
            while (names.hasMore()) {
                NameClassPair ncp = names.next();
                if (ncp.getClassName().indexOf("Context") == -1)
                    return context.lookup(ncp.getName());
            }
        } catch (Exception e) {
            log.error("lookup of service " + prefix + " failed", e);
        }
        return null;
    }
}
