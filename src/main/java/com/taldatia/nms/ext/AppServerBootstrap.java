/*
 * Starts an admin server, either inside the current JVM or as a separate java process. startup()
 * picks the mode: any letter case of "false" in standalone runs startupSameJVM, and any other
 * value runs startupAlone. startupAlone relaunches this class's main in a child JVM with domain,
 * server and configuration as arguments, and that main then calls startupSameJVM there.
 * startupSameJVM loads the Spring context, creates an MBean server named after the domain, fills
 * in the jboss home properties when they are absent, and builds a ServerManager. The streams of
 * each launched process are read by a ReadProcess thread.
 */
package com.taldatia.nms.ext;

import gxlu.afx.framework.admin.ServerManager;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class AppServerBootstrap {

    /**
     * Kept as text and compared to "false" in any letter case; the default "true" selects a
     * separate process.
     */
    private String standalone = "true";

    /**
     * Passed to ServerManager and to the child command line; when null, the three-argument
     * ServerManager constructor is used and no configuration argument is sent.
     */
    private String configuration = "conf/appserver/admin_smartodn.xml";

    private String domain = "datadomain";

    private String server = "s1";

    /**
     * Extra entries appended after the JVM's own class path when a child process is launched.
     */
    private String classpath = null;

    /**
     * Raw JVM options for the child, split on whitespace; read through getArguments so that null
     * becomes "".
     */
    private String arguments = null;
    /**
     * When set, the child gets -Djava.rmi.server.hostname with this value.
     */
    private String hostname = null;

    private Log log = LogFactory.getLog(this.getClass());

    public AppServerBootstrap() {
    }

    public String getStandalone() {
        return standalone;
    }

    public void setStandalone(String standalone) {
        this.standalone = standalone;
    }

    public String getConfiguration() {
        return configuration;
    }

    public void setConfiguration(String configuration) {
        this.configuration = configuration;
    }


    public void startup() {

        // A null standalone would fail at toLowerCase, because the second test runs whenever the
        // first is false.
        if ("false".equals(standalone) || "false".equals(standalone.toLowerCase())) {
            try {
                startupSameJVM();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startupAlone();
        }

    }

    public static void main(String args[]) {

        // Two arguments mean "domain server" and three mean "domain server conf"; any other count
        // prints usage and starts nothing.
        if (args == null || (args.length != 2 && args.length != 3)) {
            System.err.println(" arguments size should be  \"domain server conf\" or \"domain server\"");
            return;
        }

        String domain = null, server = null, conf = null;

        AppServerBootstrap bs = new AppServerBootstrap();

        if (args.length == 2) {
            domain = args[0];
            server = args[1];
        } else if (args.length == 3) {
            domain = args[0];
            server = args[1];
            conf = args[2];
        }

        bs.setServer(server);
        bs.setDomain(domain);
        // With two arguments conf is null, so the default configuration path is cleared and
        // ServerManager is built without one.
        bs.setConfiguration(conf);
        try {
            // main always starts in the same JVM, so a child launched by startupAlone does not
            // relaunch itself.
            bs.startupSameJVM();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a java command line from the current class path plus every URL of this class's
     * loader when that is a URLClassLoader, runs it, then waits 10 seconds.
     */
    private void startupAlone() {

        ClassLoader cl = this.getClass().getClassLoader();

        URL[] urls = cl instanceof URLClassLoader ? ((URLClassLoader) cl).getURLs() : null;

        String classpath = System.getProperty("java.class.path");

        if (classpath != null) {
            // Example on Unix: java.class.path "a.jar", classpath field "b.jar" and a loader URL
            // file:/x/c.jar give "a.jar:b.jar:/x/c.jar".
            classpath = this.classpath == null ? classpath : classpath + File.pathSeparatorChar + this.classpath;
            if (urls != null) {

                for (URL url : urls) {
                    File file = null;
                    try {
                        // A URL whose URI cannot be parsed is printed and skipped, and the
                        // remaining URLs are still added.
                        file = new File(url.toURI());
                        classpath = classpath + File.pathSeparator
                                + file.getAbsolutePath();
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        String home = System.getProperty("java.home");
        // Only the arguments string is split on whitespace; the class path and the other values are
        // passed as single arguments, so they may contain spaces.
        String excuteStr = "java " +
                getArguments() +
                " -classpath " +
                classpath +
                (getHostname() == null ? "" : " -Djava.rmi.server.hostname=" + getHostname()) +
                " com.taldatia.nms.ext.AppServerBootstrap " +
                domain + " " + server + " " + (configuration == null ? "" : configuration);

        System.out.println("The excute cmd = " + excuteStr);
        List<String> command = new ArrayList<String>();
        command.add("java");
        String args = getArguments().trim();
        if (args.length() > 0) {
            command.addAll(Arrays.asList(args.split("\\s+")));
        }
        command.add("-classpath");
        command.add(classpath);
        if (getHostname() != null) {
            command.add("-Djava.rmi.server.hostname=" + getHostname());
        }
        command.add("com.taldatia.nms.ext.AppServerBootstrap");
        command.add(domain);
        command.add(server);
        if (configuration != null) {
            command.add(configuration);
        }
        try {
            // The array form passes each element as one argument, so a class path containing
            // spaces stays whole.
            this.execute(command.toArray(new String[command.size()]));
            System.out.println("Starting Standalone Admin Server finished ,waiting 10 seconds");
            // Fixed pause to give the child time to come up before the caller continues.
            // A launch failure is rethrown; an interrupted sleep is swallowed.
            Thread.sleep(10000);
        }catch(RemoteException ex){
            // Only a launch failure reaches the caller, wrapped as IllegalStateException.
            throw new IllegalStateException("The admin server process cannot be started.", ex);
        }catch(Exception ex){
        }

    }

    private void startupSameJVM() throws Exception {

        // Loads the Spring beans before the MBean server and ServerManager are set up; the context
        // object is not kept.
        new ClassPathXmlApplicationContext("appserver-spring.xml");

        MBeanServer mbeanServer = MBeanServerFactory
                .createMBeanServer(domain);

        ClassLoader cl = ClassLoader.getSystemClassLoader();
        cl = Thread.currentThread().getContextClassLoader();

        try {

            // Derives jboss.home from where this class was loaded: code at /opt/app/lib/run.jar
            // gives /opt/app/lib/.., which is canonicalised to /opt/app.
            if (System.getProperty("jboss.home") == null) {
                String path = AppServerBootstrap.class.getProtectionDomain()
                        .getCodeSource().getLocation().getFile();
                File runJar = new File(path);
                File homeDir = new File(runJar.getParent(), "..");
                System.setProperty("jboss.home", homeDir.getCanonicalPath());
            }

            String home = System.getProperty("jboss.home");

            // jboss.system.home defaults to jboss.home unless it is already set.
            if (System.getProperty("jboss.system.home") == null) {
                System.setProperty("jboss.system.home", home);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // If the home directory cannot be resolved, the method returns without creating a
            // ServerManager.
            return;
        }

        // The manager is built for its side effects on the MBean server and is not stored.
        if (this.configuration != null) {
            ServerManager manager = new ServerManager(mbeanServer,
                    domain, server, configuration);
        } else {
            ServerManager manager = new ServerManager(mbeanServer, domain,
                    server);
        }

    }

    public void shutdown() {

    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }


    /**
     * Returns as soon as the process starts; a ReadProcess thread drains its streams. Errors are
     * printed and rethrown.
     */
    public void execute(String commandString) throws RemoteException {
        Process process = null;

        try {
            Runtime runtime = Runtime.getRuntime();
            process = runtime.exec(commandString);

            // Kept as a defensive check; the message is printed and the method returns normally.
            if (process == null) {
                System.out.println("The command : " + commandString + " cannot be exceute.");
                return;
            }

            System.out.println(process.toString());

            ReadProcess readProcess = new ReadProcess(process);
            readProcess.start();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RemoteException("The command : " + commandString
                + " cannot be exceute.", e);
        }
    }

    private void execute(String[] command) throws RemoteException {
        try {
            Process process = Runtime.getRuntime().exec(command);
            System.out.println(process.toString());
            ReadProcess readProcess = new ReadProcess(process);
            readProcess.start();
        } catch (Exception e) {
            throw new RemoteException("The admin server command cannot be exceute.", e);
        }
    }

    public String getClasspath() {
        return classpath;
    }

    public void setClasspath(String classpath) {
        this.classpath = classpath;
    }

    public String getArguments() {
        // Maps null to "" so that startupAlone can trim, split and concatenate without a null
        // check.
        return arguments == null ? "" : arguments;
    }

    public void setArguments(String arguments) {
        this.arguments = arguments;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }
}
