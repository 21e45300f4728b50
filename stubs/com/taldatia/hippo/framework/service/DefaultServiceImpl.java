/*
 * Stand-in for com.taldatia.hippo.framework.service.DefaultServiceImpl, the service base class of
 * the "hippo" framework (not available). Its surface is that of the gxlu afx DefaultServiceImpl
 * (stand-in), which it extends, plus setLogger(Logger) that util/NamingUtil calls.
 */
package com.taldatia.hippo.framework.service;

import com.taldatia.hippo.framework.logging.Logger;

public class DefaultServiceImpl extends gxlu.afx.system.common.service.DefaultServiceImpl {

    public void setLogger(Logger logger) {
        this.logger = logger;
    }
}
