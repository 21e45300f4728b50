package com.taldatia.nms.node.container;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.JarFile;

import javax.naming.directory.DirContext;

/**
 * Class loader of one deployed instance: loads from the repositories (INSTANCE-INF/classes) and
 * jars (INSTANCE-INF/lib/*.jar) InstanceLoader adds, after asking the parent loader first.
 */
public class InstanceClassLoader extends URLClassLoader {
    private DirContext resources;
    private File workDir;
    private String jarPath;

    public InstanceClassLoader(ClassLoader parent, DirContext resources) {
        super(new URL[0], parent);
        this.resources = resources;
    }

    public void setWorkDir(File workDir) {
        this.workDir = workDir;
    }

    public void setJarPath(String jarPath) {
        this.jarPath = jarPath;
    }

    public void addRepository(String name, File directory) throws MalformedURLException {
        addURL(directory.toURI().toURL());
    }

    public void addJar(String name, JarFile jarFile, File file) throws MalformedURLException {
        addURL(file.toURI().toURL());
    }
}
