/*
 * Connects the NMS to a vendor EMS over CORBA and links it to the ESB and to daily file exports.
 * Setters supply the credentials and vendor settings; startup then initialises the ORB and root
 * POA, opens an NmsSession through a vendor class loaded by name, runs the ORB on its own thread,
 * starts a FileService save on another thread, and registers ActiveAlarmService as the ESB
 * listener for the configured command. readAllCurrentAlarms and the create*FtpDatas methods rely
 * on the state startup builds. shutdown releases the listener, the session, the POA and the ORB in
 * that order.
 */
package com.taldatia.nms.corba.constrols;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.corba.ActiveAlarmService;
import com.taldatia.nms.corba.service.AlarminfoConvert;
import com.taldatia.nms.corba.service.FileService;
import com.taldatia.nms.corba.session.NmsSession;
import com.taldatia.nms.corba.vendor.AlarmEventListener;
import com.taldatia.nms.corba.vendor.VendorCorba;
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
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.POAManagerPackage.AdapterInactive;

public class CORBAInterface extends ManagedInterface implements Runnable {
    private static Log logger = LogFactory.getLog(CORBAInterface.class);

    /**
     * ESB command name that activeAlarmService is registered under.
     */
    private String command;

    private String userName;

    private String password;

    private String jmsUrl;

    private String emsInstance;

    private String version;

    private String emsSessionFactory_I;

    private String iorFilePath;

    /**
     * Prefix for the vendor class names that connect loads by reflection.
     */
    private String emsVendor;

    /**
     * Base directory for FileService; with the vendor code appended it also becomes
     * ActiveAlarmService's path.
     */
    private String resultPath;

    /**
     * Passed unparsed as entry 3 of the argument arrays given to FileService; sleepTime fills
     * entry 4.
     */
    private String stopListen;

    private String sleepTime;

    /**
     * Current session; connect replaces it and shutdown clears it.
     */
    private NmsSession nmsSession_2;
    private ORB orb;
    private POA rootPOA;

    private FileService fs;

    private ActiveAlarmService activeAlarmService;

    /**
     * Read by the save thread each time it runs, so a change made before that thread starts still
     * applies.
     */
    private boolean toSave = true;

    /**
     * Must run before connect, which needs both orb and rootPOA; the ORB is built from the given
     * args with no extra properties.
     */
    public void initORB(String[] arg) throws Exception {
        try {
            logger.debug("============initOrb is begin=========== ");
            orb = ORB.init(arg, null);
            org.omg.CORBA.Object rootPoa = orb.resolve_initial_references("RootPOA");
            rootPOA = POAHelper.narrow(rootPoa);
            logger.debug("============rootPOA========== " + rootPOA);
            logger.debug("============initOrb is end=========== ");
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw e;
        }
    }

