package com.taldatia.nms.sesb;

import java.io.FileInputStream;
import java.io.IOException;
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

    public static ESBContext initByPropertyFile() {
        logger.info("Try to init ESBContext by esb.properties");
        ESBContext context = new ESBContext();
        try {
            context.load(new FileInputStream("esb.properties"));
        } catch (IOException e) {
            // fall back to the copy on the classpath
            try {
                context.load(ESBContext.class.getClassLoader().getResourceAsStream("esb.properties"));
            } catch (Exception e1) {
                logger.error("Failed to load from esb.properties");
            }
        }
        return context;
    }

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


    public static void main(String args[]) {
        ESBHelper esbHelper = ESBHelper.getInstance();
    }

}
