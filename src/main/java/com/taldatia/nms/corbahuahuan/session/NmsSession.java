/*
 * Acts as the manager-side CORBA session object for an EMS. It hands out narrowed manager
 * references fetched through the EMS session, receives structured events pushed by the EMS event
 * channel, and passes lifecycle callbacks to an NmsSessionListener. initialize must run first and
 * stores the EMS session, POA and listeners. When alarm reporting is requested, it also subscribes
 * to all event types, activates a tie servant wrapping this object, and connects that servant to a
 * proxy push supplier. Each pushed event fires a heartbeat property change, NT_ALARM events then
 * go to the alarm listener, and shutdownSession ends the EMS session, deactivates both servants
 * and deletes the IOR file.
 */
package com.taldatia.nms.corbahuahuan.session;

import com.taldatia.nms.corbahuahuan.vendor.AlarmEventListener;

import common.Common_I;
import common.Common_IHolder;

import emsMgr.EMSMgr_I;
import emsMgr.EMSMgr_IHelper;

import emsSession.EmsSession_I;
import emsSession.EmsSession_IPackage.managerNames_THolder;

import equipment.EquipmentInventoryMgr_I;
import equipment.EquipmentInventoryMgr_IHelper;

import globaldefs.ProcessingFailureException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;
import java.io.File;

import maintenanceOps.MaintenanceMgr_I;
import maintenanceOps.MaintenanceMgr_IHelper;

import managedElementManager.ManagedElementMgr_I;
import managedElementManager.ManagedElementMgr_IHelper;

import multiLayerSubnetwork.MultiLayerSubnetworkMgr_I;
import multiLayerSubnetwork.MultiLayerSubnetworkMgr_IHelper;

import nmsSession.NmsSession_IPOA;

import org.apache.log4j.Logger;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.ORB;
import org.omg.CosNotification.EventType;
import org.omg.CosNotification.Property;
import org.omg.CosNotification.StructuredEvent;
import org.omg.CosNotifyChannelAdmin.EventChannelHolder;
import org.omg.CosNotifyChannelAdmin.StructuredProxyPushSupplier;
import org.omg.CosNotifyChannelAdmin.StructuredProxyPushSupplierHelper;
import org.omg.CosNotifyComm.StructuredPushConsumer;
import org.omg.CosNotifyComm.StructuredPushConsumerHelper;
import org.omg.CosNotifyComm.StructuredPushConsumerOperations;
import org.omg.CosNotifyComm.StructuredPushConsumerPOATie;
import org.omg.PortableServer.POA;

import performance.PerformanceManagementMgr_I;
import performance.PerformanceManagementMgr_IHelper;

import protection.ProtectionMgr_I;
import protection.ProtectionMgr_IHelper;

import session.Session_I;

/*
 * This class represents an NMS session. Typically, NMS will call 
 * EMS.getManager method to get managers such as ManagedElementManager and EquipmentInventoryMgr.
 * Also, NMS should call EMS.getEventChannel to get a StructuredProxyPushSupplier proxySupplier,
 * and connect to it. The method of <code>push_structured_event</code> will be called to receive
 * notifications from EMS.
 */
public class NmsSession  extends NmsSession_IPOA implements StructuredPushConsumerOperations {

	private static final Logger logger = Logger.getLogger(NmsSession.class);

	private static final String head1 = "NmsSession::";

	/**
	 * Names sent to the EMS session's getManager to request a manager. Each getter below pairs one
	 * of these names with the matching Helper.narrow.
	 */
	private static final String NameOfManagedElement = "ManagedElementMgr";
    private static final String NameOfEquipmentInventory = "EquipmentInventoryMgr";
    private static final String NameOfEmsMgr = "emsMgr";
    private static final String NameOfMultiLayerSubnetwork = "MultiLayerSubnetwork";
    private static final String NameOfProtection = "Protection";
    private static final String NameOfPerformance = "PerformanceManagement";

	private static final String NameOfMaintenance = "Maintenance";

