/*
 * Exports an RMI service object and publishes its stub in JNDI, creating any missing intermediate
 * contexts along the way. The main method starts the main service with a Spring configuration.
 */
package com.taldatia.nms.ext;

import com.taldatia.nms.service.main.NMSMainService;

import gxlu.afx.system.common.service.DefaultServiceImpl;

import java.rmi.Remote;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;

import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;

public class LocalServiceUtil {

    public static void bindService(DefaultServiceImpl rmiServiceImpl, int iRmiPort, String name, Properties pro) throws Exception {
        rmiServiceImpl.setProperties(pro);
        rmiServiceImpl.setRmiPort(iRmiPort);
        String oldhost = System.getProperty("java.rmi.server.hostname");
        // Forces the stub to carry the loopback address, then restores the previous value, or
        // clears it if none was set, so other exports keep their host.
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        java.rmi.Remote serviceStub = UnicastRemoteObject.exportObject(rmiServiceImpl,
                iRmiPort);
        if(oldhost==null)
            System.clearProperty("java.rmi.server.hostname");
        else
        System.setProperty("java.rmi.server.hostname",oldhost);

        String jndiName = rmiServiceImpl.getJndiNamePrefix() + "." +
                          name;

        // Dots become path separators: prefix "a.b" and name "svc" give "a/b/svc", with
        // subcontexts a and a/b and the leaf svc.
        CompositeName cname = new CompositeName(jndiName.replace('.', '/'));

        Context initContext = new InitialContext();

        Context tmpContext = initContext;
        for (int i = 0; i < cname.size() - 1; i++) {
            try {
                tmpContext = tmpContext.createSubcontext(cname.get(i));
            } catch (NameAlreadyBoundException e1) {
                // An existing subcontext is looked up and reused, so repeated binds under the same
                // prefix work.
                tmpContext = (Context) tmpContext.lookup(cname.get(i));
            }
        }
        try {
            tmpContext.bind(cname.get(cname.size() - 1), serviceStub);
        } catch (NameAlreadyBoundException e1) {
            // An existing binding is replaced with the new stub.
            tmpContext.rebind(cname.get(cname.size() - 1), serviceStub);
        }
    }

    public static void main(String[] args) throws Exception {
        NMSMainService main = new NMSMainService();
        main.setSpringConfig("");
        // Replaces the empty value set on the line above; only this configuration reaches start().
        main.setSpringConfig("appserver-spring.xml");
        main.setProperties(new Properties());
        main.start();
    }



}
