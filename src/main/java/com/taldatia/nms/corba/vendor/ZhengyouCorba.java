/*
 * Finds an EMS session factory object through the CORBA naming service. It reads per-EMS settings
 * from the given Properties under keys prefixed by the EMS name, takes a naming context IOR from
 * the first line of a file, resolves a class/vendor context, then resolves the factory under
 * instance, version and factory-name components. Exceptions are logged and rethrown, and the
 * reader is closed in every case.
 */
package com.taldatia.nms.corba.vendor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;

public class ZhengyouCorba implements VendorCorba{

    private static Log logger = LogFactory.getLog(ZhengyouCorba.class);

    public org.omg.CORBA.Object getEMSSessionFactory(ORB orb,Properties p,String emsName) throws Exception {
        org.omg.CORBA.Object o = null ;
        BufferedReader br = null;
        try {
            // Keys are emsName plus a suffix, e.g. emsName "E1" reads "E1.userName"; userName and
            // password are only read here, and the password is masked in the log.
            String userName = p.getProperty(emsName+".userName");
            String password = p.getProperty(emsName+".password");
            String version = p.getProperty(emsName+".Version");
            String emsInstance = p.getProperty(emsName+".EmsInstance");
            String emsSessionFactory_I = p.getProperty(emsName+".EmsSessionFactory_I");
            String iorFilePath = p.getProperty(emsName+".iorFilePath");
            logger.info("emsName["+emsName+"]userName["+userName+"] password[******] version["+version+"] emsInstance["+emsInstance+"] emsSessionFactory_I["+emsSessionFactory_I+"]" +
                                "iofFilePath["+iorFilePath+"]");
                logger.info(p.stringPropertyNames());
                 // A missing iorFilePath property passes null to File, which throws
                 // NullPointerException; the catch logs and rethrows it.
                 br = new BufferedReader(new FileReader(new File(iorFilePath)));
                // Only the first line of the file is read, and it must be a stringified IOR of a
                // naming context.
                NamingContextExt ns = NamingContextExtHelper.narrow(orb.string_to_object(br.readLine()));
                logger.info("iorFile:"+ns);
                NameComponent[] nsName = new NameComponent[2];
                nsName[0] = new NameComponent("TMF_MTNM" ,"Class");
                nsName[1] = new NameComponent("Beijing zhengyou ltd.","Vendor");
                // Narrows to a NamingContextExt again so the second resolve below runs in this
                // vendor context.
                ns = NamingContextExtHelper.narrow(ns.resolve(nsName));
                logger.info("nsName:"+ns);
                NameComponent[] nameOfEMSSessionFactory = new NameComponent[3];
                nameOfEMSSessionFactory[0] = new NameComponent(emsInstance,"EmsInstance");
                nameOfEMSSessionFactory[1] = new NameComponent(version,"Version");
                nameOfEMSSessionFactory[2] = new NameComponent(emsSessionFactory_I,"EmsSessionFactory_I");
                // This resolves the name once for the log and the next line resolves it again for
                // the result.
                logger.info("ns.resolve(nameOfEMSSessionFactory):"+ns.resolve(nameOfEMSSessionFactory));
                o = ns.resolve(nameOfEMSSessionFactory);
        } catch (Exception e) {
            logger.error(e.getMessage(),e);
            // Rethrown unchanged after logging, so callers see the original exception.
            throw e;
        } finally {
            // Runs on success and on failure, closing the IOR file.
            if (br != null) {
                br.close();
                br = null;
            }
        }
        return o;
    }
}
