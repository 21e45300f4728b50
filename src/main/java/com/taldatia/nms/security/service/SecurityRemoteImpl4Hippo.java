package com.taldatia.nms.security.service;

import com.taldatia.hippo.framework.service.DefaultServiceImpl;

import java.rmi.RemoteException;

/**
 * The security service in the hippo container; util/NamingUtil registers it as "nms.security" in
 * local mode.
 */
public class SecurityRemoteImpl4Hippo extends DefaultServiceImpl {

    public SecurityRemoteImpl4Hippo() throws RemoteException {
    }

    @Override
    public String getJndiNamePrefix() {
        return "nms.security";
    }
}
