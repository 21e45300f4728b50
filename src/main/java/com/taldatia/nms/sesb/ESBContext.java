/*
 * Holds ESB configuration as a process-wide Properties singleton, loaded lazily from an
 * esb.properties file in the working directory or else from the classpath. When built through
 * initBySpring instead, Spring fills it via setProperties, which stores every key in upper case so
 * lookups with the ESBConstants names match. ESBHelper reads its broker URL and connection factory
 * class from here.
 */
package com.taldatia.nms.sesb;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class ESBContext extends Properties implements ApplicationContextAware {
    private static Log logger = LogFactory.getLog(ESBContext.class);
    private ApplicationContext applicationContext = null;
    private static ESBContext context = null;

    private ESBContext() {

    }

    /**
     * Builds the context on first use; later calls return the same instance, including one
     * installed earlier by initBySpring.
     */
    public synchronized static ESBContext getESBContext() {
        if (context == null) {
            context = initByPropertyFile();
        }
        if (context != null)
            return context;
        else {
            logger.error("ESBContext is not initialized correctly, and with empty contents");
            context = new ESBContext();
            return context;
        }
    }

    public static ESBContext initBySpring() {
        context = new ESBContext();
        return context;
    }

    /**
     * Returns a new context without registering it as the singleton; only getESBContext stores it.
     * If neither the file nor the classpath copy can be read, the error is logged and the context
     * comes back empty.
     */
    public static ESBContext initByPropertyFile() {
        logger.info("Try to init ESBContext by esb.properties");
        ESBContext context = new ESBContext();
        try {
            loadFromFile(context, "esb.properties");
        } catch (IOException e) {
            // fall back to the copy on the classpath
            try {
                InputStream in = ESBContext.class.getClassLoader().getResourceAsStream("esb.properties");
                try {
                    context.load(in);
                } finally {
                    if (in != null)
                        in.close();
                }
            } catch (Exception e1) {
                logger.error("Failed to load from esb.properties");
            }
        }
        return context;
    }

    private static void loadFromFile(Properties props, String fileName) throws IOException {
        FileInputStream in = new FileInputStream(fileName);
        try {
            props.load(in);
        } finally {
            in.close();
        }
    }

    /**
     * Copies each entry with its key upper-cased, so jms_url given in Spring becomes JMS_URL.
     */
    public void setProperties(Properties pro) {
        logger.info("ESB setProperties:");
        if (pro != null) {
            Enumeration keys = pro.keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                Object value = pro.getProperty(key.toString());
                logger.info(key + " = " + value);
                setProperty(key.toString().toUpperCase(), value.toString());
            }
        }
        logger.info("____________________________________________END__________________________________________________");
    }

    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }


    /**
     * Builds the ESBHelper singleton, which reads this context when SpringContext offers no JMS
     * support.
     */
    public static void main(String args[]) {
        ESBHelper esbHelper = ESBHelper.getInstance();
    }

}
