/*
 * Runs the same start-up sequence as NMSMainService, without the region data step, after first
 * creating an RMI registry on port 3099. Its monitor thread logs the active thread count and heap
 * each minute. Each cycle it also starts a separate thread that reads the Ems with id 1 through
 * JpaClient, and it logs how many lines lsof prints for the process id stored in admin.id. stop
 * interrupts the monitor, closes the Spring context and clears init so a later start can rebuild
 * it.
 */
package com.taldatia.nms.service.main;

import com.taldatia.hippo.framework.service.DefaultServiceImpl;
import com.taldatia.nms.common.SpringContext;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.util.jpa.JpaPUUtil;
import com.taldatia.nms.util.log.LogUtil;
import com.taldatia.nms.valueobject.sys.Ems;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class NMSMainService4Hippo extends DefaultServiceImpl {
    protected final Log logger = LogFactory.getLog(getClass());
    private String name = "ngmMainService";
    private String springConfig = null;

    public NMSMainService4Hippo() throws RemoteException {
    }

    public void start() throws Exception {
        // createRegistry throws if a registry is already exported on this port in the JVM, which
        // ends start before Spring is initialised.
        LocateRegistry.createRegistry(3099);
        logger.info("start rmi registry on 3099");
        String spring = null;
        try {
            spring = getProperty("spring");
        } catch (Exception e) {
            spring = null;
        }

        logger.info("Spring=" + spring);
        if (spring == null)
            spring = getSpringConfig();

        getLogger().info("The spring : " + spring);
        JpaPUUtil.getAllPUs();
        // Resolution order is the "spring" property, then springConfig, then appserver-spring.xml.
        initSpring(spring == null ? "appserver-spring.xml" : spring);
        try {
            String dbDataInitializer = getProperty("initializer");
            if (dbDataInitializer != null) {

                // The class is only instantiated, so its work must happen in its constructor;
                // failures are logged and startup continues.
                Class.forName(dbDataInitializer).newInstance();
            }
        } catch (Exception e) {
            logger.error(e, e);
        }


        startMemoryMonitor();
        try {
            JSSupport.bind("datadomain");
        } catch (Exception e) {
            LogUtil.error(this.getClass(),e,e);
        }
        try {
            SystemMgr.bind("datadomain");
        } catch (Exception e) {
            LogUtil.error(this.getClass(),e,e);
        }
        logger.info("NMS Main Service Start");

    }

    /**
     * Runs cmd through sh -c so pipes work, and returns stdout as "-" followed by each line plus a
     * newline: output "42" becomes "-42\n", and no output gives "-". If the process cannot be
     * started, the result is null; stderr is not read.
     */
    private String exec(String cmd) {
        Process process = null;
        BufferedReader br = null;
        String line = null;
        try
        {
            process = Runtime.getRuntime().exec(new String[]{"sh", "-c", cmd});
            br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            line = "-";
            String s = null;
            while ((s = br.readLine()) != null) {
                line = line + s + "\n";
            }
        } catch (IOException e) {
            logger.error(e,e);
        }
        // destroy runs once stdout has reached end of stream, releasing the process.
        if (process != null)
            process.destroy();
        return line;
    }

    private void startMemoryMonitor() {


        Runnable r = new Runnable() {
            public void run() {
                // An interrupt that lands between sleeps is caught by this check; one that lands
                // during sleep ends the thread through the catch.
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        long total = Runtime.getRuntime().totalMemory() / 1000000;
                        long free = Runtime.getRuntime().freeMemory() / 1000000;
                        long max = Runtime.getRuntime().maxMemory() / 1000000;
                        int threadCount = Thread.activeCount();
                        logger.error("active Thread Count = " + threadCount);
                        logger.error("Total Memory = " + total + "M");
                        logger.error("Free Memory = " + free + "M");
                        logger.error("Max Memory = " + max + "M");
                        // The sleep comes first in each cycle, so the first database probe and
                        // lsof count happen a minute after start.
                        Thread.sleep(60000);
                        // The probe runs on its own thread each cycle, so a stalled database call
                        // does not block the monitor loop.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                logger.error("Thread is ok");
                                try {
                                    Object ems = JpaClient.getInstance().findObjectById(Ems.class,(long) 1);
                                    logger.error("JpaClient="+ems);

                                } catch (Throwable e) {
                                    logger.error(e,e);
                                }

                            }
                        }).start();
                        try {
                            // admin.id is read relative to the working directory and trimmed to
                            // form the process id; if it cannot be read, the IOException is
                            // swallowed and this cycle skips the lsof count.
                            String adminId = FileUtils.readFileToString(new File("admin.id"));
                            // wc -l counts lsof output lines, including its header line, and the
                            // logged value carries exec's leading "-".
                            String s = exec("lsof -p "+adminId.trim()+" | wc -l");
                            logger.error("lsof = "+s );
                        } catch (IOException e) {
                        }
                    } catch (InterruptedException e) {
                        return;
                    } catch (Throwable e) {
                        logger.error(e, e);
                    }
                }
            }
        };
        memoryMonitor = new Thread(r);
        // No setDaemon call is made, so the thread takes its daemon status from the thread running
        // start.
        memoryMonitor.start();
    }

    private void bindJNDIObjects() {
        try {
            Context context = new InitialContext();
            context.bind("nms.object.jmsConnectionFactory", SpringContext.getInstance().getConfiguration().getJmsConnectionFactory());
        } catch (Exception e) {
            logger.error(e, e);

        }
    }

    private boolean init = false;
    private ClassPathXmlApplicationContext appContext;
    private Thread memoryMonitor;

    /**
     * Synchronized with init as a guard, so repeated or concurrent calls build at most one context
     * until stop or a failure clears init.
     */
    synchronized public void initSpring(String configLocations) {
        if (init)
            return;
        init = true;

        try {
            ClassPathXmlApplicationContext ctx;
            if (configLocations != null && configLocations.length() != 0) {
                String configLocationAttrs[] = configLocations.split(",|;|\\s");
                if(configLocationAttrs!=null){
                    for (String configLocationAttr : configLocationAttrs) {
                        // getResource returns null for a file not on the classpath, so a missing
                        // file logs "null" before context construction fails.
                        logger.info("******************[SPRING] file = "+ getClass().getClassLoader().getResource(configLocationAttr) +"     ********************");
                    }
                }
                ctx = new ClassPathXmlApplicationContext(configLocationAttrs);
            } else {
                logger.info("******************[SPRING] file = "+ getClass().getClassLoader().getResource("jpaSpring.xml") +"     ********************");
                ctx = new ClassPathXmlApplicationContext("jpaSpring.xml");
            }
            appContext = ctx;

        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e, e);
            // Clearing init lets a later call retry; the wrapped exception escapes start.
            init = false;
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void stop() throws Exception {
        super.stop();
        if (memoryMonitor != null) {
            memoryMonitor.interrupt();
            memoryMonitor = null;
        }
        synchronized (this) {
            if (appContext != null) {
                appContext.close();
                appContext = null;
            }
            // Resetting init inside the lock lets the next start build a new context.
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

    public static void main(String[] args) throws RemoteException, NamingException {
    }
}
