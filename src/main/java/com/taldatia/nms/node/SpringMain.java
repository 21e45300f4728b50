/*
 * Entry point for a node: builds a NodeContext from the given config locations and starts the
 * NodeAdmin MBean server. It then walks every bean in the Spring context and hands each enabled
 * ManagedInstance to a thread pool, where InstanceStarter registers it with the shared static
 * nodeAdmin and boots it. nodeAdmin is assigned and started before any starter is queued.
 */
package com.taldatia.nms.node;

import com.taldatia.nms.util.Console;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SpringMain {
    static private Log loger = LogFactory.getLog(SpringMain.class);
    static private NodeAdmin nodeAdmin = null;

    static class InstanceStarter implements Runnable{
        private ManagedInstance ifc = null;

        public InstanceStarter(ManagedInstance ifc) {
            this.ifc = ifc;
        }

        @Override
        public void run() {
            try {
                // Registration comes first, so a failed registration, such as for a duplicate
                // DName, is logged and the instance is not booted.
                nodeAdmin.addManagedInstance(ifc);
                ifc.initAndBoot();
            } catch (Exception e) {
                loger.error(e,e);
            }
        }
    }

    @SuppressWarnings(value = {"All"})
    public static void main(String[] args) {
        System.getProperties().list(System.out);
        String configFilePath = "interfaces.xml";
        if (args != null && args.length > 0)
            configFilePath = args[0];

        // With an unbounded LinkedBlockingQueue the pool never grows past its 20 core threads, and
        // further starters wait in the queue.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(20,100,0, TimeUnit.SECONDS,new LinkedBlockingQueue());

        Console.info("Spring init with: " + configFilePath);
        // Several locations may be joined by commas, semicolons or whitespace; "a.xml;b.xml"
        // yields two locations.
        String[] locations = configFilePath.split(",|;|\\s");
        NodeContext ctx = null;
        try {
            ctx = new NodeContext(locations);
        } catch (Exception e) {
            loger.error(e.getMessage(), e);
        }
        // If the context could not be built, no instance starts, yet "Startup Finished" is still
        // logged.
        if (ctx != null) {
            //初始化并且启动接口
            nodeAdmin = new NodeAdmin(ctx);
            nodeAdmin.startMBeanServer();

            loger.info("Create Interfaces Finished");
            String[] names = ctx.getSpringApplicationContext().getBeanDefinitionNames();
            for (String name : names) {
                Object bean = ctx.getSpringApplicationContext().getBean(name);
                if (bean instanceof ManagedInstance) {
                    loger.info("Startup Interface :" + name + " ..........  ");
                    try {
                        if (!((ManagedInstance) bean).isEnable()){
                            loger.info("Interface:" + name + " is not enabled ");
                        }
                        else
                            executor.execute(new InstanceStarter((ManagedInstance) bean));
                    } catch (Exception e) {
                        loger.info("FAIL!");
                        loger.error(e.getMessage(), e);
                    }
                }
            }
        } else {
            loger.error("error Spring Application Context is null,please check you interface.xml");
        }
        loger.info("Startup Finished");
    }
}
