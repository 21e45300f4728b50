/*
 * Starts the interface service as a standalone program. main sets the NMS_JMS_BROKER_URL system
 * property from SysProperty, falling back to a built-in default, and then calls initLocalServices.
 * initLocalServices creates an InterfaceRemoteImpl, binds it with LocalServiceUtil and starts it.
 */
package com.taldatia.nms.util;

import com.taldatia.nms.db.components.service.JpaRemoteImpl4Hippo;
import com.taldatia.nms.ext.LocalServiceUtil;
import com.taldatia.nms.interfaces.service.InterfaceRemoteImpl;

import java.util.List;
import java.util.Properties;

public class ServiceStarter {
    private JpaRemoteImpl4Hippo jpaRemoteImpl = null;
    private InterfaceRemoteImpl interfaceRemote = null;
    
    /**
     * The service is bound under a name and port before start() is called. Exceptions are logged
     * and rethrown, so main fails with them.
     */
    private void initLocalServices() throws Exception {
        List l = null;
        try {
            System.out.println("*********CustomerServer**********start**************begin*********");
            // 接口服务
            interfaceRemote = new InterfaceRemoteImpl();
            LocalServiceUtil.bindService(interfaceRemote, 55332, "ifcs", new Properties());
            interfaceRemote.start();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
    
    public static void main(String[] args) throws Exception {
        // This runs before initLocalServices, so the property is already set when the services are
        // created and started.
        System.setProperty("NMS_JMS_BROKER_URL",SysProperty.getString("NMS_JMS_BROKER_URL","tcp://203.0.113.10:61616?jms.blobTransferPolicy.defaultUploadUrl=http://203.0.113.10:8080/grm/"));
        new ServiceStarter().initLocalServices() ;
    }
}
