/*
 * Starts and stops the main NMS service. start resolves the Spring configuration location, loads
 * the JPA persistence units and builds the Spring context once. It then runs an optional
 * initializer class, starts a daemon thread that logs memory and the ESB set every minute,
 * registers the JSSupport and SystemMgr management beans and loads region data. Failures in the
 * initializer, bean registration and region steps are each caught and logged, while failures in
 * JpaPUUtil or initSpring escape start. stop interrupts the monitor, closes the context and clears
 * the init flag, so a later start builds a fresh context.
 */
package com.taldatia.nms.service.main;

import com.taldatia.nms.common.RegionUtil;
import com.taldatia.nms.common.SpringContext;
import com.taldatia.nms.sesb.common.ESBMessageListener;
import com.taldatia.nms.util.jpa.JpaPUUtil;
import com.taldatia.nms.util.log.LogUtil;

import gxlu.afx.system.common.service.DefaultServiceImpl;

import java.io.FileNotFoundException;
import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Iterator;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class NMSMainService extends DefaultServiceImpl {
    protected final Log logger = LogFactory.getLog(getClass());
    private String name = "ngmMainService";
    private String springConfig = null;
    private Thread memoryMonitor;

    public NMSMainService() throws RemoteException {
    }

    public void start() throws Exception {
        String spring = null;
        try {
            // A failed lookup is treated the same as a missing property.
            spring = getProperty("spring");
        } catch (Exception e) {
            spring = null;
        }

        logger.info("Spring=" + spring);
        if (spring == null)
            spring = getSpringConfig();

        getLogger().info("The spring : " + spring);
        JpaPUUtil.getAllPUs();
        // Resolution order is the "spring" property, then springConfig, then appserver-spring.xml,
        // so initSpring never receives null from here.
        initSpring(spring == null ? "appserver-spring.xml" : spring);
        try {
            String dbDataInitializer = getProperty("initializer");
            if (dbDataInitializer != null) {

                // The class is only instantiated, so any work it does must happen in its public
                // no-argument constructor; a failure is logged and startup continues.
                Class.forName(dbDataInitializer).newInstance();
            }
        } catch (Exception e) {
            logger.error(e, e);
        }



        startMemoryMonitor();
        try {
            // Both beans go under the "datadomain" domain; SystemMgrClient looks up SystemMgr
            // there.
            JSSupport.bind("datadomain");
        } catch (Exception e) {
            LogUtil.error(this.getClass(),e,e);
        }
        try {
            SystemMgr.bind("datadomain");
        } catch (Exception e) {
            LogUtil.error(this.getClass(),e,e);
        }
        try {
            RegionUtil.initRegionData();
        } catch (FileNotFoundException e) {
            logger.error("region.txt not found !");
        } catch (Exception e) {
            logger.error(e, e);
        }
        logger.info("NMS Main Service Start");

    }


    /**
     * Every 60 seconds the thread logs heap figures and each entry of ESBMessageListener.esbSet at
     * error level; as a daemon thread it does not keep the JVM from exiting.
     */
    private void startMemoryMonitor() {


        Runnable r = new Runnable() {
            public void run() {
                while (true) {
                    try {
                        // Dividing by 1000000 gives truncated decimal megabytes: 268435456 bytes
                        // logs as 268M.
                        long total = Runtime.getRuntime().totalMemory() / 1000000;
                        long free = Runtime.getRuntime().freeMemory() / 1000000;
                        long max = Runtime.getRuntime().maxMemory() / 1000000;
                        logger.error("Total Memory = " + total + "M");
                        logger.error("Free Memory = " + free + "M");
                        logger.error("Max Memory = " + max + "M");
                        logger.error("**************************** ESB SET *******************************");
                        HashSet esbSet = ESBMessageListener.esbSet;
                        for (Iterator iterator = esbSet.iterator(); iterator.hasNext(); ) {
                            Object next = iterator.next();
                            logger.error(next);
                        }
                        logger.error("**************************** ESB SET *******************************");
                        Thread.sleep(60000);
                    } catch (InterruptedException e) {
                        return;
                    } catch (Exception e) {
                        logger.error(e, e);
                    }
                }
            }
        };
        memoryMonitor = new Thread(r);
        memoryMonitor.setDaemon(true);
        memoryMonitor.start();
    }

    /**
     * Binds the JMS connection factory from SpringContext's configuration into the default JNDI
     * context; any failure, including an existing binding, is only logged.
     */
    private void bindJNDIObjects() {
        try {
            Context context = new InitialContext();
            context.bind("nms.object.jmsConnectionFactory", SpringContext.getInstance().getConfiguration().getJmsConnectionFactory());
        } catch (Exception e) {
            logger.error(e, e);

        }
    }

    /**
     * init keeps the context from being built twice; it is set before construction and cleared on
     * failure or stop.
     */
    private boolean init = false;
    private ClassPathXmlApplicationContext appContext;

    /**
     * Synchronized so two callers cannot both see init as false; a call made while already
     * initialised returns without reading configLocations.
     */
    synchronized public void initSpring(String configLocations) {
        if (init)
            return;
        init = true;

        try {
            ClassPathXmlApplicationContext ctx;
            if (configLocations != null && configLocations.length() != 0) {
                // Locations are split on commas, semicolons or single whitespace characters, so
                // "a.xml;b.xml" gives two files.
                String configLocationAttrs[] = configLocations.split(",|;|\\s");
                ctx = new ClassPathXmlApplicationContext(configLocationAttrs);
            } else {
                ctx = new ClassPathXmlApplicationContext("jpaSpring.xml");
            }
            appContext = ctx;

        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e, e);
            // Clearing init lets a later call retry; the wrapped exception propagates out of
            // start.
            init = false;
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void stop() throws Exception {
        // super.stop runs first; the interrupt then ends the monitor at its next sleep.
        super.stop();
        if (memoryMonitor != null) {
            memoryMonitor.interrupt();
            memoryMonitor = null;
        }
        // This uses the same lock as initSpring, so closing and resetting cannot interleave with a
        // concurrent initialisation.
        synchronized (this) {
            if (appContext != null) {
                appContext.close();
                appContext = null;
            }
            init = false;
        }
        logger.info("NMSMain Service Stop");
    }


    public String getSpringConfig() {
        return springConfig;
    }

    public void setSpringConfig(String springConfig) {
        this.springConfig = springConfig;
    }
}
