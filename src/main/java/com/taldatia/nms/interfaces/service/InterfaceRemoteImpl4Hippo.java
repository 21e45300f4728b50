/*
 * Plays the same role as InterfaceRemoteImpl but on the Hippo framework's DefaultServiceImpl,
 * under the same JNDI prefix. The constructor creates an InterfaceManager and registers it with
 * the ESB. start() adds handlers from the colon-separated "handlers" property and registers an
 * FtpDataMigrationService, and stop() removes both listeners. Unlike the other variant, it loads
 * no CdcpNodeMaster, adds no CNCR handler, builds the migration service without the manager, and
 * leaves the migration field set after stop().
 */
package com.taldatia.nms.interfaces.service;

import com.taldatia.hippo.framework.service.DefaultServiceImpl;
import com.taldatia.nms.interfaces.api.InterfaceException;
import com.taldatia.nms.interfaces.api.InterfaceHandler;
import com.taldatia.nms.interfaces.api.InterfaceRemoteIFC;
import com.taldatia.nms.interfaces.mgmt.InterfaceManager;
import com.taldatia.nms.mgt.FtpDataMigrationService;
import com.taldatia.nms.sesb.ESBHelper;
import com.taldatia.nms.sesb.common.ESBMessage;
import com.taldatia.nms.valueobject.domain.Interface;
import com.taldatia.nms.valueobject.sys.Log;

import java.rmi.RemoteException;
import java.util.List;

public class InterfaceRemoteImpl4Hippo extends DefaultServiceImpl implements InterfaceRemoteIFC
{
    /**
     * Created in the constructor and used both as an ESB listener and as the holder of the
     * handlers loaded in start().
     */
    private InterfaceManager interfaceManager = null;

    /**
     * Assigned in start(). stop() checks it for null, so stopping without a start skips the
     * migration listener removal.
     */
    private FtpDataMigrationService ftpDataMigrationService = null;

    public InterfaceRemoteImpl4Hippo() throws RemoteException
    {
        interfaceManager = new InterfaceManager();
        // Registered at construction, before start() has added any handlers.
        ESBHelper.getInstance().addMessageListener(interfaceManager);
    }

    @Override
    public String getJndiNamePrefix()
    {
        return  "nms.interface";
    }

    @Override
    public void start()
    {
        // When no properties are configured, no handlers are added, but the migration service is
        // still created.
        if (getProperties() != null)
        {
            String handlers = getProperty("handlers");
            if (handlers != null)
            {
                logger.info("handlers = " + handlers);
                // Names are separated by colons. For example, "a.B:c.D" gives two names, and an
                // empty value gives one empty name that fails to load and is logged.
                String[] handlerNames = handlers.split(":");
                if (handlerNames != null)
                {
                    for (String handlerName : handlerNames)
                    {
                        logger.info(" interface handler  : " + handlerName);
                        // Loading each name in its own try keeps one bad class name from stopping
                        // the rest.
                        try
                        {
                            Class handleClass = Class.forName(handlerName);
                            Object objct = handleClass.newInstance();
                            // Objects that are not InterfaceHandler instances are created and then
                            // discarded.
                            if (objct instanceof InterfaceHandler)
                            {
                                InterfaceHandler handler = (InterfaceHandler) objct;
                                interfaceManager.addInterfaceHandler(handler);
                            }
                        }
                        catch (Exception e)
                        {
                            logger.error(e,e);
                        }
                    }
                }
            }
        }

        // Built with its no-argument constructor, so it does not receive the manager or its
        // handlers.
        ftpDataMigrationService = new FtpDataMigrationService();
        ESBHelper.getInstance().addMessageListener(ftpDataMigrationService);
    }

    @Override
    public void stop()
    {
        try
        {
            // Errors from the parent's stop are logged so that the listeners are still removed.
            super.stop();
        }
        catch (Exception e)
        {
            logger.error(e,e);
        }
        ESBHelper.getInstance().removeMessageListener(interfaceManager);
        // The field is not cleared, so a second stop() removes the same listener again.
        if (ftpDataMigrationService != null)
        {
            ESBHelper.getInstance().removeMessageListener(ftpDataMigrationService);
        }
    }

    @Override
    public List<Interface> findAllInterfaces() throws RemoteException, InterfaceException
    {
        return null;
    }

    @Override
    public List<Log> findInterfaceLogs(Integer ifc) throws RemoteException, InterfaceException
    {
        return null;
    }

    @Override
    public boolean connect(Interface ifc) throws RemoteException, InterfaceException
    {
        return false;
    }

    @Override
    public boolean isAlive(Interface ifc) throws RemoteException, InterfaceException
    {
        return false;
    }

    @Override
    public boolean disconnect(Interface ifc) throws RemoteException, InterfaceException
    {
        return false;
    }

    @Override
    public boolean synchronizeAlarms(Interface ifc) throws RemoteException, InterfaceException
    {
        return false;
    }

    @Override
    public boolean synchronizeResources(Interface ifc) throws RemoteException, InterfaceException
    {
        return false;
    }

    @Override
    public boolean sendMessage(Interface ifc, ESBMessage message) throws RemoteException, InterfaceException
    {
        return false;
    }
}