    public NmsSession connect(String emsName) throws Throwable {
        logger.info("NmsSession connect , connection's emsName is " + emsName);
        Properties p = new Properties();

        // An existing session is shut down first; if that fails the exception propagates and no
        // new session is made.
        if (null != nmsSession_2) {
            try {
                logger.debug("nmsSession ! =null ");
                nmsSession_2.waitAndShutdownSession();
            } catch (java.lang.Exception e) {
                logger.warn("have an exception when close nms session", e);
                throw e;
            }
        }
        nmsSession_2 = new NmsSession();
        try {
            // The new servant is activated on the root POA before the references to it are built
            // below.
            rootPOA.activate_object(nmsSession_2);
            // Keys are prefixed with emsName, for example "E1" gives "E1.userName"; Properties
            // rejects null values, so any of these fields left unset makes connect fail with a
            // NullPointerException.
            p.setProperty(emsName + ".userName", userName);
            p.setProperty(emsName + ".password", password);
            p.setProperty(emsName + ".jmsUrl", jmsUrl);
            p.setProperty(emsName + ".EmsInstance", emsInstance);
            p.setProperty(emsName + ".vendor", emsVendor);
            p.setProperty(emsName + ".Version", version);
            p.setProperty(emsName + ".EmsSessionFactory_I", emsSessionFactory_I);
            p.setProperty(emsName + ".iorFilePath", iorFilePath);
            // only the keys are logged, the values include the password
            logger.debug("Propertis 's key value  " + p.stringPropertyNames());
            // The shared converter gets this interface's DN before its log is initialised.
            AlarminfoConvert.getInstance().setEmsdn(getEmsDn());
            AlarminfoConvert.getInstance().initLog();
            logger.debug("emsdn :" + AlarminfoConvert.getInstance().getEmsdn());

            // The vendor class is found by name: emsVendor "X" loads
            // com.taldatia.nms.corba.vendor.XCorba, which needs a public no-argument
            // constructor.
            VendorCorba corba = (VendorCorba)Class.forName("com.taldatia.nms.corba.vendor." + emsVendor + "Corba").newInstance();
            EmsSessionFactory_I emsSessionFactory1 = null;

            // The vendor object turns the properties into a factory reference, which is narrowed
            // to the EMS session factory type.
            emsSessionFactory1 = EmsSessionFactory_IHelper.narrow(corba.getEMSSessionFactory(orb, p, emsName));
            EmsSession_IHolder emsSessionHolder = new EmsSession_IHolder();
            logger.debug("NmsSession_IHelper.narrow(rootPOA.servant_to_reference(nmsSession)):" + NmsSession_IHelper.narrow(rootPOA.servant_to_reference(nmsSession_2)));
            logger.debug("rootPOA servant to reference nmssession begin");
            org.omg.CORBA.Object object = rootPOA.servant_to_reference(nmsSession_2);
            logger.debug("rootPOA servant to reference nmssession end :" + object);
            logger.debug("  NmsSession_IHelper.narrow(object) start ");
            NmsSession_I nmsession_I = NmsSession_IHelper.narrow(object);
            logger.debug("  NmsSession_IHelper.narrow(object) end :" + nmsession_I);
            logger.debug("emsSessionFactory getEmsSession start ");
            // Logs in with the stored credentials, passes this side's session reference, and
            // receives the EMS session in the holder.
            emsSessionFactory1.getEmsSession(userName, password, nmsession_I, emsSessionHolder);
            logger.debug("emsSessionFactory getEmsSession end ");


            // Loaded the same way as the vendor class: emsVendor "X" gives
            // com.taldatia.nms.corba.vendor.XEventListener.
            AlarmEventListener listener = (AlarmEventListener)Class.forName("com.taldatia.nms.corba.vendor." + emsVendor + "EventListener").newInstance();
            logger.debug("AlarmEventListener listener end ");
            listener.setJmsUrl(jmsUrl);
            listener.setEmsDn(getEmsDn());
            logger.debug("nmsSession initialize  start ");
            // Hands the EMS session, the alarm listener, the POA and the ORB to the session.
            nmsSession_2.initialize(emsSessionHolder.value, null, listener, rootPOA, orb, null, true);
            logger.debug("nmsSession initialize  end ");
            // Each successful connect starts another thread running run().
            new Thread(this).start();
            logger.info("start orb");
        } catch (Throwable e) {
            logger.error("have an exception when connect corba", e);
            throw e;
        }
        logger.debug("nmsSession ======= " + nmsSession_2);
        return nmsSession_2;
    }

    /**
     * Activating the POA manager lets incoming calls be dispatched; orb.run then blocks for as
     * long as the ORB runs. Only AdapterInactive is caught, so any other runtime exception ends
     * this thread.
     */
    public void run() {
        try {
            logger.debug("rootPOA activate's before ");
            rootPOA.the_POAManager().activate();
            logger.debug("after activate");
            orb.run();
            logger.debug("after run");
        } catch (AdapterInactive e) {
            logger.error(e.getMessage(), e);
        }

    }


