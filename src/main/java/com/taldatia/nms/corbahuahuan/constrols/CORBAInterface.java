/*
 * Adapts one CORBA-managed EMS to the ManagedInterface contract: it starts an ORB, opens an NMS
 * session with the vendor's EMS, saves resource files and answers active-alarm requests. startup
 * drives the sequence: initORB, then connect, then heart-beat listener registration, then a
 * background FileService.saveResult, then registration of an ActiveAlarmService on the ESB.
 * initORB must run first because connect uses orb and rootPOA. connect picks vendor classes by
 * reflection from emsVendor and starts a thread that runs the ORB. The create*FtpDatas methods
 * share latestSaveTime, so after one of them saves, the others return the existing files that day;
 * shutdown undoes what startup registered.
 */
package com.taldatia.nms.corbahuahuan.constrols;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.corbahuahuan.ActiveAlarmService;
import com.taldatia.nms.corbahuahuan.service.AlarminfoConvert;
import com.taldatia.nms.corbahuahuan.service.FileService;
import com.taldatia.nms.corbahuahuan.session.NmsSession;
import com.taldatia.nms.corbahuahuan.vendor.AlarmEventListener;
import com.taldatia.nms.corbahuahuan.vendor.VendorCorba;
import com.taldatia.nms.interfaces.adapters.ManagedInterface;
import com.taldatia.nms.sesb.ESBHelper;
import com.taldatia.nms.util.date.TimeStamp;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import emsSession.EmsSession_IHolder;

import emsSessionFactory.EmsSessionFactory_I;
import emsSessionFactory.EmsSessionFactory_IHelper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import nmsSession.NmsSession_I;
import nmsSession.NmsSession_IHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContextExt;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.POAManagerPackage.AdapterInactive;

public class CORBAInterface extends ManagedInterface implements Runnable {

    /**
     * 获取log文件实例
     */
    private static Log logger = LogFactory.getLog(CORBAInterface.class);

    /**
     * corba.properties 配置文件变量
     */
    //启动主动告警服务的command
    private String command;
    //自定公司的corba的userName
    private String userName;
    //自定公司的corba的password
    private String password;
    //自定公司的jmsUrl
    private String jmsUrl;
    //自定义的emsInstance
    private String emsInstance;
    //corba的版本号
    private String version;
    //自定公司的emsSessionFactory_I
    private String emsSessionFactory_I;
    //(存放ior文件目录)自定公司的iorFilePath
    private String iorFilePath;
    //corba的厂商名
    private String emsVendor;
    //用于存放各种类型告警文件的根目录的父目录
    private String resultPath;
    //自定义的配置项用于告知信号到底什么时候结束的自定义sleep时间
    private String stopListen;
    //自定义sleep时间
    private String sleepTime;

    /**
     * Set by initORB and used by connect and run, so connect needs initORB to have run first.
     */
    private ORB orb;
    private POA rootPOA;
    private NamingContextExt ns;
    /**
     * Created in startup and shared by the background save thread and every create*FtpDatas
     * method, so those methods need startup to have run.
     */
    private FileService fs;


    

    /**
     * Passed to FileService.saveResult by the background thread that startup starts; defaults to
     * true.
     */
    private boolean toSave = true;
    

    
    public ORB getOrb() {
		return orb;
	}


	public POA getRootPOA() {
		return rootPOA;
	}


	public String getCommand() {
		return command;
	}


	public String getUserName() {
		return userName;
	}


	public String getPassword() {
		return password;
	}


	public String getJmsUrl() {
		return jmsUrl;
	}


	public String getEmsInstance() {
		return emsInstance;
	}


	public String getEmsVendor() {
		return emsVendor;
	}


	public void setCommand(String command) {
		this.command = command;
	}


	public void setUserName(String userName) {
		this.userName = userName;
	}


	public void setPassword(String password) {
		this.password = password;
	}


	public void setJmsUrl(String jmsUrl) {
		this.jmsUrl = jmsUrl;
	}


	public void setEmsInstance(String emsInstance) {
		this.emsInstance = emsInstance;
	}


