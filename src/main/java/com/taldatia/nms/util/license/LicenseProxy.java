/*
 * Wraps an object in a JDK dynamic proxy that blocks every interface call unless the license is
 * present, valid and not expired. bind loads and checks the classpath resource License once
 * through LicenseManager. If that throws, the defaults stay in place and calls are refused. invoke
 * checks the saved state before it passes each call to the wrapped object.
 */
package com.taldatia.nms.util.license;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LicenseProxy implements InvocationHandler{

    private Object proxyObj;
    private Log logger = LogFactory.getLog(getClass());
    private License license = null;
    /**
     * These defaults mean calls are refused if bind fails before it assigns them.
     */
    private boolean licenseValid = false;
    private boolean expire = true;

    /**
     * The license state is captured only here, so a later license change, or the expiry date
     * passing, is not seen by a proxy that is already bound.
     */
    public Object bind(Object obj){
        try {
            license = LicenseManager.getInstance().load(LicenseManager.class.getClassLoader().getResourceAsStream("License"));
            logger.info("license = " + license);
            licenseValid = LicenseManager.getInstance().verify(license);
            expire = license.isTodayExpire();
            logger.info("validate result = " + licenseValid );
        } catch (Exception e) {
            logger.error(e,e);
        }

        proxyObj = obj;
        // The proxy implements only the interfaces that obj's own class declares, so callers must
        // cast it to one of those.
        return Proxy.newProxyInstance(obj.getClass().getClassLoader(),
                obj.getClass().getInterfaces(),
                this);
    }

    static int count = 0;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable {

        Object result = null;
        // The checks run in order: no license, invalid license, expired license; each throws an
        // Exception, and the last message includes the expire date.
        if (license == null){
            throw new Exception("服务器程序无License");
        }else if (! licenseValid){
            throw new Exception("服务器程序 License 无效");
        }else if (expire){
            throw new  Exception("服务器程序 License 过期,到期时间:"+license.getExpire());
        }
        try {
            // Exceptions from the target are printed and swallowed, and the caller gets null
            // instead.
            result = method.invoke(proxyObj, args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
