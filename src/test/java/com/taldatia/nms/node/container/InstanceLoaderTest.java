/*
 * Builds an instance directory at test time, then lets InstanceLoader deploy it. The class is
 * compiled from source into INSTANCE-INF/classes, a jar holding greeting.txt goes into
 * INSTANCE-INF/lib, and interfaces.xml declares the bean d1. At startup the instance reads the jar
 * resource through its own class loader and publishes the text plus that loader's simple class
 * name as the system property "deployed.d1". The test polls that property.
 */
package com.taldatia.nms.node.container;

import static com.taldatia.nms.TestHosts.freePort;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taldatia.nms.node.ManagedInstance;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Deploys an instance from a directory: its class from INSTANCE-INF/classes, a resource from a jar
 * in INSTANCE-INF/lib, its beans from INSTANCE-INF/interfaces.xml.
 */
public class InstanceLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();


    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
    }

    @Test
    public void instanceIsDeployedFromItsDirectory() throws Exception {
        File base = folder.getRoot();
        // The compiled instance's startup reads the first line of greeting.txt through its own
        // class loader. It stores "line/loaderName" under "deployed." plus its DName.
        File src = new File(folder.newFolder("src"), "DeployedInstance.java");
        write(src, "package deployed;\n"
                + "public class DeployedInstance extends com.taldatia.nms.node.ManagedInstance {\n"
                + "  public boolean isAlive() { return true; }\n"
                + "  public void shutdown() { }\n"
                + "  public void startup() throws Exception {\n"
                + "    java.io.InputStream in = getClass().getClassLoader().getResourceAsStream(\"greeting.txt\");\n"
                + "    System.setProperty(\"deployed.\" + getDName(), new java.util.Scanner(in).nextLine() + \"/\" + getClass().getClassLoader().getClass().getSimpleName());\n"
                + "  }\n}\n");
        File classes = new File(base, "INSTANCE-INF/classes");
        classes.mkdirs();
        // Compiles against the test classpath plus the code location of ManagedInstance. A return
        // value of 0 from the compiler means success.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-cp", System.getProperty("java.class.path") + File.pathSeparator
                        + new File(ManagedInstance.class.getProtectionDomain().getCodeSource().getLocation().toURI()), "-d", classes.getPath(), src.getPath()));
        new File(base, "INSTANCE-INF/lib").mkdirs();
        // Puts greeting.txt only in this jar, so the resource can be found only through the
        // instance's own loader.
        JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(base, "INSTANCE-INF/lib/greeting.jar")));
        jar.putNextEntry(new JarEntry("greeting.txt"));
        jar.write("hello from the jar\n".getBytes("UTF-8"));
        jar.close();
        // Declares a JMS connection factory on an in-VM broker with persistence and JMX off, and
        // the bean d1 of the compiled class with DName "d1".
        write(new File(base, "INSTANCE-INF/interfaces.xml"), "<beans xmlns=\"http://www.springframework.org/schema/beans\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.springframework.org/schema/beans"
                + " http://www.springframework.org/schema/beans/spring-beans.xsd\">"
                + "<bean id=\"jmsConnectionFactory\" class=\"org.apache.activemq.ActiveMQConnectionFactory\">"
                + "<property name=\"brokerURL\" value=\"vm://instanceloader?broker.persistent=false&amp;broker.useJmx=false\"/></bean>"
                + "<bean id=\"d1\" class=\"deployed.DeployedInstance\"><property name=\"DName\" value=\"d1\"/></bean></beans>");
        // The class must not be on the test's own classpath; otherwise the final assertion would
        // not prove that it was loaded from the directory.
        assertNull(getClass().getClassLoader().getResource("deployed/DeployedInstance.class"));

        // A free port for the JMX HTML view, and 0 for the JMXMP port.
        System.setProperty("jmxHtmlPort", String.valueOf(freePort()));
        System.setProperty("jmxmpPort", "0");
        // The context class loader is saved and restored around startInternal, so the test thread
        // keeps its loader whatever the deploy sets.
        ClassLoader contextLoader = Thread.currentThread().getContextClassLoader();
        new InstanceLoader(new ManagedInstanceContainer(), new ModuleResourceContext(base)).startInternal();
        Thread.currentThread().setContextClassLoader(contextLoader);
        // Polls for up to 10 seconds, 200 ms apart, because the instance starts up asynchronously.
        for (int i = 0; i < 50 && System.getProperty("deployed.d1") == null; i++)
            Thread.sleep(200);
        // The expected value shows both the jar's text and the name InstanceClassLoader.
        assertEquals("hello from the jar/InstanceClassLoader", System.getProperty("deployed.d1"));
    }
}
