package com.taldatia.nms.node.container;

import com.taldatia.nms.util.log.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.jar.JarFile;

import javax.naming.directory.DirContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Manage the class loader and class loading delegation in Instance architecture.
 * It is responsible for loading user classes/resources file from the user deploy
 * location.
 */
public class InstanceLoader {

    private Log log = LogFactory.getLog(getClass());


    private ArrayList<String> loaderRepositories = null;


    // The container owning this loader
    private ManagedInstanceContainer container = null;


    // The class loader being managed by this loader component

    private InstanceClassLoader classLoader = null;


    // The resources associated with this loader
    private DirContext resources = null;


    public InstanceLoader(ManagedInstanceContainer container,DirContext moduleResources) {
        this.container = container;
        this.resources = moduleResources;
    }


    /**
     * process in bundle to create class loader and load class
     */
    protected void startInternal() {
        // The new loader stays the calling thread's context loader after this method returns.
        classLoader = createClassLoader();
        Thread.currentThread().setContextClassLoader(classLoader);
        try {
            // An IOException here is only logged, and startup goes on to load interfaces.xml with
            // whatever repositories were added.
            setRepositories();
        } catch (IOException e) {
            LogUtil.error(getClass(),e,e);
        }


        //Load spring xml to create interface
        File baseDir = ((ModuleResourceContext)resources).getBaseDir();
        baseDir = new File(baseDir,"INSTANCE-INF");
        File xmlFile = new File(baseDir,"interfaces.xml");
        // Only a regular file named INSTANCE-INF/interfaces.xml under the base dir is used.
        if (xmlFile.exists() && xmlFile.isDirectory() == false){
            try {
                // SpringEngine is loaded by name through the instance loader rather than
                // referenced directly, so it is resolved through that loader.
                Class aClass = classLoader.loadClass("com.taldatia.nms.node.container.SpringEngine");
                // Needs a public String constructor and a public no-argument start method.
                Object o = aClass.getConstructor(String.class).newInstance(xmlFile.toURI().toString());
                aClass.getMethod("start").invoke(o);
            } catch (Exception e) {
                LogUtil.error(getClass(),e,e);
            }

        }else{
            log.error("Failed to find interfaces.xml under folder : "+baseDir.getAbsolutePath());
        }
    }

    /**
     * Create associated classLoader
     */
    private InstanceClassLoader createClassLoader() {
        InstanceClassLoader classLoader = new InstanceClassLoader(getClass().getClassLoader(),this.resources);


        return (classLoader);
    }

    /**
     * Set the repositories for a class loader for the current instance.
     */
    private void setRepositories() throws IOException {
        // Reset on each call, so the list holds only the repositories from this run.
        loaderRepositories = new ArrayList<String>();
        // Loading the work directory
        File workDir = ((ModuleResourceContext)resources).getBaseDir();
        if (workDir == null) {
            log.info("No work dir for " + workDir);
        }

        if (log.isDebugEnabled() && workDir != null) {
            log.debug("webappLoader.deploy : " + workDir.getAbsolutePath());
        }

        classLoader.setWorkDir(workDir);


        // Setting up the class repository (/INSTANCE-INF/classes)

        String classesPath = "/INSTANCE-INF/classes";

        if (classesPath != null) {

            File classRepository = null;

            // With a base dir of /opt/inst this builds "/opt/inst" + "/" +
            // "/INSTANCE-INF/classes". File collapses the doubled separator.
            String absoluteClassesPath =
                    getRealPath(workDir.getAbsolutePath()+File.separator+classesPath);

            if (absoluteClassesPath != null) {
                classRepository = new File(absoluteClassesPath);
            } else {
                classRepository = new File(workDir, classesPath);
                if (!classRepository.mkdirs()
                        && !classRepository.isDirectory()) {
                    throw new IOException("instanceLoader.mkdirFailure");
                }

            }

            if (log.isDebugEnabled()) {
                log.debug("instancerLoader.classDeploy:"+ classesPath + classRepository.getAbsolutePath());
            }
            // The repository name ends in a slash, for example "/INSTANCE-INF/classes/".
            classLoader.addRepository(classesPath+"/", classRepository);
            loaderRepositories.add(classesPath+"/");

        }

        // Setting up the JAR repository (/INSTANCE-INF/lib)

        String libPath = "/INSTANCE-INF/lib";

        // Set before the jars are scanned.
        classLoader.setJarPath(libPath);

        if (libPath != null) {
            boolean copyJars = false;

            String absoluteLibPath =
                    getRealPath(workDir.getAbsolutePath()+ File.separator+libPath);
            File destDir = null;
            if (absoluteLibPath != null) {
                destDir = new File(absoluteLibPath);
            } else {
                copyJars = true;
                destDir = new File(workDir, libPath);
                if (!destDir.mkdirs() && !destDir.isDirectory()) {
                    throw new IOException("webappLoader.mkdirFailure");
                }
            }

            File[] libFiles = null;

            // This is null when the folder does not exist or is not a directory.
            libFiles = destDir.listFiles();

            // the lib folder may not exist
            if (libFiles != null) {
                for (File libFile : libFiles) {
                    String filename = libFile.getName();
                    // The suffix test is case-sensitive, and subfolders are not scanned.
                    if (filename.endsWith(".jar")) {


                        // A jar that cannot be opened is skipped so the rest still load.
                        try {   // add jar to jarclassloader
                            JarFile jarFile = new JarFile(libFile);
                            classLoader.addJar(filename, jarFile, libFile);
                        } catch (Exception ex) {
                            // Catch the exception if there is an empty jar file
                            // Should ignore and continue loading other jar
                            // files in the dir
                            ex.printStackTrace();
                        }
                        // The name is recorded even if opening the jar failed above.
                        loaderRepositories.add(filename);

                    }
                }
            }

        }


    }

    /**
     * Always returns a non-null absolute path; it does not check that the path exists.
     */
    private String getRealPath(String libPath) {
        return new File(libPath).getAbsolutePath();
    }
}