	/**
	 * Manager references are cached by their getters on first lookup. A value still null means it
	 * is not yet fetched, so a lookup that produced null is tried again on the next call.
	 */
	private EMSMgr_I emsMgr = null;
	private EquipmentInventoryMgr_I equipmentMgr = null;
	private ManagedElementMgr_I managedElementMgr = null;
	private MultiLayerSubnetworkMgr_I subnetworkMgr = null;
	private ProtectionMgr_I protectionMgr = null;
	private PerformanceManagementMgr_I performanceMgr = null;

	private MaintenanceMgr_I maintenanceMgr = null;
    /**
     * Tie servant that sends StructuredPushConsumer calls on to this object. It is set only when
     * initialize runs with alarmReport true.
     */
    private StructuredPushConsumerPOATie consumerTie = null;


	// 定义一个上报告警时激发的事件属性,名字为PROPERTY_NAME_ALARM_HEARTBEAT//
	public static final String  PROPERTY_NAME_ALARM_HEARTBEAT
			= "PROPERTY_NAME_ALARM_HEARTBEAT";


	/**
	 * Fires PROPERTY_NAME_ALARM_HEARTBEAT on every pushed event, whatever its type. Listeners
	 * register through getPropertyChangeSupport.
	 */
	private PropertyChangeSupport propertyChangeSupport =new PropertyChangeSupport(this);

	public PropertyChangeSupport getPropertyChangeSupport() {
		return propertyChangeSupport;
	}


	/**
	 * Path that shutdownSession deletes. initialize replaces it only when it receives a non-null
	 * path.
	 */
	private String iorFile = "";


	protected EmsSession_I emsSession;
	private POA _poa;

	private NmsSessionListener sessionListener;
	private AlarmEventListener alarmEventListener;

	/**
	 * POA id of consumerTie, which shutdownSession uses to deactivate the consumer. It stays null
	 * unless the event channel was connected.
	 */
	private byte[] consumerObjectId;

	private StructuredProxyPushSupplier proxySupplier;

	/**
	 * EMS callbacks for lost and recovered events. They are only logged and passed on, and are
	 * dropped when no session listener was given.
	 */
	public void eventLossOccurred(String startTime, String notificationId) {
		logger.debug(head1 + "eventLossOccurred ........");
		if(sessionListener != null)
			sessionListener.eventLossOccurred(startTime, notificationId);
	}

	public void eventLossCleared(String endTime) {
		logger.debug(head1 + "eventLossCleared ........");
		if(sessionListener != null)
			sessionListener.eventLossCleared(endTime);
	}

	public Session_I associatedSession() {
		return emsSession;
	}

	public void ping() {
		logger.debug("NMSSession ping()!");
	}

	/**
	 * Invoked by the EMS, and it only notifies the listener. Deactivating servants and ending the
	 * remote session are left to shutdownSession.
	 */
	public void endSession() {

		String head2 = "endSession: ";
		logger.info(head1 +head2 + "EMS asked to end session...");

		if (sessionListener != null) {
			sessionListener.sessionEnded(this);
		}

		logger.info(head1 +head2 + "Session ended.");
	}

	/**
	 * Throws whatever ping or _non_existent throws, and throws when the proxy supplier does not
	 * exist. This needs initialize to have run with alarmReport true; otherwise proxySupplier is null.
	 */
	public void isSessionActive() throws Throwable {
		// A failed ping on the EMS session propagates first, so the proxy check runs only when the
		// EMS answers.
		associatedSession().ping();
		if (proxySupplier._non_existent()) //Use this method to check if the object of interest exists in the implementation repository.
			throw new Exception("Proxy supplier does not exist");
	}