	public void setVersion(String version) {
		this.version = version;
	}


	public void setEmsSessionFactory_I(String emsSessionFactory_I) {
		this.emsSessionFactory_I = emsSessionFactory_I;
	}


	public void setIorFilePath(String iorFilePath) {
		this.iorFilePath = iorFilePath;
	}


	public void setEmsVendor(String emsVendor) {
		this.emsVendor = emsVendor;
	}


	public void setResultPath(String resultPath) {
		this.resultPath = resultPath;
	}


	public void setStopListen(String stopListen) {
		this.stopListen = stopListen;
	}


	public void setSleepTime(String sleepTime) {
		this.sleepTime = sleepTime;
	}


    public void initORB(String[] args)throws Exception {

                try {
                    logger.debug("============initOrb is begin=========== ");
                    // A null Properties argument makes ORB.init use its default configuration.
                    orb = ORB.init(args, null);
                    org.omg.CORBA.Object rootPoa = orb.resolve_initial_references("RootPOA");
                    rootPOA = POAHelper.narrow(rootPoa);
                    logger.debug("============rootPOA========== "+rootPOA);
                    logger.debug("============initOrb is end=========== ");
                }catch (Exception e){
                    logger.error(e.getMessage(),e);
                    // The error is logged and rethrown, so startup stops before connect.
                    throw  e;
                }


    }

