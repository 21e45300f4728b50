/*
 * Starts an NMSMainService configured with an empty Properties object; start's exceptions
 * propagate to the caller.
 */
package com.taldatia.nms.util;

import com.taldatia.nms.service.main.NMSMainService;

import java.util.Properties;

public class ServerEnv {
    
    public static void initServiceEnv() throws Exception{
        NMSMainService service = new NMSMainService();
        Properties p = new Properties();
        service.setProperties(p);
        service.start() ;
    }
}
