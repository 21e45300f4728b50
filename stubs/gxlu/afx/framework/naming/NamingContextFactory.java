/*
 * Part of the stand-in for the JNDI naming served by the gxlu "afx" admin server (not available):
 * the InitialContextFactory that src/main/resources/jndi.properties names. It reaches the
 * NamingServerImpl of the admin server through the RMI registry at java.naming.provider.url
 * ("host" or "host:port"); without a port it takes afx.naming.port (default 2099).
 */
package gxlu.afx.framework.naming;

import java.rmi.registry.LocateRegistry;
import java.util.Hashtable;

import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

public class NamingContextFactory implements InitialContextFactory {

    public Context getInitialContext(Hashtable<?, ?> env) throws NamingException {
        String url = env == null ? null : (String) env.get(Context.PROVIDER_URL);
        String host = url == null || url.length() == 0 ? "127.0.0.1" : url;
        int port = NamingServerImpl.getPort();
        int i = host.lastIndexOf(':');
        if (i >= 0) {
            port = Integer.parseInt(host.substring(i + 1));
            host = host.substring(0, i);
        }
        try {
            NamingServer server = (NamingServer) LocateRegistry.getRegistry(host, port)
                    .lookup(NamingServerImpl.BINDING_NAME);
            return new NamingContext(server, "", env);
        } catch (Exception e) {
            CommunicationException ce = new CommunicationException("naming server at " + host + ":" + port);
            ce.setRootCause(e);
            throw ce;
        }
    }
}
