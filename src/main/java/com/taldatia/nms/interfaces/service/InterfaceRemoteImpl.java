/*
 * Makes the interface service available under the JNDI prefix "nms.interface" and hooks an
 * InterfaceManager and an FtpDataMigrationService into the ESB as message listeners. The
 * constructor builds the manager, registers it with the ESB and loads CdcpNodeMaster by
 * reflection. start() then adds the handler classes named in the colon-separated "handlers"
 * property, adds a CNCRInterfaceHandler and creates the migration service around the same manager.
 * stop() removes both listeners again, so calls are expected in the order constructor, start,
 * stop.
 */
package com.taldatia.nms.interfaces.service;

import com.taldatia.nms.interfaces.api.InterfaceException;
import com.taldatia.nms.interfaces.api.InterfaceHandler;
import com.taldatia.nms.interfaces.api.InterfaceRemoteIFC;
import com.taldatia.nms.interfaces.mgmt.InterfaceManager;
import com.taldatia.nms.mgt.FtpDataMigrationService;
import com.taldatia.nms.mgt.cncr.CNCRInterfaceHandler;
import com.taldatia.nms.sesb.ESBHelper;
import com.taldatia.nms.sesb.common.ESBMessage;
import com.taldatia.nms.valueobject.domain.Interface;
import com.taldatia.nms.valueobject.sys.Log;

import gxlu.afx.system.common.service.DefaultServiceImpl;

import java.rmi.RemoteException;
import java.util.List;

public class InterfaceRemoteImpl extends DefaultServiceImpl implements InterfaceRemoteIFC
{
    /**
     * Created once in the constructor and shared by the ESB listener registration, the handlers
     * added in start() and the migration service built from it.
     */
    private InterfaceManager interfaceManager = null;

    /**
     * Stays null until start() runs and is set back to null by stop(), so stop() only deregisters
     * it after a start().
     */
    private FtpDataMigrationService ftpDataMigrationService = null;

    public InterfaceRemoteImpl() throws RemoteException
    {
        interfaceManager = new InterfaceManager();
        // The manager is registered here rather than in start(), so it can receive ESB messages
        // before any handlers have been added.
        ESBHelper.getInstance().addMessageListener(interfaceManager);
        try
        {
            // The class is loaded by name, so this class has no compile-time reference to
            // CdcpNodeMaster; newInstance runs its no-argument constructor and the object is not
            // kept.
            Class clazz = Class.forName("com.taldatia.cdcp.server.CdcpNodeMaster");
            Object obj = clazz.newInstance();
            logger.info("CdcpNodeMaster started");
        }
        catch (Throwable e)
        {
            // Throwable is caught, so a missing class or an error thrown by its constructor is
            // logged and construction of this service still completes.
            logger.error(e,e);
            logger.info("CdcpNodeMaster started");
        }
    }

    @Override
    public String getJndiNamePrefix()
    {
        return  "nms.interface";
    }

    public void start()
    {
        // With no properties the reflective loading is skipped, but the CNCR handler and the
        // migration service below are still set up.
        if (getProperties() != null)
        {
            String handlers = getProperty("handlers");
            if (handlers != null)
            {
                logger.info("handlers = " + handlers);
                // For example, "a.B:c.D" yields the two class names "a.B" and "c.D", while an
                // empty property yields one empty name, which fails in Class.forName and is
                // logged.
                String[] handlerNames = handlers.split(":");
                if (handlerNames != null)
                {
                    for (String handlerName : handlerNames)
                    {
                        logger.info(" interface handler  : " + handlerName);
                        // Each name gets its own try, so one class that is missing or cannot be
                        // built does not stop the remaining names from loading.
                        try
                        {
                            Class handleClass = Class.forName(handlerName);
                            Object objct = handleClass.newInstance();
                            // A class that loads but is not an InterfaceHandler is still
                            // instantiated and then dropped without a log entry.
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
        // Added after every configured handler, whether or not the "handlers" property was set.
        interfaceManager.addInterfaceHandler(new CNCRInterfaceHandler());
        // Built with the same manager that now holds all the handlers added above.
        ftpDataMigrationService = new FtpDataMigrationService(interfaceManager);
        ESBHelper.getInstance().addMessageListener(ftpDataMigrationService);

        logger.info("interface impl started");
    }

    @Override
    public void stop()
    {
        try
        {
            // A failure in the parent's stop is only logged, so the listener removal below still
            // runs.
            super.stop();
        }
        catch (Exception e)
        {
            logger.error(e,e);
        }
        ESBHelper.getInstance().removeMessageListener(interfaceManager);
        if (ftpDataMigrationService != null)
        {
            ESBHelper.getInstance().removeMessageListener(ftpDataMigrationService);
            ftpDataMigrationService = null;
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