    /**
     * Current NMS session servant, kept so the next connect can shut down the old one and shutdown
     * can reach it.
     */
    private NmsSession nmsSession_2;
    /**
     * @param emsName 命名上下文名字  目前应该只是用到emsdn属性
     */
    public NmsSession connect(String emsName) throws Throwable {
        logger.debug("NmsSession connect , connection's emsName is " + emsName);

        org.omg.CORBA.Object object;
        Properties p = new Properties();

        // close previous nms session
        if (null != nmsSession_2) {
            // If the previous session fails to shut down, the exception propagates and no new
            // session is created.
            try {
                logger.debug("nmsSession ! =null ");
                nmsSession_2.waitAndShutdownSession();
            } catch (Exception e) {
                logger.warn("have an exception when close nms session", e);
                throw e;
            }
        }
        nmsSession_2 = new NmsSession();
        try {
            // The servant is activated on the root POA so that servant_to_reference below can
            // produce its CORBA reference.
            rootPOA.activate_object(nmsSession_2);
            // 封装 corba p  对象
            p.setProperty(emsName + ".userName", this.userName);
            // Each setting is keyed with the EMS name as prefix; for emsName "A/ems" the user name
            // lands under "A/ems.userName". Properties rejects null values, so all eight settings
            // must be set before connect, and p is handed to the vendor's getEMSSessionFactory.
            p.setProperty(emsName + ".password", this.password);
            p.setProperty(emsName + ".jmsUrl", this.jmsUrl);
            p.setProperty(emsName + ".EmsInstance", this.emsInstance);
            p.setProperty(emsName + ".vendor", this.emsVendor);
            p.setProperty(emsName + ".Version", this.version);
            p.setProperty(emsName + ".EmsSessionFactory_I", this.emsSessionFactory_I);
            p.setProperty(emsName + ".iorFilePath", this.iorFilePath);
            logger.debug("Propertis 's key value  "+p);
            // The shared AlarminfoConvert takes this adapter's EMS dn; ActiveAlarmService compares
            // incoming ems.dn values against it.
            AlarminfoConvert.getInstance().setEmsdn(super.getEmsDn());
            AlarminfoConvert.getInstance().initLog();
            logger.debug(" getemsdn :"+AlarminfoConvert.getInstance().getEmsdn());
            // The class is chosen by vendor name: "Xyz" loads
            // com.taldatia.nms.corbahuahuan.vendor.XyzCorba, which needs a no-argument
            // constructor.
            VendorCorba corba = (VendorCorba) Class.forName("com.taldatia.nms.corbahuahuan.vendor." + emsVendor + "Corba").newInstance();
            // The vendor object returns the factory reference built from orb and p; narrow throws
            // BAD_PARAM when that object is of another type.
            EmsSessionFactory_I emsSessionFactory = EmsSessionFactory_IHelper.narrow(corba.getEMSSessionFactory(orb ,p,emsName));
            EmsSession_IHolder emsSessionHolder = new EmsSession_IHolder();
            logger.debug("NmsSession_IHelper.narrow(rootPOA.servant_to_reference(nmsSession)):"+NmsSession_IHelper.narrow(
                    rootPOA.servant_to_reference(nmsSession_2)));
            logger.debug("rootPOA servant to reference nmssession begin");
            // This reference to the local servant is passed to getEmsSession below as the NMS-side
            // session.
            object =   rootPOA.servant_to_reference(nmsSession_2);
            logger.debug("rootPOA servant to reference nmssession end :"+object);
            logger.debug("  NmsSession_IHelper.narrow(object) start ");
            NmsSession_I nmsession_I = NmsSession_IHelper.narrow(object);
            logger.debug("  NmsSession_IHelper.narrow(object) end :"+nmsession_I);

            logger.debug("emsSessionFactory getEmsSession start :  username :"+this.userName);
            // getEmsSession fills emsSessionHolder.value, which initialize reads below.
            emsSessionFactory.getEmsSession(this.userName, this.password, nmsession_I, emsSessionHolder);
            logger.debug("emsSessionFactory getEmsSession end ");
            //todo  AlarmEventListener 的赋值

            AlarmEventListener listener = (AlarmEventListener) Class.forName("com.taldatia.nms.corbahuahuan.vendor." +
                                                                             emsVendor +
                                                                             "EventListener").newInstance();
            logger.debug("AlarmEventListener listener end ");
            //将 jmsurl 放入  corba的AlarmEventListener
            listener.setJmsUrl(jmsUrl);
            //将 emsdn 放入  corba的AlarmEventListener
            listener.setEmsDn(super.getEmsDn());
            // initialize gets the EMS session, the vendor event listener configured with jmsUrl
            // and the EMS dn, and the ORB and POA; the listener class is named like the Corba
            // class but ends in EventListener and also needs a no-argument constructor.
            logger.debug("nmsSession initialize  start ");
            nmsSession_2.initialize(emsSessionHolder.value, null, listener, rootPOA, orb, null,true);
            logger.debug("nmsSession initialize  end ");
            //start orb
            new Thread(this).start();
            // The thread started above runs run(), which activates the POA manager and then blocks
            // in orb.run, so connect returns while the ORB keeps serving.
            logger.debug("start orb");
        } catch (Throwable e) {
            logger.error("have an exception when connect corba", e);
            // Any failure, including a vendor class that cannot be found, is logged and rethrown
            // to startup.
            throw e;
        }
        logger.debug("nmsSession ======= " + nmsSession_2);
        return nmsSession_2;
    }

    /**
     * Until the POA manager is activated, requests to servants on rootPOA are held, so activation
     * comes before orb.run; orb.run blocks until the ORB is shut down, as shutdown() does.
     */
    @Override
    public void run() {
        try {
            logger.debug("rootPOA activate's before ");
            rootPOA.the_POAManager().activate();
            logger.debug("after activate");
            orb.run();
            logger.debug("after run");
        } catch (AdapterInactive adapterInactive) {
            logger.error(adapterInactive.getMessage(), adapterInactive);
        }
    }

    /**
     * Created by startup; readAllCurrentAlarms delegates to it, so it needs startup to have
     * completed.
     */
    private ActiveAlarmService activeAlarmService;

    // kept so that shutdown() can remove the same listener
    private PropertyChangeListener heartBeatListener;

