/*
 * Starts the interface process. It loads Spring XML files from the classpath, takes the
 * InterfaceAdmin from the shared configuration and starts its MBean server. Every enabled
 * ManagedInterface bean is then handed to a thread pool. Each InterfaceStarter calls initAndBoot
 * and only afterwards registers the interface with the admin, so an interface whose boot throws is
 * logged and never added. The static admin field is assigned in main before any starter is
 * submitted.
 */
package com.taldatia.nms.interfaces.adapters;

import com.taldatia.nms.common.Configuration;
import com.taldatia.nms.common.InterfaceConfiguration;
import com.taldatia.nms.common.SpringContext;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class SpringMain {
    private static Log loger = LogFactory.getLog(SpringMain.class);
    private static InterfaceAdmin interfaceAdmin = null;

    static class InterfaceStarter implements Runnable {
        private ManagedInterface ifc = null;
        public InterfaceStarter(ManagedInterface ifc) {
            this.ifc = ifc;
        }



        public void run() {
            try {

                ifc.initAndBoot();
                interfaceAdmin.addManagedInterface(ifc);
            } catch (Exception e) {
                loger.error(e,e);
            }
        }
    }

    public static void main(String[] args) {
        System.getProperties().list(System.out);


        String configFilePath = "interfaces.xml";
        if(args!=null && args.length>0)
        {
            configFilePath = args[0];
        }


        // Because the queue is unbounded, the pool never grows past its 20 core threads, and
        // further starters wait in the queue.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(20,100,0,TimeUnit.SECONDS,new LinkedBlockingQueue<Runnable>());

        loger.info("Spring Main init! "+configFilePath);

        // Splits on commas, semicolons or single whitespace characters, so "a.xml;b.xml" loads two
        // files.
        String[] locations = configFilePath.split(",|;|\\s");
        ApplicationContext ctx = null;
        try {
            ctx = new ClassPathXmlApplicationContext(locations);
        } catch (Exception e) {
            loger.error(e.getMessage(), e);
        }
        // If the context failed to load, the error has already been logged and no interface is
        // started.
        if (ctx != null) {
            Configuration configuration = SpringContext.getInstance().getConfiguration();
            interfaceAdmin =((InterfaceConfiguration)configuration).getInterfaceAdmin();
             interfaceAdmin.setContext(ctx);
             interfaceAdmin.startMBeanServer();
            loger.info("Create Interfaces Finished");
            String[] names = ctx.getBeanDefinitionNames();
            for (String name : names) {
                Object bean = ctx.getBean(name);
                if(bean instanceof ManagedInterface) {
                    loger.info("Startup Interface :" + name + " ..........  ");
                        try {
                            // The enable check and the submission share one try block, so a
                            // failure for one bean is logged and the loop moves on to the next
                            // bean.
                            if (!((ManagedInterface) bean).isEnable()) {
                                loger.info("Interface:" + name + " is not enabled ");
                            }
                            else {
                                executor.execute(new InterfaceStarter((ManagedInterface) bean));
                            }
                        } catch (Exception e) {
                            loger.info("FAIL!");
                            loger.error(e.getMessage(),e);
                        }
                }
            }
        } else {
            loger.error("error Spring Application Context is null,please check you interface.xml");
        }

        // main returns right after submitting the starters; the pool's non-daemon worker threads
        // keep the JVM running.
        loger.info("Startup Finished");

    }
}
