/*
 * Locates an EMS session factory through CORBA naming in three steps. It reads a naming-service
 * IOR from the first line of a file whose path comes from the properties, resolves a two-part
 * context under that root, then resolves a three-part name in that context to get the factory. Any
 * failure is logged and rethrown, and the reader is closed on both paths.
 */
package com.taldatia.nms.corbahuahuan.vendor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.omg.CORBA.ORB;

public class ZhengyouCorba implements VendorCorba {
    private static Log logger = LogFactory.getLog(ZhengyouCorba.class);

    @Override
    public org.omg.CORBA.Object getEMSSessionFactory(ORB orb,Properties properties,String emsName) throws Exception{
        org.omg.CORBA.Object o = null;
        BufferedReader br = null;
        try{
            // Every key is the EMS name plus a suffix, e.g. emsName "ems1" reads
            // "ems1.iorFilePath". A missing key gives null, and a null iorFilePath makes new File
            // throw NullPointerException, which is logged and rethrown.
            String userName = properties.getProperty(emsName+".userName");
            String version = properties.getProperty(emsName+".Version");
            String emsInstance = properties.getProperty(emsName+".EmsInstance");
            String emsSessionFactory_I = properties.getProperty(emsName+".EmsSessionFactory_I");
            String iorFilePath = properties.getProperty(emsName+".iorFilePath");
            logger.info("emsName["+emsName+"]" + "userName[" + userName + "] password[******] version[" + version + "] emsInstance["
                    + emsInstance + "] emsSessionFactory_I[" + emsSessionFactory_I + "]"+"iofFilePath["+iorFilePath+"]");
            //首先我们要获得一个名字服务，通过ior文件获得。

            br = new BufferedReader(new FileReader(new File(iorFilePath)));
            // Only the first line of the file is used as the stringified reference; the helper's
            // narrow throws BAD_PARAM if the object is not a NamingContextExt.
            org.omg.CosNaming.NamingContextExt ns = org.omg.CosNaming.NamingContextExtHelper.narrow(orb
                    .string_to_object(br.readLine()));
            logger.info("iorFile:" + ns);
            //第二步，通过名字服务获得北向接口的名字服务。
            org.omg.CosNaming.NameComponent[] nsName = new org.omg.CosNaming.NameComponent[2];
            nsName[0] = new org.omg.CosNaming.NameComponent("TMF_MTNM", "class");
            nsName[1] = new org.omg.CosNaming.NameComponent("Huahuan", "vendor");
            ns = org.omg.CosNaming.NamingContextExtHelper.narrow(ns.resolve(nsName));
            logger.info("nsName:" + ns);
            //第三步，通过北向接口的NamingService名字服务，得到北向接口创建者的工厂。
            org.omg.CosNaming.NameComponent[] nameOfEMSSessionFactory = new org.omg.CosNaming.NameComponent[3];
            nameOfEMSSessionFactory[0] = new org.omg.CosNaming.NameComponent("Huahuan", "EmsInstance");
            nameOfEMSSessionFactory[1] = new org.omg.CosNaming.NameComponent("2.1", "Version");
            nameOfEMSSessionFactory[2] = new org.omg.CosNaming.NameComponent("EmsSessionFactory", "EmsSessionFactory_I");
            // Building this log message runs its own resolve, so the factory name is looked up
            // twice.
            logger.info("ns.resolve(nameOfEMSSessionFactory):"
                    + ns.resolve(nameOfEMSSessionFactory));
            o = ns.resolve(nameOfEMSSessionFactory);

        }catch (Exception e){
            logger.error(e.getMessage(),e);
            throw e;
        }finally {
            // Runs on success and after the rethrow alike, so the file is closed in both cases.
            if(br != null){
                br.close();
                br = null;
            }
        }

        return o;
    }
}
