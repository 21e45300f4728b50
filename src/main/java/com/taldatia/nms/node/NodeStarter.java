/*
 * Starts a node once Spring has set its properties, because afterPropertiesSet runs run(). In
 * "standalone" mode it launches a separate JVM that runs SpringMain with this JVM's classpath, the
 * configured JVM arguments and the config path, and echoes the child's output through ReadProcess.
 * In any other mode it calls SpringMain.main in the current thread.
 */
package com.taldatia.nms.node;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

public class NodeStarter implements InitializingBean,Runnable {
        private Log logger = LogFactory.getLog(this.getClass());

        /**
         * Only the exact value "standalone" spawns a process; the default and every other value
         * run in-process.
         */
        private String mode = "embeded";
        private String xmlPath = "interfaces.xml";
        /**
         * JVM options for the child process, split on whitespace into separate arguments.
         */
        private String arguments = "";

        public String getArguments() {
            return arguments;
        }

        public void setArguments(String arguments) {
            this.arguments = arguments;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getXmlPath() {
            return xmlPath;
        }

        public void setXmlPath(String xmlPath) {
            this.xmlPath = xmlPath;
        }

        /**
         * Exceptions from run(), such as the IllegalStateException of a failed launch, propagate
         * here and fail this bean's initialisation.
         */
        public void afterPropertiesSet() throws Exception {
            run();
        }

        public void run() {
            if (mode.equals("standalone"))
            {
                String classpath = System.getProperty("java.class.path");
                // This string is only printed; the process is started from the argument list built
                // below, so no shell parsing applies.
                String excuteStr = "java " + arguments + " -classpath " + classpath + " com.taldatia.nms.node.SpringMain " + (xmlPath == null ? "" : xmlPath);
                System.out.println("The excute cmd = " + excuteStr);
                List<String> command = new ArrayList<String>();
                command.add("java");
                String args = arguments.trim();
                if (args.length() > 0) {
                    // For example, arguments " -Xmx512m  -Dk=v" trims and splits to [-Xmx512m,
                    // -Dk=v], giving java -Xmx512m -Dk=v -classpath <cp>
                    // com.taldatia.nms.node.SpringMain interfaces.xml.
                    command.addAll(Arrays.asList(args.split("\\s+")));
                }
                command.add("-classpath");
                command.add(classpath);
                command.add("com.taldatia.nms.node.SpringMain");
                if (xmlPath != null) {
                    command.add(xmlPath);
                }
                try {
                    execute(command.toArray(new String[command.size()]));
                } catch (Exception e) {
                    throw new IllegalStateException("The node process cannot be started.", e);
                }
            }else{
                if (xmlPath != null) {
                    // SpringMain.main returns after queueing the instance starters, so this call
                    // finishes while instances boot on pool threads.
                    SpringMain.main(new String[]{xmlPath});
                }
                else
                   SpringMain.main(null);
            }
        }


        public void execute(String commandString) throws RemoteException {
            Process process = null;
            try {
                Runtime runtime = Runtime.getRuntime();
                // Runtime.exec(String) splits the command on whitespace, so an argument containing
                // spaces cannot be passed this way.
                process = runtime.exec(commandString);
                if (process == null) {
                    System.out.println("The command : " + commandString
                        + " cannot be exceute.");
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
                // Returns once the reader thread is started; it does not wait for the child or
                // check its exit status.
                Process process = Runtime.getRuntime().exec(command);
                System.out.println(process.toString());
                ReadProcess readProcess = new ReadProcess(process);
                readProcess.start();
            } catch (Exception e) {
                throw new RemoteException("The node command cannot be exceute.", e);
            }
        }

}