    public void startup() throws Throwable {
        logger.debug("command :" + command);
        logger.info("emsdn " + getEmsDn());
        try {

            // The ORB starts with no command-line arguments, and the session is keyed by this
            // interface's EMS DN.
            initORB(new String[0]);
            logger.debug("connect NmsSession by emsdn");
            final NmsSession nmsSession = connect(getEmsDn());
            logger.debug("connect NmsSession by emsdn SUCEESS");
            // Property changes on the session are passed to heartBeat.
            nmsSession.getPropertyChangeSupport().addPropertyChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    logger.debug(" method callback propertyChange");
                    logger.debug("evt oldbvalue " + evt.getOldValue() + "evt newvalue " + evt.getNewValue());
                    heartBeat(evt);
                }
            });

            logger.info("FileService method  by  nmsSession : +" + nmsSession + "resultPath:" + resultPath);
            // fs is set before the save thread starts and before any create*FtpDatas call can use
            // it.
            fs = new FileService(nmsSession, resultPath);
            logger.debug("FileService method  is SUCEESS, FileService instance is : " + fs);
            logger.debug("FileService saveResult method  by stopListen: " + stopListen + " sleepTime: " + sleepTime);
            // Entries 0 to 2 stay null; entries 3 and 4 carry stopListen and sleepTime.
            final String[] ars = new String[]{null, null, null, stopListen, sleepTime};
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    fs.saveResult(ars,getVendorCodes(),toSave);
                    logger.debug("  command [" + command + "]" + "  instance :  [" + AlarminfoConvert.getInstance().getEmsdn() + "]" + "nmsSession [" + nmsSession + "]");
                }
            };
            // The save runs on its own thread, so startup returns without waiting for it.
            new Thread(run).start();
            // Plain string concatenation: resultPath "out/" and vendor code "V" give "out/V".
            activeAlarmService = new ActiveAlarmService(nmsSession, resultPath + getVendorCodes());
            ESBHelper.getInstance().addMessageListener(command, activeAlarmService);

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw e;
        }
        logger.debug("end listener ActiobAlarmService");
    }

    @Override
    public boolean isAlive() throws Exception {

        return true;
    }

    /**
     * Before startup or after shutdown activeAlarmService is null, so the call throws a
     * NullPointerException, which is logged and rethrown. The elapsed time and list size are
     * logged on success.
     */
    @Override
    public List<Alarminformation> readAllCurrentAlarms() throws Exception {
        logger.info("reveive Jmx remote " + getEmsDn());
        TimeStamp units = new TimeStamp();
        List<Alarminformation> alarms = new ArrayList<Alarminformation>();
        try {
            alarms = activeAlarmService.jmxRemoteGetAllActiveAlarms();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw e;
        }
        units.stop();
        logger.info(getEmsDn() + " readAllCurrentAlarms cost time " + units + ",total size " + alarms.size());
        return alarms;
    }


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

    /**
     * connect copies the configuration fields set here into its properties, so all of them must be
     * set before startup.
     */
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


    public void setEmsSessionFactory_I(String emsSessionFactoryI) {
        emsSessionFactory_I = emsSessionFactoryI;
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

    /**
     * Each step has its own try, so a failure in one still lets the later ones run, and every
     * field is set to null, so calling shutdown again skips the finished steps. Removing the ESB
     * listener first stops new alarm requests from reaching a service whose session is closing.
     */
    @Override
    public void shutdown() {
        try {
            logger.debug("Begin to remove Alarm  jms Listener ");
            if(activeAlarmService!=null)
            {
                ESBHelper.getInstance().removeMessageListener(activeAlarmService);
                activeAlarmService = null;
            }
            logger.debug("End to remove Alarm jms Listener ,activeAlarmService value is :" + activeAlarmService);
        } catch (Throwable e) {
            logger.error(e.getMessage(), e);
        }
        try {
            logger.debug("Begin to  ending NmsSession");
            if (null != nmsSession_2) {
                nmsSession_2.shutdownSession();
                nmsSession_2 = null;
            }
            logger.debug("End to  ending NmsSession,NmsSession value  is :" + nmsSession_2);
        } catch (Throwable e) {
            logger.error(e.getMessage(), e);
        }
        try {
            logger.debug("Begin to  release rootPOA");
            if (rootPOA != null) {
                rootPOA._release();
                rootPOA = null;
            }
            logger.debug("End to  release rootPOA,rootPOA value is :" + rootPOA);
        } catch (Throwable e) {
            // The POA reference is dropped even when release fails.
            rootPOA = null;
            logger.error(e.getMessage(), e);
        }
        try {
            logger.info("Begin to  destroy orb");
            if (orb != null){
                orb.destroy();
                orb = null;
            }
            logger.debug("End to  destroy orb, orb value is :" + orb);
        } catch (Throwable e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * The first call on a day runs fs.save and stores the day string; later calls on the same day
     * just return the current file. All five create methods share latestSaveTime, so after one
     * save on day D, createPortFtpDatas returns getPortFile on D without saving again. fs is null
     * before startup.
     */
    @Override
    protected File createMEResourceFtpDatas() throws Exception {
        String[] args = new String[]{null, null, null, stopListen, sleepTime};
        logger.info("latestSaveTime 1:" + latestSaveTime);
        if (fileCreatedToday()) {
            logger.debug("today , no file is created ");
            fs.save(args,getVendorCodes());
            latestSaveTime = SysUtil.getDayString(new Date());
            logger.debug("latestSaveTime 2:" + latestSaveTime);
            logger.debug(" file is created  me file:" + fs.getMeFile());
        }
        logger.debug("today ,  file is already  created ,file  " + fs.getMeFile());
        return fs.getMeFile();
    }

    /**
     * Starts as null, so the first check always reports that a save is needed, because no day
     * string equals null.
     */
    private String latestSaveTime = null;

    // true when no files have been saved yet today
    private boolean fileCreatedToday() {
        return !SysUtil.getDayString(new Date()).equals(latestSaveTime);
    }

    /**
     * Same once-a-day save as createMEResourceFtpDatas, returning the equipment file.
     */
    @Override
    protected File createEquipmentsFtpDatas() throws Exception {
        String[] args = new String[]{null, null, null, stopListen, sleepTime};
        if (fileCreatedToday()) {
            logger.debug("today , no file is created ");
            fs.save(args,getVendorCodes());
            latestSaveTime = SysUtil.getDayString(new Date());
            logger.debug(" file is created  Equipments file:" + fs.getEquipmentFile());
        }
        return fs.getEquipmentFile();
    }

    /**
     * Same once-a-day save, returning fs.getPortFile().
     */
    @Override
    protected File createCTPResourceFtpDatas() throws Exception {
        String[] args = new String[]{null, null, null, stopListen, sleepTime};
        if (fileCreatedToday()) {
            logger.debug("today , no file is created ");
            fs.save(args,getVendorCodes());
            latestSaveTime = SysUtil.getDayString(new Date());
            logger.debug(" file is created  port file:" + fs.getPortFile());
        }
        return fs.getPortFile();
    }

    /**
     * Same once-a-day save, returning the equipment holder file.
     */
    @Override
    protected File createEqHoldersFtpDatas() throws Exception {
        String[] args = new String[]{null, null, null, stopListen, sleepTime};
        if (fileCreatedToday()) {
            logger.debug("today , no file is created ");
            fs.save(args,getVendorCodes());
            latestSaveTime = SysUtil.getDayString(new Date());
            logger.debug(" file is created  equipment file:" + fs.getEquipmentHolderFile());
        }
        return fs.getEquipmentHolderFile();
    }

    /**
     * Same once-a-day save, returning the port file.
     */
    @Override
    protected File createPortFtpDatas() throws Exception {
        String[] args = new String[]{null, null, null, stopListen, sleepTime};
        if (fileCreatedToday()) {
            logger.debug("today , no file is created ");
            fs.save(args,getVendorCodes());
            latestSaveTime = SysUtil.getDayString(new Date());
            logger.debug(" file is created  port file:" + fs.getPortFile());
        }
        return fs.getPortFile();
    }

    /**
     * A fresh instance has no latestSaveTime, so this logs true.
     */
    public static void main(String[] args) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, ClassNotFoundException {
        CORBAInterface inter = new CORBAInterface();
        logger.debug(inter.fileCreatedToday());

    }

    /**
     * Fixed vendor code, passed to the FileService saves and appended to resultPath for
     * ActiveAlarmService.
     */
    @Override
    public String getVendorCodes() {
        return "ZHENGYOU_MSAP";
    }

    public boolean isToSave() {
        return toSave;
    }

    public void setToSave(boolean toSave) {
        this.toSave = toSave;
    }
}