    /**
     * Errors at any step are logged and rethrown, leaving the later steps undone.
     */
    @Override
    public void startup() throws Throwable {


        logger.debug("command :"+command);
        logger.debug("emsdn "+super.getEmsDn());
        try {
            initORB(new String[]{});

            logger.debug("connect NmsSession by emsdn");
            NmsSession nmsSession = connect(super.getEmsDn());
            // Each property change event fired by the session's PropertyChangeSupport is forwarded
            // to heartBeat.
            heartBeatListener = new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    logger.debug(" method callback propertyChange");
                    logger.debug("evt oldbvalue "+evt.getOldValue()+"evt newvalue "+evt.getNewValue());
                    heartBeat(evt);
                }
            };
            nmsSession
                    .getPropertyChangeSupport().addPropertyChangeListener(heartBeatListener);
            logger.debug("FileService method  by  nmsSession : +"+nmsSession+"resultPath:"+resultPath);

            fs = new FileService(nmsSession, resultPath);

            logger.debug("FileService method  is SUCEESS, FileService instance is : "+fs);

            logger.debug("FileService saveResult method  by stopListen: "+ stopListen+" sleepTime: "+ sleepTime);
            // The first three slots stay null; slot 3 holds stopListen and slot 4 holds sleepTime,
            // the same layout the create*FtpDatas methods build.
            final String[] ars = new String[]{null, null, null, stopListen, sleepTime};
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    fs.saveResult(ars,getVendorCodes(),toSave);
                }
            };
            // saveResult runs on its own thread, so startup can go on to register the alarm
            // listener without waiting for it.
            new Thread(run).start();

            logger.debug("begin listener ActiveAlarmService");
            logger.debug(" param1 : command [" + command + "]");
            logger.debug(" AlarmInfomation instance :  [" + AlarminfoConvert.getInstance().getEmsdn() + "]");
            logger.debug(" param3 : nmsSession [" + nmsSession + "]");
            // The save path is resultPath with the vendor code appended directly, e.g. "/data/"
            // gives "/data/HUAHUAN_MSAP".
            activeAlarmService = new ActiveAlarmService(nmsSession,resultPath+getVendorCodes());
            ESBHelper.getInstance().addMessageListener(command, activeAlarmService);

        } catch (Throwable e) {
            logger.error(e.getMessage(),e);
            throw  e;
        }
        logger.debug("end listener ActiobAlarmService");


    }
    @Override
    protected File createMEResourceFtpDatas() throws Exception {
        String[] args= new String[5];
        args[3] = stopListen ;
        args[4] = sleepTime;
        logger.debug("latestSaveTime 1:"+latestSaveTime);
        // On the first call of a day, fs.save regenerates the files and latestSaveTime records the
        // day; later calls that day skip the save and return the file from the last save.
        if(fileCreatedToday()){
            logger.debug("today , no file is created ");
            fs.save(args, getVendorCodes());
            latestSaveTime = SysUtil.getDayString(new Date());
            logger.debug("latestSaveTime 2:"+latestSaveTime);
            logger.debug(" file is created  me file:"+fs.getMeFile());
        }

        logger.debug("today ,  file is already  created ,file  "+fs.getMeFile());
       return fs.getMeFile();
    }
    /**
     * Day of the last save as given by SysUtil.getDayString; null until the first save.
     */
    private String latestSaveTime = null;
    /**
     * Returns true when no save has been recorded for the current day; while latestSaveTime is
     * null the equals is false, so the first call always returns true.
     */
    private boolean fileCreatedToday(){
         return  !SysUtil.getDayString(new Date()).equals(latestSaveTime);
    }

    @Override
    protected File createEquipmentsFtpDatas() throws Exception {
        String[] args= new String[5];
        args[3] = stopListen ;
        args[4] = sleepTime;
        // Same daily gate: if the ME file is requested at 09:00 and this file at 10:00 the same
        // day, only the first call runs fs.save.
        if(fileCreatedToday()){
            logger.debug("today , no file is created ");
            fs.save(args, getVendorCodes());
            latestSaveTime = SysUtil.getDayString(new Date());
            logger.debug(" file is created  Equipments file:"+fs.getEquipmentFile());
        }


        return fs.getEquipmentFile();
    }

    @Override
    protected File createCTPResourceFtpDatas() throws Exception {
        String[] args= new String[5];
        args[3] = stopListen ;
        args[4] = sleepTime;

        if(fileCreatedToday()){
            logger.debug("today , no file is created ");
            fs.save(args, getVendorCodes());
            latestSaveTime = SysUtil.getDayString(new Date());
            logger.debug(" file is created  port file:"+fs.getPortFile());
        }
        // Returns the same port file as createPortFtpDatas.
        return fs.getPortFile();
    }

    @Override
    protected File createEqHoldersFtpDatas() throws Exception {
        String[] args= new String[5];
        args[3] = stopListen ;
        args[4] = sleepTime;
        // A save here also satisfies the other file methods for the rest of the day.
        if(fileCreatedToday()){
            logger.debug("today , no file is created ");
            fs.save(args, getVendorCodes());
            latestSaveTime = SysUtil.getDayString(new Date());
            logger.debug(" file is created  equipment file:"+fs.getEquipmentHolderFile());
        }

        return fs.getEquipmentHolderFile();

    }
    @Override
    protected File createPortFtpDatas() throws Exception {
        String[] args= new String[5];
        args[3] = stopListen ;
        args[4] = sleepTime;

        if(fileCreatedToday()){
            logger.debug("today , no file is created ");
            fs.save(args, getVendorCodes());
            latestSaveTime = SysUtil.getDayString(new Date());
            logger.debug(" file is created  port file:"+fs.getPortFile());
        }
        return fs.getPortFile();
    }

    @Override
    public boolean isAlive() throws Exception {
        return false;
    }


    @Override
    public List<Alarminformation> readAllCurrentAlarms() throws Exception {
        logger.info("reveive Jmx remote "+getEmsDn());
        TimeStamp ts = new TimeStamp();
        List<Alarminformation> alarms = new ArrayList<Alarminformation>();
        // Exceptions from the collection are logged and rethrown, unlike the ESB path, which
        // replies with null.
        try {
            alarms =activeAlarmService.jmxRemoteGetAllActiveAlarms();

        } catch (Exception e) {
            logger.error(e.getMessage(),e);
            throw e;
        }
        // The time logged covers the collection across all managed elements.
        ts.stop();
        logger.info(super.getEmsDn()+" readAllCurrentAlarms cost time "+ts+",total size "+alarms.size());
        return alarms;
    }
    @Override
    public void shutdown() {
    	
        logger.debug("removing  propertyChangeListenr");
        // Removes the listener instance startup added; nmsSession_2 is read here, so connect must
        // have run.
        nmsSession_2.getPropertyChangeSupport().removePropertyChangeListener(heartBeatListener);
        if (activeAlarmService != null) {
            ESBHelper.getInstance().removeMessageListener(activeAlarmService);
        }
        try {
            // A failing session shutdown is only logged, so the ORB is still shut down below.
            nmsSession_2.shutdownSession();
        } catch (Exception e) {
            logger.warn("have an exception when close nms session", e);
        }
        if (orb != null) {
            // shutdown(false) returns without waiting for requests to finish, and it makes the
            // orb.run call in run() return.
            orb.shutdown(false);
        }
    }

    public static void main(String[] args) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, ClassNotFoundException {


        Object impl = null;
        Object[] object = new Object[]{"<username>", "<password>", "tcp://127.0.0.1:61616","Zhengyou/demoems","Zhengyou","2.1","Zhengyou/demoems","/root/corbatest/ns-3216.ior"};
        for(Object str :object){
            logger.debug(str.toString());
        }
        Class<?>[] cla = new Class<?>[]{String.class, String.class, String.class,String.class,String.class,String.class,String.class, String.class};

        // The constructor is looked up by eight String parameter types, matching the eight values
        // in object one for one; a wrong count or type raises NoSuchMethodException or
        // IllegalArgumentException.
        impl = Class.forName("com.taldatia.nms.corba.constrols.NetWorkService").getConstructor(cla).newInstance(object);

    }


	/**
	 * This vendor code is passed to FileService and appended to resultPath for the alarm-file
	 * directory.
	 */
	@Override
	public String getVendorCodes() {
		return "HUAHUAN_MSAP";
	}


	public boolean isToSave() {
		return toSave;
	}


	public void setToSave(boolean toSave) {
		this.toSave = toSave;
	}

}
