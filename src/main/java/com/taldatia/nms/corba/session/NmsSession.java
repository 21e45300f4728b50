/*
 * Implements the NMS-side CORBA session servant that the EMS calls back, and also acts as a
 * structured push consumer for EMS notifications. initialize stores the EMS session, listeners and
 * POA. When alarm reporting is requested, it then subscribes to every event type on the EMS event
 * channel and connects a POA-activated tie of this object to a proxy push supplier. Each pushed
 * event fires a heartbeat property change, and NT_ALARM events go on to the AlarmEventListener.
 * Manager getters fetch a manager by name from the EMS session on first use and cache it, and
 * shutdownSession undoes initialize step by step.
 */
package com.taldatia.nms.corba.session;

import com.taldatia.nms.corba.vendor.AlarmEventListener;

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
import org.omg.CosNotification.StructuredEvent;
import org.omg.CosNotifyChannelAdmin.ClientType;
import org.omg.CosNotifyChannelAdmin.ConsumerAdmin;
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

public class NmsSession extends NmsSession_IPOA
		implements StructuredPushConsumerOperations
{
	private static final Logger logger = Logger
			.getLogger(NmsSession.class);
	private static final String head1 = "NmsSession::";
	private static final String NameOfManagedElement = "ManagedElementMgr";
	private static final String NameOfEquipmentInventory = "EquipmentInventory";
	private static final String NameOfEmsMgr = "EMS";
	private static final String NameOfMultiLayerSubnetwork = "MultiLayerSubnetwork";
	private static final String NameOfProtection = "Protection";
	private static final String NameOfPerformance = "PerformanceManagement";
	private static final String NameOfMaintenance = "Maintenance";
	private EMSMgr_I emsMgr = null;
	private EquipmentInventoryMgr_I equipmentMgr = null;
	private ManagedElementMgr_I managedElementMgr = null;
	private MultiLayerSubnetworkMgr_I subnetworkMgr = null;
	private ProtectionMgr_I protectionMgr = null;
	private PerformanceManagementMgr_I performanceMgr = null;
	private MaintenanceMgr_I maintenanceMgr = null;
	/**
	 * Holds the tie activated in the POA; its object id is kept in consumerObjectId so
	 * shutdownSession can deactivate it.
	 */
	private StructuredPushConsumerPOATie consumerTie = null;

	/**
	 * Property name of the change event fired for every pushed event, alarm or not. Old and new
	 * values are both null, which PropertyChangeSupport still delivers because it only suppresses
	 * equal non-null values.
	 */
	public static final String PROPERTY_NAME_ALARM_HEARTBEAT = "PROPERTY_NAME_ALARM_HEARTBEAT";
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
			this);

	public PropertyChangeSupport getPropertyChangeSupport()
	{
		return propertyChangeSupport;
	}

	/**
	 * Path of the file shutdownSession deletes; initialize replaces it only when given a non-null
	 * path.
	 */
	private String iorFile = "";
	protected EmsSession_I emsSession;
	private POA _poa;
	private NmsSessionListener sessionListener;
	private AlarmEventListener alarmEventListener;
	/**
	 * Object id returned by activate_object for the consumer tie, needed later to deactivate it.
	 */
	private byte[] consumerObjectId;
	private StructuredProxyPushSupplier proxySupplier;

	/**
	 * Called by the EMS; forwarded to the session listener only if one was set in initialize.
	 */
	public void eventLossOccurred(String startTime, String notificationId)
	{
		logger.debug("NmsSession::eventLossOccurred ........");
		if (sessionListener != null)
		{
			sessionListener.eventLossOccurred(startTime, notificationId);
		}
	}

	public void eventLossCleared(String endTime)
	{
		logger.debug("NmsSession::eventLossCleared ........");
		if (sessionListener != null)
		{
			sessionListener.eventLossCleared(endTime);
		}
	}

	public Session_I associatedSession()
	{
		return emsSession;
	}

	public void ping()
	{
		logger.debug("NMSSession ping()!");
	}

	/**
	 * Called by the EMS when it ends the session. It only notifies the listener and does not
	 * release channel or POA resources, which shutdownSession does.
	 */
	public void endSession()
	{
		String head2 = "endSession: ";
		logger.info("NmsSession::" + head2 + "EMS asked to end session...");
		if (sessionListener != null)
			sessionListener.sessionEnded(this);
		logger.info("NmsSession::" + head2 + "Session ended.");
	}

	/**
	 * Throws if the EMS session ping fails or the proxy supplier's object no longer exists. Relies
	 * on proxySupplier, which initialize sets only when alarmReport is true.
	 */
	public void isSessionActive() throws Throwable
	{
		this.associatedSession().ping();
		if (this.proxySupplier._non_existent())
			throw new Exception("Proxy supplier does not exist");
	}

	/**
	 * Called through the channel when the supplier side disconnects this consumer; reported to the
	 * listener as a session end, the same as endSession.
	 */
	public void disconnect_structured_push_consumer()
	{
		if (sessionListener != null)
			sessionListener.sessionEnded(this);
	}

	/**
	 * Invoked by the notification channel for each event. Every exception is caught and logged, so
	 * nothing propagates back to the channel.
	 */
	public void push_structured_event(StructuredEvent notification)
	{
		try
		{

			String eventType = notification.header.fixed_header.event_type.type_name;
			logger.info("in push_structured_event,eventType :" + eventType);
			// The heartbeat fires before the type check, so listeners see liveness for every event
			// type.
			PropertyChangeEvent propertyChangeEvent = new PropertyChangeEvent(
					this, PROPERTY_NAME_ALARM_HEARTBEAT, null, null);
			propertyChangeSupport.firePropertyChange(propertyChangeEvent);
			logger.debug("notification.header :" + notification.header
					+ " , notification.header.fixed_header :"
					+ notification.header.fixed_header
					+ " ,notification.header.fixed_header.event_type :"
					+ notification.header.fixed_header.event_type
					+ " ,eventType :" + eventType + " ,notification :"
					+ notification);
			// Only events whose type name is exactly NT_ALARM reach the alarm listener; others are
			// logged and dropped.
			if (eventType
					.equals("NT_ALARM"))
			{
				logger.debug("NT_ALARM");
				if (null != alarmEventListener)
					alarmEventListener.alarmNotified(notification);

			}
			else
			{
				logger.info("Unknown event type!,eventType :" + eventType);
			}
		}
		catch (Exception e)
		{
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Required by the consumer interface; offers of changed event types are ignored.
	 */
	public void offer_change(EventType[] added, EventType[] removed)
	{
	}

	/**
	 * Tears down in order: end the EMS session, disconnect the proxy supplier, deactivate this
	 * servant, deactivate the consumer tie, then delete the IOR file. Each remote step has its own
	 * catch, so a failure such as an unreachable EMS is logged and the remaining steps still run.
	 */
	public void shutdownSession()
	{
		try
		{
			this.emsSession.endSession();
			logger.info("We ask ems session to be ended");
		}
		catch (Throwable e)
		{
			logger.debug("Failed to ask ems session be enede, detail:" + e);
		}
		try
		{
			proxySupplier.disconnect_structured_push_supplier();
			logger.info("Proxy supplier disconnected");
		}
		catch (Throwable e)
		{
			logger.debug("Failed to disconnect push supplier, detail: " + e);
		}
		try
		{
			_poa.deactivate_object(_poa.servant_to_id(this));
			logger.info("NmsSession_I object was deactivated");
		}
		catch (Throwable e)
		{
			logger.debug("Failed to deactivate the NmsSession_I,detail: " + e);
		}
		try
		{
			_poa.deactivate_object(consumerObjectId);
			logger.info("Consumer object was deactivated");
		}
		catch (Throwable e)
		{
			logger.debug("Failed to deactivate the consumer,detail: " + e);
		}
		File file = new File(iorFile);
		file.delete();
		logger.info("Session was shutdown");
	}

	/**
	 * Returns false for any throwable from the ping, including communication failures, instead of
	 * throwing.
	 */
	public boolean isEmsSessionOK()
	{
		try
		{
			this.emsSession.ping();
			return true;
		}
		catch (Throwable e)
		{
		}
		return false;
	}

	/**
	 * Narrows and caches the manager on first call. If getManager yields null, the cache stays
	 * null and the next call asks again.
	 */
	public ManagedElementMgr_I getManagedElementMgr()
			throws ProcessingFailureException
	{
		if (this.managedElementMgr == null)
		{
			this.managedElementMgr = ManagedElementMgr_IHelper
					.narrow(getManager("ManagedElementMgr"));
		}
		return this.managedElementMgr;
	}

	public EquipmentInventoryMgr_I getEquipmentInventoryMgr()
			throws ProcessingFailureException
	{
		if (this.equipmentMgr == null)
		{
			this.equipmentMgr = EquipmentInventoryMgr_IHelper
					.narrow(getManager("EquipmentInventory"));
		}
		return this.equipmentMgr;
	}

	public EMSMgr_I getEmsMgr() throws ProcessingFailureException
	{
		if (this.emsMgr == null)
		{
			this.emsMgr = EMSMgr_IHelper.narrow(getManager("EMS"));
		}
		return this.emsMgr;
	}

	public MultiLayerSubnetworkMgr_I getMultiLayerSubnetworkMgr()
			throws ProcessingFailureException
	{
		if (this.subnetworkMgr == null)
		{
			this.subnetworkMgr = MultiLayerSubnetworkMgr_IHelper
					.narrow(getManager("MultiLayerSubnetwork"));
		}
		return this.subnetworkMgr;
	}

	public ProtectionMgr_I getProtectionMgr()
			throws ProcessingFailureException
	{
		if (this.protectionMgr == null)
		{
			this.protectionMgr = ProtectionMgr_IHelper
					.narrow(getManager("Protection"));
		}
		return this.protectionMgr;
	}

	public PerformanceManagementMgr_I getPerformanceMgr()
			throws ProcessingFailureException
	{
		if (this.performanceMgr == null)
		{
			this.performanceMgr = PerformanceManagementMgr_IHelper
					.narrow(getManager("PerformanceManagement"));
		}
		return this.performanceMgr;
	}

	/**
	 * Asks the EMS session for a manager by name through an out holder. ProcessingFailureException
	 * is rethrown. Any other throwable is printed and swallowed, so the holder's value is
	 * returned, null if never filled, and the caller's narrow then yields null.
	 */
	Common_I getManager(String mgrName) throws ProcessingFailureException
	{
		Common_IHolder commonHolder = new Common_IHolder();
		try
		{
			this.emsSession.getManager(mgrName, commonHolder);
		}
		catch (ProcessingFailureException ex)
		{
			throw ex;
		}
		catch (Throwable ex)
		{
			ex.printStackTrace();
		}
		return commonHolder.value;
	}

	/**
	 * Must run before other use. It stores the EMS session, listeners, POA and IOR path first, so
	 * manager lookup and shutdown work even when alarmReport is false and the method returns
	 * before touching the event channel. With alarmReport true, any failure while connecting is
	 * logged and rethrown as NmsSessionException.
	 */
	public void initialize(EmsSession_I emsSession,
			NmsSessionListener sessionListener,
			AlarmEventListener alarmEventListener, POA poa, ORB orb,
			String iorFile,boolean alarmReport) throws NmsSessionException
	{
		this.emsSession = emsSession;
		_poa = poa;
		this.sessionListener = sessionListener;
		this.alarmEventListener = alarmEventListener;
		if (iorFile != null)
			this.iorFile = iorFile;
		if (!alarmReport)
			return;
		try
		{
			logger.debug("begin nmsSession init");
			EventChannelHolder eventChannelHolder = new EventChannelHolder();
			emsSession.getEventChannel(eventChannelHolder);
			logger.debug("get eventChannel ["
					+ eventChannelHolder.value + "]");
			ConsumerAdmin consumerAdmin = eventChannelHolder.value
					.default_consumer_admin();

			// Lists the channel's consumer admin ids for the debug log only.
			int[] consumerAdmins = eventChannelHolder.value.get_all_consumeradmins();
			if(null!=consumerAdmins){
				for (int admin : consumerAdmins) {
					logger.debug("consumerAdmin [" + admin + "]");
				}
			}

			logger.debug("get custumerAdmin ["
					+ consumerAdmin + "]");
			ClientType cType = ClientType.STRUCTURED_EVENT;
			IntHolder pid = new IntHolder();
			// subscribe to every domain and event type
			EventType[] added = new EventType[1];
			added[0] = new EventType("*", "*");
			EventType[] removed = new EventType[0];
			// A subscription failure is only logged; setup continues and the consumer is still
			// connected.
			try
			{
				consumerAdmin.subscription_change(added, removed);
			}
			catch (Throwable ex)
			{
				logger.error("Error get subscribe the change");
				logger.warn(ex);
				ex.printStackTrace();
			}
			logger.debug("after consumerAdmin.subscription_change ");
			// pid receives the id the admin assigns to the new proxy; it is not kept.
			proxySupplier = StructuredProxyPushSupplierHelper
					.narrow(consumerAdmin.obtain_notification_push_supplier(
							cType, pid));
			logger.debug("get proxySupplier");
			// The tie delegates the consumer operations to this object, so pushed events arrive at
			// push_structured_event.
			consumerTie = new StructuredPushConsumerPOATie(this);

			consumerObjectId = poa.activate_object(consumerTie);
			logger.debug("after poamanager activate");
			logger.debug("get consumerObjectId ["
					+ consumerObjectId + "]");
			// The reference for the activated tie is narrowed to a push consumer and handed to the
			// proxy supplier, after which the channel may start pushing events.
			org.omg.CORBA.Object obj = poa.servant_to_reference(consumerTie);
			System.out.println("obj :" + obj);
			StructuredPushConsumer spc = StructuredPushConsumerHelper
					.narrow(obj);
			System.out.println("begin spc :" + spc);
			this.proxySupplier.connect_structured_push_consumer(spc);
			System.out.println("end spc :" + spc);
			logger.debug("end nmsSession init");
		}
		catch (Throwable e)
		{
			logger.error("Failed to establish event channel", e);
			throw new NmsSessionException("Failed to establish event channel");
		}
		logger.info("Connect event channel successfully.");
	}

	/**
	 * Runs shutdownSession on a new thread and returns at once. The caller is not blocked by the
	 * remote calls and learns nothing of the outcome.
	 */
	public void waitAndShutdownSession()
	{
		Thread worker = new Thread()
		{
			public void run()
			{
				NmsSession.this.shutdownSession();
			}
		};
		worker.start();
	}

	public StructuredProxyPushSupplier getProxySupplier()
	{
		return proxySupplier;
	}

	public EmsSession_I getEMSSession()
	{
		return emsSession;
	}

	public void setAlarmEventListener(AlarmEventListener alarmEventListener)
	{
		this.alarmEventListener = alarmEventListener;
	}

	public AlarmEventListener getAlarmEventListener()
	{
		return alarmEventListener;
	}

	/**
	 * Replaces only the session reference; managers already cached keep coming from the earlier
	 * session.
	 */
	public void setEmsSession(EmsSession_I emsSession)
	{
		this.emsSession = emsSession;
	}

	/**
	 * Same lookup as getManager, done inline with an extra debug log. A null result leaves the
	 * cache empty, so the next call retries.
	 */
	public MaintenanceMgr_I getMaintenanceMgr()
			throws ProcessingFailureException
	{
		if (this.maintenanceMgr == null)
		{
			Common_IHolder commonHolder = new Common_IHolder();
			try
			{
				emsSession.getManager("Maintenance", commonHolder);
			}
			catch (ProcessingFailureException ex)
			{
				throw ex;
			}
			catch (Throwable ex)
			{
				ex.printStackTrace();
				logger.debug("getManager failed : " + ex);
			}
			this.maintenanceMgr = MaintenanceMgr_IHelper
					.narrow(commonHolder.value);
		}
		return this.maintenanceMgr;
	}

	/**
	 * Fetches the EMS session's supported manager names. ProcessingFailureException is rethrown;
	 * other failures are only logged.
	 */
	public void getsupportedManagers() throws ProcessingFailureException
	{
		managerNames_THolder ManagerName = new managerNames_THolder();
		try
		{
			emsSession.getSupportedManagers(ManagerName);
		}
		catch (ProcessingFailureException ex)
		{
			throw ex;
		}
		catch (Throwable ex)
		{
			ex.printStackTrace();
			logger.debug("getManager failed : " + ex);
		}
		for (int i = 0; ManagerName.value != null && i < ManagerName.value.length; ++i)
		{
		}
	}

	private static final String NameOfMstpInventory = "CORBA_MSTP_INV";
	private static final String NameOfMstpService = "CORBA_MSTP_SVC";

}
