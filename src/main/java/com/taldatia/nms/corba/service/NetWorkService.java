package com.taldatia.nms.corba.service;

import com.taldatia.nms.corba.constrols.CORBAInterface;
import com.taldatia.nms.corba.session.NmsSession;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.omg.CORBA.ORBPackage.InvalidName;

/**
 * The connection of RunCorba and ZhengyouCorbaTest, made from a corba.properties file: the same
 * work as corbahuahuan.service.NetWorkService, done for this package by CORBAInterface (initORB,
 * connect and the ORB thread), which loads the corba.vendor classes. The settings are read under
 * the EMS name ("<emsName>.userName", ...), and the EMS instance serves as the emsdn.
 */
public class NetWorkService {

    private final static Logger logger = Logger.getLogger(NetWorkService.class);

    private final CORBAInterface corbaInterface = new CORBAInterface();

    private Properties properties = new Properties();

    private String confPath;

    public void setConfPath(String confPath) {
        this.confPath = confPath;
    }

    public void init(String[] args) throws IOException, InvalidName {
        if (null == confPath || "".equals(confPath.trim())) {
            confPath = "conf/appserver/corba.properties";
        }
        InputStream inputStream = new FileInputStream(confPath);
        try {
            properties.load(inputStream);
        } finally {
            inputStream.close();
        }
        try {
            corbaInterface.initORB(args);
        } catch (InvalidName e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Failures are only logged; the result is then null.
     */
    public NmsSession connect(String emsName) {
        corbaInterface.setEmsDn(properties.getProperty(emsName + ".EmsInstance"));
        corbaInterface.setUserName(properties.getProperty(emsName + ".userName"));
        corbaInterface.setPassword(properties.getProperty(emsName + ".password"));
        corbaInterface.setJmsUrl(properties.getProperty(emsName + ".jmsUrl"));
        corbaInterface.setEmsInstance(properties.getProperty(emsName + ".EmsInstance"));
        corbaInterface.setEmsVendor(properties.getProperty(emsName + ".vendor"));
        corbaInterface.setVersion(properties.getProperty(emsName + ".Version"));
        corbaInterface.setEmsSessionFactory_I(properties.getProperty(emsName + ".EmsSessionFactory_I"));
        corbaInterface.setIorFilePath(properties.getProperty(emsName + ".iorFilePath"));
        try {
            return corbaInterface.connect(emsName);
        } catch (Throwable e) {
            logger.warn("have an exception when connect corba", e);
            return null;
        }
    }
}
