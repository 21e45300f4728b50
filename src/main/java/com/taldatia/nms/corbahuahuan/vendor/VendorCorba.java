/*
 * Strategy for getting an EMS session factory object from an ORB using per-EMS configuration
 * properties.
 */
package com.taldatia.nms.corbahuahuan.vendor;

import java.util.Properties;

import org.omg.CORBA.ORB;

public interface VendorCorba {
    org.omg.CORBA.Object getEMSSessionFactory(ORB orb, Properties prop, String emsName) throws Exception;
}
