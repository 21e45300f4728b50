/*
 * Sets up a CORBA ORB and root POA from a properties file, then connects to an EMS as an NMS
 * client and runs the ORB so that callbacks can arrive. init must be called before connect, since
 * connect uses the loaded properties, orb and rootPOA. connect reads per-EMS settings, configures
 * the shared AlarminfoConvert, and loads vendor-specific session factory and event listener
 * classes by name. It then obtains an EMS session and starts a thread that executes this object's
 * run method to serve requests.
 */
package com.taldatia.nms.corbahuahuan.service;

import com.taldatia.nms.corbahuahuan.session.NmsSession;
import com.taldatia.nms.corbahuahuan.vendor.AlarmEventListener;
import com.taldatia.nms.corbahuahuan.vendor.VendorCorba;

import emsSession.EmsSession_I;
import emsSession.EmsSession_IHolder;

import emsSessionFactory.EmsSessionFactory_I;
import emsSessionFactory.EmsSessionFactory_IHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import nmsSession.NmsSession_IHelper;

import org.apache.log4j.Logger;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CosNaming.NamingContextExt;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.POAManagerPackage.AdapterInactive;

public class NetWorkService implements Runnable {

	private final static Logger logger = Logger.getLogger(NetWorkService.class);
	private NmsSession nmsSession;
	private ORB orb;
	private POA rootPOA;

	NamingContextExt ns;


	private Properties properties = new Properties();


	public void setConfPath(String confPath) {
		this.confPath = confPath;
	}

	public ORB getOrb() {
		return orb;
	}

	public POA getRootPOA() {
		return rootPOA;
	}

	private String confPath; 


	/**
	 * Loads properties from confPath, falling back to the default path when it is null or blank,
	 * and closes the stream even if loading fails.
	 */
	public void init(String[] args)  throws IOException, InvalidName{
		if(null ==confPath || "".equals(confPath.trim())){
			confPath = "conf/appserver/corba.properties";//默认配置文件
		}

		InputStream inputStream = new FileInputStream(confPath);
		try {
			properties.load(inputStream);
		} finally {
			inputStream.close();
		}

		orb = ORB.init(args, null);

		rootPOA = POAHelper.narrow(	orb.resolve_initial_references("RootPOA")	);

	
	} 


	/**
	 * Replaces any previous session: the old one is shut down first, and a failure there is only
	 * logged.
	 */
	public NmsSession connect(String emsName){
		EmsSession_I emsSession = null;
		if(nmsSession != null){
			try {
				nmsSession.waitAndShutdownSession();
			} catch (Exception e) {
				logger.warn("have an exception when close nms session",e);
			} // close current session
		}

		nmsSession = new NmsSession();
		
		try {
			rootPOA.activate_object(nmsSession);
			// Settings are keyed by the EMS name, so for emsName X the keys read are X.userName,
			// X.password, X.jmsUrl, X.EmsInstance and X.vendor.
			String userName = properties.getProperty(emsName+".userName");
			String password = properties.getProperty(emsName+".password");
			String jmsUrl = properties.getProperty(emsName+".jmsUrl");
			System.out.println("Read jmsUrl:"+jmsUrl);
			String emsInstance = properties.getProperty(emsName+".EmsInstance");
			String emsVendor = properties.getProperty(emsName+".vendor");
			AlarminfoConvert.getInstance().setEmsdn(emsInstance);
			AlarminfoConvert.getInstance().initLog();
			
			// With vendor Foo, this line loads FooCorba and a later line loads FooEventListener,
			// both from the vendor package; each needs a public no-argument constructor.
			VendorCorba corba = (VendorCorba) Class.forName("com.taldatia.nms.corbahuahuan.vendor."+emsVendor+"Corba").newInstance();
			
			EmsSessionFactory_I emsSessionFactory = EmsSessionFactory_IHelper.narrow(corba.getEMSSessionFactory(orb, properties, emsName));
			
			EmsSession_IHolder emsSessionHolder = new EmsSession_IHolder();
			System.out.println("NmsSession_IHelper.narrow(rootPOA.servant_to_reference(nmsSession)):"+NmsSession_IHelper.narrow(rootPOA.servant_to_reference(nmsSession)));
			// The session is requested with a reference to the local NmsSession servant, which the
			// EMS uses as the callback object; the holder receives the EMS session.
			emsSessionFactory.getEmsSession(userName, password, NmsSession_IHelper.narrow(rootPOA.servant_to_reference(nmsSession)), emsSessionHolder);

			// vendor-specific listener, loaded by class name
			AlarmEventListener alarmEventListener = (AlarmEventListener) Class.forName("com.taldatia.nms.corbahuahuan.vendor."+emsVendor+"EventListener").newInstance();
			alarmEventListener.setJmsUrl(jmsUrl);
			alarmEventListener.setEmsDn(emsInstance);
			nmsSession.initialize(emsSessionHolder.value, null, alarmEventListener, rootPOA,orb, null, true);
			new Thread(this).start();
			logger.info("start orb");
 
		} catch (Exception e) {
			logger.warn("have an exception when connect corba",e);
			e.printStackTrace();
		}



		return nmsSession;
	}

	/**
	 * Activating the POA manager lets the servant receive calls; orb.run then blocks this thread
	 * until the ORB shuts down.
	 */
	public void run() {
		try {
			rootPOA.the_POAManager().activate();
			logger.debug("after activate");

			orb.run();  
			logger.debug("after run");
			System.out.println("after run");
		} catch (AdapterInactive e) {
			e.printStackTrace(); 
		}
	}




}
