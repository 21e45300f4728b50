/*
 * Builds a NodeContext from a Spring XML file, starts the MBean server through a NodeAdmin, then
 * hands every enabled ManagedInstance bean to a thread pool. There, InstanceStarter registers each
 * instance with that NodeAdmin and boots it.
 */
package com.taldatia.nms.node.container;

import com.taldatia.nms.node.ManagedInstance;
import com.taldatia.nms.node.NodeAdmin;
import com.taldatia.nms.node.NodeContext;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.support.FileSystemXmlApplicationContext;

/**
 * Loads the given spring file and starts the enabled managed instances defined in it.
 */
public class SpringEngine {
    private static Log loger = LogFactory.getLog(SpringEngine.class);
    /**
     * Static so InstanceStarter can reach it; start assigns it before any starter is submitted,
     * and a later start replaces it.
     */
    private static NodeAdmin nodeAdmin = null;
    private String fileLoction = null;


    public SpringEngine(String fileLoction) {
        this.fileLoction = fileLoction;
    }

    public void start() {

        // Dumps all system properties to standard output.
        System.getProperties().list(System.out);
        /**
         * used to init or create interface instances
         */
        ThreadPoolExecutor executor = new ThreadPoolExecutor(20, 100, 0, TimeUnit.SECONDS, new LinkedBlockingQueue());

        NodeContext ctx = null;
        try {
            // A failure building the Spring context is logged and leaves ctx null, which skips all
            // instance startup.
            ctx = new NodeContext(new FileSystemXmlApplicationContext(fileLoction));
        } catch (Exception e) {
            loger.error(e.getMessage(), e);
        }

        if (ctx != null) {
            nodeAdmin = new NodeAdmin(ctx);
            nodeAdmin.startMBeanServer();
            loger.info("Create Interfaces Finished");

            String[] names = ctx.getSpringApplicationContext().getBeanDefinitionNames();
            for (String name : names) {
                Object bean = ctx.getSpringApplicationContext().getBean(name);
                if (bean instanceof ManagedInstance) {
                    loger.info("Startup Interface :" + name + " ..........  ");
                    try {
                        if (!((ManagedInstance) bean).isEnable()) {
                            loger.info("Interface:" + name + " is not enabled ");
                            continue;
                        }

                        // Boot runs asynchronously, so this catch sees only isEnable or submission
                        // failures.
                        executor.execute(new InstanceStarter(((ManagedInstance) bean)));

                    } catch (Exception e) {
                        loger.info("FAIL!");
                        loger.error(e.getMessage(), e);
                    }
                }
            }

        } else {
            loger.error("error Spring Application Context is null,please check you interface.xml");
        }
        // Blocks new submissions but lets queued starters finish; start does not wait, so Startup
        // Finished can be logged before any instance has booted.
        executor.shutdown();

        loger.info("Startup Finished");

    }

    /**
     * Registers the instance with the shared NodeAdmin before calling initAndBoot, and logs an
     * exception from either step.
     */
    static class InstanceStarter implements Runnable {
        private ManagedInstance ifc = null;

        public InstanceStarter(ManagedInstance ifc) {
            this.ifc = ifc;
        }

        public void run() {
            try {
                nodeAdmin.addManagedInstance(ifc);
                ifc.initAndBoot();
            } catch (Exception e) {
                loger.error(e, e);
            }
        }
    }
}
