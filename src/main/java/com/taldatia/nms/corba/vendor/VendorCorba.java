/*
 * Contract for looking up an EMS session factory object through an ORB.
 */
package com.taldatia.nms.corba.vendor;

import java.util.Properties;

import org.omg.CORBA.ORB;

public interface VendorCorba {
    org.omg.CORBA.Object getEMSSessionFactory(ORB orb, Properties p, String emsName) throws Exception;
}
