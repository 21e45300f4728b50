/*
 * Part of the stand-in for the JNDI naming served by the gxlu "afx" admin server (not available):
 * the remote side of the context tree that NamingServerImpl keeps in the admin server JVM and
 * NamingContext reaches from any JVM. Names are full paths such as "nms/alarm/s1".
 */
package gxlu.afx.framework.naming;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.naming.NameClassPair;
import javax.naming.NamingException;

public interface NamingServer extends Remote {

    /**
     * Returns the bound object, or NamingServerImpl.CONTEXT for a subcontext.
     */
    Object lookup(String path) throws RemoteException, NamingException;

    void bind(String path, Object obj) throws RemoteException, NamingException;

    void rebind(String path, Object obj) throws RemoteException, NamingException;

    void createSubcontext(String path) throws RemoteException, NamingException;

    /**
     * Direct children of the context at path, with names relative to it.
     */
    ArrayList<NameClassPair> list(String path) throws RemoteException, NamingException;
}
