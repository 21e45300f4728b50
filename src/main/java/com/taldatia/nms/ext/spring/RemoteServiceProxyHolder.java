/*
 * Resolves a service object according to mode and hands it out either directly or behind a dynamic
 * proxy of interfaceClass. The jndi, mode, remoteUrl, interfaceClass and, for spring mode,
 * proxyImpl properties must be set before getInterface is called, because lookups read them at
 * that point. The first non-null lookup result is cached in the proxy field and reused. While that
 * field is null, every getInterface or proxied call repeats the lookup, so a service that becomes
 * available later is picked up.
 */
package com.taldatia.nms.ext.spring;

import com.taldatia.nms.db.api.JpaRemoteIFC;
import com.taldatia.nms.valueobject.domain.RProduct;

import gxlu.afx.system.common.ServiceContainer;
import gxlu.afx.system.common.service.LocalServiceContainer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * Spring bean definition
 * RemoteServiceProxyHolder支持以下模式（jndi或remoteUrl须不为空）：
 * 1. mode="spring"，则使用proxyImpl作为远程服务接口
 * 2. mode="local"，则会用LocalServiceContainer在本地查询jndi。
 * 3. mode="jnp"，则会用ServiceContainer的远程服务获取
 * 4. mode="url"，则会用RMI Naming查询remoteUrl
 */
public class RemoteServiceProxyHolder implements InvocationHandler{
    private  String jndi ;
    private  String mode ;
    private  String interfaceClass;
    private String remoteUrl  ;

    public void init(){
    }

    public String getJndi() {
        return jndi;
    }

    public void setJndi(String jndi) {
        this.jndi = jndi;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getInterfaceClass() {
        return interfaceClass;
    }

    public void setInterfaceClass(String interfaceClass) {
        this.interfaceClass = interfaceClass;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    /**
     * Returns the looked-up remote object if there is one. Otherwise it returns a dynamic proxy of
     * interfaceClass, with this holder as handler, which looks the object up at each call until found.
     */
    public Object getInterface(){
        // The first call caches a non-null result, so the second call returns the same object
        // without another lookup.
        if (getRemoteObject() != null)
            return getRemoteObject();
        try {
            // A missing interface class is printed. The method then returns what the second
            // lookup gives, or throws if that lookup finds nothing.
            Class clazz = Class.forName(interfaceClass);
            return Proxy.newProxyInstance(this.getClass().getClassLoader(), new Class []{clazz}, this);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        Object remoteObject = getRemoteObject();
        if (remoteObject == null)
            throw new IllegalStateException("Interface class not found: " + interfaceClass);
        return remoteObject;
    }

    /**
     * Every call goes to the looked-up remote object. Anything the target throws is unwrapped
     * from the InvocationTargetException of Method.invoke and rethrown as is.
     */
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // If nothing has been found yet the target is null, and Method.invoke then throws
        // NullPointerException for any instance method.
        Object remoteObject = getRemoteObject();
       try {
           return method.invoke(remoteObject, args);
       } catch (InvocationTargetException e) {
           throw e.getTargetException();
       }
    }
    /**
     * Holds the looked-up service object, not the dynamic proxy built in getInterface; null means
     * no lookup has succeeded yet.
     */
    private Object proxy = null ;
    private Object getRemoteObject(){
        if (proxy == null){
            // Modes local, jnp and spring all require jndi to be non-null, even spring, which
            // ignores it and returns proxyImpl; url mode requires remoteUrl. Any other mode, or a
            // null mode, leaves the result null.
            if (jndi != null && "local".equals(mode)){
                    proxy = LocalServiceContainer.lookupService(jndi);
            }else if(jndi != null && "jnp".equals(mode)){
                    proxy = ServiceContainer.getAnyOneService(jndi);
            }else if(jndi != null && "spring".equals(mode)){
                        // proxyImpl is read only here, so it must be set before the first lookup;
                        // while it is null the lookup keeps returning null.
                        proxy = proxyImpl;
            }else if(remoteUrl != null && "url".equals(mode)){
                try {
                    // Each lookup failure is printed and leaves proxy null, so the next call tries
                    // Naming.lookup again.
                    proxy = Naming.lookup(remoteUrl);
                } catch (NotBoundException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        return proxy ;
    }

    /**
     * Demonstration run: looks up the JpaRemoteIFC service in jnp mode and prints how many
     * RProduct objects it returns.
     */
    public static void main(String args[]) throws Exception {
        RemoteServiceProxyHolder remoteServiceProxyHolder = new RemoteServiceProxyHolder();
        remoteServiceProxyHolder.setInterfaceClass("com.taldatia.nms.db.api.JpaRemoteIFC");
        remoteServiceProxyHolder.setJndi("nms.db");
        remoteServiceProxyHolder.setMode("jnp");
        remoteServiceProxyHolder.setRemoteUrl(null);
        JpaRemoteIFC ejb = (JpaRemoteIFC) remoteServiceProxyHolder.getInterface();

        List<RProduct> products = ejb.findAllObjects(RProduct.class);
        System.out.println(products.size());
    }

    private Object proxyImpl ;
    public Object getProxyImpl() {
        return proxyImpl;
    }

    public void setProxyImpl(Object proxyImpl) {
        this.proxyImpl = proxyImpl;
    }
}
