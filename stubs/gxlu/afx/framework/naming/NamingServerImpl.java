/*
 * Part of the stand-in for the JNDI naming served by the gxlu "afx" admin server (not available).
 * Keeps the context tree in the admin server JVM and serves it over RMI: an RMI registry on the
 * naming port (system property afx.naming.port, default 2099, the port ext/ui probes for the admin
 * server) holds this object under "naming". Subcontexts are entries holding CONTEXT.
 */
package gxlu.afx.framework.naming;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import javax.naming.Context;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.NotContextException;
import javax.naming.Reference;

public class NamingServerImpl implements NamingServer {

    public static final String BINDING_NAME = "naming";

    public static final int DEFAULT_PORT = 2099;

    static final Reference CONTEXT = new Reference(Context.class.getName());

    private static NamingServerImpl instance;
    private static Registry registry;

    private final Map<String, Object> bindings = new TreeMap<String, Object>();

    public static int getPort() {
        return Integer.getInteger("afx.naming.port", DEFAULT_PORT);
    }

    /**
     * Creates the registry on the naming port and exports the tree on the same port.
     */
    public static synchronized void start() throws RemoteException {
        if (instance != null)
            return;
        int port = getPort();
        registry = LocateRegistry.createRegistry(port);
        NamingServerImpl server = new NamingServerImpl();
        registry.rebind(BINDING_NAME, UnicastRemoteObject.exportObject(server, port));
        instance = server;
    }

    public synchronized Object lookup(String path) throws NamingException {
        if (path.length() == 0)
            return CONTEXT;
        Object o = bindings.get(path);
        if (o == null)
            throw new NameNotFoundException(path);
        return o;
    }

    public synchronized void bind(String path, Object obj) throws NamingException {
        if (bindings.containsKey(path))
            throw new NameAlreadyBoundException(path);
        rebind(path, obj);
    }

    public synchronized void rebind(String path, Object obj) throws NamingException {
        int i = path.lastIndexOf('/');
        if (i > 0 && bindings.get(path.substring(0, i)) != CONTEXT)
            throw new NameNotFoundException(path.substring(0, i));
        bindings.put(path, obj);
    }

    public synchronized void createSubcontext(String path) throws NamingException {
        bind(path, CONTEXT);
    }

    public synchronized ArrayList<NameClassPair> list(String path) throws NamingException {
        if (lookup(path) != CONTEXT)
            throw new NotContextException(path);
        String prefix = path.length() == 0 ? "" : path + "/";
        ArrayList<NameClassPair> result = new ArrayList<NameClassPair>();
        for (Map.Entry<String, Object> e : bindings.entrySet()) {
            String key = e.getKey();
            if (key.startsWith(prefix) && key.indexOf('/', prefix.length()) < 0) {
                Object o = e.getValue();
                String className = o == CONTEXT ? CONTEXT.getClassName() : o.getClass().getName();
                result.add(new NameClassPair(key.substring(prefix.length()), className));
            }
        }
        return result;
    }
}