	/**
	 * Changes in offered event types need no action, because initialize subscribes to the wildcard
	 * type.
	 */
	public void offer_change (EventType[] added, EventType[] removed) {
		// Do nothing
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CosNotifyComm.StructuredPushConsumerOperations#disconnect_structured_push_consumer()
	 */
	public void disconnect_structured_push_consumer() {
		 // The channel dropping this consumer is reported to the listener the same way as an
		 // EMS-ended session.
		 if (sessionListener != null) {
			 sessionListener.sessionEnded(this);
		 }
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CosNotifyComm.StructuredPushConsumerOperations#push_structured_event(org.omg.CosNotification.StructuredEvent)
	 */
	 public void push_structured_event(StructuredEvent notification) {    	
	    // 激活事件/////////////////
		 try{

			// Old and new values are both null, and PropertyChangeSupport skips firing only when
			// both are non-null and equal. So this event reaches listeners on every push.
			PropertyChangeEvent propertyChangeEvent = new PropertyChangeEvent(
					this,PROPERTY_NAME_ALARM_HEARTBEAT,null,null);

			propertyChangeSupport.firePropertyChange(propertyChangeEvent);

	    // 激活事件结束////////////////////////////////////////////////////////


	        String eventType = notification.header.fixed_header.event_type.type_name;

	        logger.info("in push_structured_event,eventType :"+eventType);

	        logger.debug("notification.header :"+notification.header+
	        			" , notification.header.fixed_header :"+
	        			 notification.header.fixed_header+
	        			" ,notification.header.fixed_header.event_type :"+
	        			notification.header.fixed_header.event_type+
	        			" ,eventType :"+eventType +
	        			" ,notification :"+notification );

			if(null!=notification)
			{
				Property[] props =  notification.filterable_data;
				if(props!=null && props.length >0)
				{
					for(Property prop : props)
					{
	                     logger.debug("prop.name :"+prop.name);
	                     logger.debug("prop.value :"+prop.value);
					}
				}
			}

	        // Only NT_ALARM is handed to the alarm listener. Any other type is just logged.
	        if (eventType.equals("NT_ALARM")) {
	        	logger.info("NT_ALARM");

				if(null!=alarmEventListener)
				{
					alarmEventListener.alarmNotified(notification);
				}


	        } else {
	        	// TODO deal with more event types
	        	logger.info("Unknown event type!");
	        }


		}catch(Exception e)
		{
			// Exceptions, including any thrown by the alarm listener, are logged and not rethrown,
			// so the push returns normally to the channel.
			logger.error(e.getMessage(),e);

			System.out.println("have an exception when exe alarmEventListener.alarmNotified");
			e.printStackTrace(System.out);
		}
	}

	/**
	 * Each step has its own catch, so a failure in one, such as an unreachable EMS, does not stop
	 * the deactivations and file deletion that follow.
	 */
	public void shutdownSession() {
		try {
			emsSession.endSession();
			logger.info("We ask ems session to be ended");
		} catch (Throwable e) {
			logger.debug("Failed to ask ems session be enede, detail:" + e);
		}

		try {
			// servant_to_id looks up the id under which this session servant is active in the POA.
			_poa.deactivate_object(_poa.servant_to_id(this));
			logger.info("NmsSession_I object was deactivated");
		} catch (Throwable e) {
			logger.debug("Failed to deactivate the NmsSession_I," + "detail: " + e);
		}

		try {
			_poa.deactivate_object(consumerObjectId);
			logger.info("Consumer object was deactivated");
		} catch (Throwable e) {
			logger.debug("Failed to deactivate the consumer," + "detail: " + e);
		}

		File file = new File(iorFile);
		file.delete();

		logger.info("Session was shutdown");
	}

	/**
	 * Any Throwable from ping, including CORBA system exceptions, maps to false.
	 */
	public boolean isEmsSessionOK() {
		try {
			emsSession.ping();
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

	public ManagedElementMgr_I getManagedElementMgr()
	throws ProcessingFailureException
	{
		// The EMS is asked only while the cached reference is null. Later calls return the same
		// reference without a remote call.
		if(managedElementMgr == null)
			managedElementMgr =
				ManagedElementMgr_IHelper.narrow(
						this.getManager(NameOfManagedElement));
		return managedElementMgr;
	}

	public EquipmentInventoryMgr_I getEquipmentInventoryMgr()
	throws ProcessingFailureException
	{
        if(equipmentMgr == null)
        	equipmentMgr =
        		EquipmentInventoryMgr_IHelper.narrow(
        				this.getManager(NameOfEquipmentInventory));
		return equipmentMgr;
	}

	public EMSMgr_I getEmsMgr()
	throws ProcessingFailureException
	{
        if(emsMgr == null)
        	emsMgr =
        		EMSMgr_IHelper.narrow(
        				this.getManager(NameOfEmsMgr));
		return emsMgr;
	}

	public MultiLayerSubnetworkMgr_I getMultiLayerSubnetworkMgr()
	throws ProcessingFailureException
	{
        if(subnetworkMgr == null)
        	subnetworkMgr =
        		MultiLayerSubnetworkMgr_IHelper.narrow(
        				this.getManager(NameOfMultiLayerSubnetwork));
		return subnetworkMgr;
	}

	public ProtectionMgr_I getProtectionMgr()
	throws ProcessingFailureException
	{
		if(protectionMgr == null)
			protectionMgr = ProtectionMgr_IHelper.narrow(this.getManager(NameOfProtection));
		return protectionMgr;
	}

	public PerformanceManagementMgr_I getPerformanceMgr()
	throws ProcessingFailureException
	{
		if(performanceMgr == null)
			performanceMgr = PerformanceManagementMgr_IHelper.narrow(this.getManager(NameOfPerformance));
		return performanceMgr;
	}

	/**
	 * ProcessingFailureException is rethrown to the caller. Any other Throwable is only printed,
	 * and the holder value is returned unset, so the caller may get null.
	 */
	Common_I getManager(String mgrName) throws ProcessingFailureException {
		Common_IHolder commonHolder = new Common_IHolder();
		try {
			emsSession.getManager(mgrName, commonHolder);
		} catch (ProcessingFailureException ex) {
			throw ex;
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		return commonHolder.value;
	}


	/**
	 * Must run before the getters and shutdownSession, which all use emsSession or _poa. With
	 * alarmReport false it returns after storing fields, leaving proxySupplier, consumerTie and
	 * consumerObjectId null. Any failure during channel setup is logged and rethrown as
	 * NmsSessionException.
	 */
	public void initialize(EmsSession_I emsSession, NmsSessionListener sessionListener, 
			AlarmEventListener alarmEventListener, POA poa, ORB orb, String iorFile, boolean alarmReport) throws NmsSessionException {


		this.emsSession = emsSession;
		this._poa = poa;
		this.sessionListener = sessionListener;
		this.alarmEventListener = alarmEventListener;
		if (iorFile != null)
			this.iorFile = iorFile;

		if(!alarmReport)
			return; 

		try {

			logger.debug("begin nmsSession init");

			EventChannelHolder eventChannelHolder =new EventChannelHolder();					
			
			emsSession.getEventChannel(eventChannelHolder);
			
			
			logger.debug("get eventChannel ["+eventChannelHolder.value+"]");

			
			org.omg.CosNotifyChannelAdmin.ConsumerAdmin  consumerAdmin=  eventChannelHolder.value.default_consumer_admin();
			    // The list of consumer admin ids is read only to be logged. The default admin
			    // above is the one used.
			    int[] consumerAdmins = eventChannelHolder.value.get_all_consumeradmins();
			    if(null!=consumerAdmins)
			    	for(int admin :consumerAdmins)
				      logger.debug("consumerAdmin ["+admin+"]");

				logger.debug("get custumerAdmin ["+consumerAdmin+"]");
				org.omg.CosNotifyChannelAdmin.ClientType cType =org.omg.CosNotifyChannelAdmin.ClientType.STRUCTURED_EVENT;
				IntHolder pid = new IntHolder();	
				

				// subscribe to all event types
				EventType [] added    = new EventType [1];
				// Wildcard domain and type names subscribe to every event type. A failed
				// subscription is logged, and setup goes on to obtain the proxy.
				added[0] = new EventType("*", "*"); 

				EventType [] removed = new EventType [0];

				try{
					consumerAdmin.subscription_change (added, removed);
				}catch(Throwable ex)
				{
					logger.error("Error get subscribe the change" );
			        logger.warn(ex);
			        ex.printStackTrace();
				}

				logger.debug("after consumerAdmin.subscription_change ");

				// STRUCTURED_EVENT asks the admin for a structured proxy, which narrow then types;
				// the admin fills pid with the new proxy's id.
				proxySupplier = StructuredProxyPushSupplierHelper.narrow(
						consumerAdmin.obtain_notification_push_supplier(
								cType,pid));

				logger.debug("get proxySupplier");

				// The tie makes push_structured_event and the other consumer operations run on
				// this instance. Activation must come before servant_to_reference, which needs an
				// active servant.
				consumerTie=new StructuredPushConsumerPOATie(this);
				consumerObjectId = poa.activate_object(consumerTie);

				logger.debug("after poamanager activate");

				logger.debug("get consumerObjectId ["+consumerObjectId+"]");
				
				org.omg.CORBA.Object obj = poa.servant_to_reference(consumerTie);
				
				System.out.println("obj :"+obj);
				StructuredPushConsumer spc=StructuredPushConsumerHelper.narrow(obj);
				System.out.println("begin spc :"+spc);
				// Connecting is the last step, so the supplier starts pushing only once the
				// consumer servant is active.
				proxySupplier.connect_structured_push_consumer(spc);
				System.out.println("end spc :"+spc);

				logger.debug("end nmsSession init");
		}
		catch(Throwable e) {
			logger.error("Failed to establish event channel", e);
			throw new NmsSessionException("Failed to establish event channel");
		}
		
		logger.info("Connect event channel successfully.");
	}


	/**
	 * Returns at once, because shutdownSession runs on a new thread. The caller is therefore not
	 * held up by the remote calls inside it.
	 */
	public void waitAndShutdownSession() {

		// shut the session down on a separate thread
		Thread worker = new Thread() {
			public void run() {
				NmsSession.this.shutdownSession();
			}
		};
		worker.start();
	}

	public StructuredProxyPushSupplier getProxySupplier() {
		return proxySupplier;
	}

	public EmsSession_I getEMSSession() {
		return emsSession;
	}

	public void setAlarmEventListener(AlarmEventListener alarmEventListener) {
		this.alarmEventListener = alarmEventListener;
	}

	public AlarmEventListener getAlarmEventListener() {
		return alarmEventListener;
	}

	public void setEmsSession(EmsSession_I emsSession) {
		this.emsSession = emsSession;
	}

	/**
	 * Same lookup as getManager, with failures also logged. A null value from a failed call is
	 * narrowed to null and tried again on the next call.
	 */
	public MaintenanceMgr_I getMaintenanceMgr()
	throws ProcessingFailureException
	{

		if(maintenanceMgr == null)
		{
			Common_IHolder commonHolder = new Common_IHolder();
			try {
				emsSession.getManager(NameOfMaintenance, commonHolder);

			} catch (ProcessingFailureException ex) {
				throw ex;
			} catch (Throwable ex) {
				ex.printStackTrace();
				logger.debug("getManager failed : "+ ex);
			}

			maintenanceMgr = MaintenanceMgr_IHelper.narrow(commonHolder.value);
		}
		return maintenanceMgr;
	}

	/**
	 * Throws ProcessingFailureException for any failure. A Throwable of another type is wrapped
	 * with initCause, so the original cause is kept.
	 */
	public void getsupportedManagers()
	throws ProcessingFailureException
	{
		managerNames_THolder ManagerName =new managerNames_THolder();
		try {
			emsSession.getSupportedManagers(ManagerName);											
		} catch (ProcessingFailureException ex) {													
			throw ex;																								
		} catch (Throwable ex) {																		
			ex.printStackTrace();																			
			logger.debug("getManager failed : "+ ex);
			ProcessingFailureException pfe = new ProcessingFailureException();
			pfe.initCause(ex);
			throw pfe;
		}
		
	for(int i=0;i<ManagerName.value.length;i++)
	{
	}	
	}

	private static final String NameOfMstpInventory = "CORBA_MSTP_INV";
	private static final String NameOfMstpService = "CORBA_MSTP_SVC";

}
