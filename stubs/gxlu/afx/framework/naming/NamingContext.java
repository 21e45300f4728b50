/*
 * Part of the stand-in for the JNDI naming served by the gxlu "afx" admin server (not available):
 * the client-side Context over NamingServer, usable from any JVM. It does what the tree asks of
 * JNDI (util/NamingUtil, ext/LocalServiceUtil, ServiceContainer): lookup, bind, rebind,
 * createSubcontext and list, with "/" separated names relative to this context.
 */
package gxlu.afx.framework.naming;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Iterator;

import javax.naming.Binding;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.Reference;

public class NamingContext implements Context {

    private final NamingServer server;
    private final String path;
    private final Hashtable<Object, Object> env;

    public NamingContext(NamingServer server, String path, Hashtable<?, ?> env) {
        this.server = server;
        this.path = path;
        this.env = env == null ? new Hashtable<Object, Object>() : new Hashtable<Object, Object>(env);
    }

    private String fullPath(String name) {
        while (name.startsWith("/"))
            name = name.substring(1);
        while (name.endsWith("/"))
            name = name.substring(0, name.length() - 1);
        if (path.length() == 0)
            return name;
        return name.length() == 0 ? path : path + "/" + name;
    }

    private static NamingException remoteFailure(RemoteException e) {
        CommunicationException ce = new CommunicationException(e.getMessage());
        ce.setRootCause(e);
        return ce;
    }

    public Object lookup(String name) throws NamingException {
        String full = fullPath(name);
        try {
            Object o = server.lookup(full);
            if (o instanceof Reference && Context.class.getName().equals(((Reference) o).getClassName()))
                return new NamingContext(server, full, env);
            return o;
        } catch (RemoteException e) {
            throw remoteFailure(e);
        }
    }

    public void bind(String name, Object obj) throws NamingException {
        try {
            server.bind(fullPath(name), obj);
        } catch (RemoteException e) {
            throw remoteFailure(e);
        }
    }

    public void rebind(String name, Object obj) throws NamingException {
        try {
            server.rebind(fullPath(name), obj);
        } catch (RemoteException e) {
            throw remoteFailure(e);
        }
    }

    public Context createSubcontext(String name) throws NamingException {
        String full = fullPath(name);
        try {
            server.createSubcontext(full);
        } catch (RemoteException e) {
            throw remoteFailure(e);
        }
        return new NamingContext(server, full, env);
    }

    public NamingEnumeration<NameClassPair> list(String name) throws NamingException {
        final Iterator<NameClassPair> it;
        try {
            it = server.list(fullPath(name)).iterator();
        } catch (RemoteException e) {
            throw remoteFailure(e);
        }
        return new NamingEnumeration<NameClassPair>() {
            public boolean hasMore() {
                return it.hasNext();
            }

            public NameClassPair next() {
                return it.next();
            }

            public boolean hasMoreElements() {
                return it.hasNext();
            }

            public NameClassPair nextElement() {
                return it.next();
            }

            public void close() {
            }
        };
    }

    public Object lookup(Name name) throws NamingException {
        return lookup(name.toString());
    }

    public void bind(Name name, Object obj) throws NamingException {
        bind(name.toString(), obj);
    }

    public void rebind(Name name, Object obj) throws NamingException {
        rebind(name.toString(), obj);
    }

    public Context createSubcontext(Name name) throws NamingException {
        return createSubcontext(name.toString());
    }

    public NamingEnumeration<NameClassPair> list(Name name) throws NamingException {
        return list(name.toString());
    }

    public Hashtable<?, ?> getEnvironment() {
        return (Hashtable<?, ?>) env.clone();
    }

    public Object addToEnvironment(String propName, Object propVal) {
        return env.put(propName, propVal);
    }

    public Object removeFromEnvironment(String propName) {
        return env.remove(propName);
    }

    public String getNameInNamespace() {
        return path;
    }

    public void close() {
    }

    // Not used by the tree.

    public void unbind(Name name) throws NamingException {
        throw new OperationNotSupportedException("unbind");
    }

    public void unbind(String name) throws NamingException {
        throw new OperationNotSupportedException("unbind");
    }

    public void rename(Name oldName, Name newName) throws NamingException {
        throw new OperationNotSupportedException("rename");
    }

    public void rename(String oldName, String newName) throws NamingException {
        throw new OperationNotSupportedException("rename");
    }

    public NamingEnumeration<Binding> listBindings(Name name) throws NamingException {
        throw new OperationNotSupportedException("listBindings");
    }

    public NamingEnumeration<Binding> listBindings(String name) throws NamingException {
        throw new OperationNotSupportedException("listBindings");
    }

    public void destroySubcontext(Name name) throws NamingException {
        throw new OperationNotSupportedException("destroySubcontext");
    }

    public void destroySubcontext(String name) throws NamingException {
        throw new OperationNotSupportedException("destroySubcontext");
    }

    public Object lookupLink(Name name) throws NamingException {
        throw new OperationNotSupportedException("lookupLink");
    }

    public Object lookupLink(String name) throws NamingException {
        throw new OperationNotSupportedException("lookupLink");
    }

    public NameParser getNameParser(Name name) throws NamingException {
        throw new OperationNotSupportedException("getNameParser");
    }

    public NameParser getNameParser(String name) throws NamingException {
        throw new OperationNotSupportedException("getNameParser");
    }

    public Name composeName(Name name, Name prefix) throws NamingException {
        throw new OperationNotSupportedException("composeName");
    }

    public String composeName(String name, String prefix) throws NamingException {
        throw new OperationNotSupportedException("composeName");
    }
}
