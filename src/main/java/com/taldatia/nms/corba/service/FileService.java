/*
 * Dumps the inventory of a network management session into tab-separated GBK text files, then
 * serializes the same raw objects. saveResult fetches the EMS session from the NmsSession and logs
 * its supported managers. It then calls save, which reads every managed element, each element's
 * equipment and slot holders, each physical port, and the connection points inside each port. Rows
 * go to dated files under resultPath. The File fields record where the element, equipment, holder
 * and port files were written so callers can read them afterwards. Optionally the alarm listener
 * is stopped and the thread sleeps before the object dumps are written.
 */
package com.taldatia.nms.corba.service;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.corba.mgrhandler.EquipmentInventoryMgrHandler;
import com.taldatia.nms.corba.mgrhandler.ManagedElementMgrHandler;
import com.taldatia.nms.corba.session.NmsSession;
import com.taldatia.nms.corba.vendor.ZhengyouEventListener;
import com.taldatia.nms.util.ObjectUtil;

import common.Common_IHolder;

import emsSession.EmsSession_I;
import emsSession.EmsSession_IPackage.managerNames_THolder;

import equipment.EquipmentInventoryMgr_I;
import equipment.EquipmentInventoryMgr_IHelper;
import equipment.EquipmentOrHolder_T;

import globaldefs.NameAndStringValue_T;
import globaldefs.ProcessingFailureException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;

import managedElement.ManagedElement_T;

import managedElementManager.ManagedElementMgr_I;
import managedElementManager.ManagedElementMgr_IHelper;

import notifications.PerceivedSeverity_T;

import org.apache.log4j.Logger;

import terminationPoint.TerminationPoint_T;

/**
 * Holds session state between calls: emsSession is set by saveResult and then used by save and
 * getSupportedManagers, so those two must not run on a fresh instance before saveResult has
 * assigned it.
 */
public class FileService
{
	private static final Logger logger = Logger.getLogger(FileService.class);
	private NmsSession nmsSession;
	/**
	 * Joined to the vendor code by plain string concatenation in save, so it must already end with
	 * a path separator, e.g. "/data/" rather than "/data".
	 */
	private String resultPath;
	/**
	 * Null until saveResult runs; save dereferences it at once when it asks for the first manager.
	 */
	private EmsSession_I emsSession;
	private PerceivedSeverity_T[] excludeSeverity = new PerceivedSeverity_T[0];

	/**
	 * 网元文件
	 */
	private File meFile;
	/**
	 * 板卡文件
	 */
	private File equipmentFile;
	/**
	 * 插槽文件
	 */
	private File equipmentHolderFile;
	/**
	 * 端口文件
	 */
	private File portFile;

	/**
	 * Leaves nmsSession null, so saveResult on an instance built this way only logs a warning and
	 * returns.
	 */
	public FileService(String resultPath)
	{
		 this(null, resultPath);
	}

	public FileService(NmsSession nmsSession, String resultPath)
	{
		this.nmsSession = nmsSession;
		this.resultPath = resultPath;
	}

	/**
	 * 保存文件
	 */
	public void saveResult(String[] args ,String vendorCode, boolean toSave)
	{
		// Both values are needed to build paths and reach the EMS; when either is missing no
		// manager lookup is made and no file is touched.
		if (null == nmsSession || null == resultPath)
		{
			logger.warn("nmsSession [" + nmsSession + "] result path [" + resultPath + "]");
			return;
		}
		// Must come before save, because save reads the emsSession field rather than asking the
		// NmsSession again.
		emsSession = nmsSession.getEMSSession();
		getSupportedManagers();
		
		// Any exception from save, including an interrupt during the optional sleep, is printed
		// and logged here and not rethrown to the caller.
		try
		{
			if (toSave)
			{
				save(args, vendorCode);
			}
		} catch (Exception e)
		{
			e.printStackTrace(System.out);
			logger.warn("have an InterruptedException when save result", e);
		}

	}

	public void save(String[] args, String vendorCode) throws Exception
	{

		// Slashes in the EMS name are replaced with dots so the name stays one file-name
		// component, e.g. "A/B" becomes "A.B" and prefixes every output file.
		String emsdn = AlarminfoConvert.getInstance().getEmsdn().replaceAll("/", ".");

		// Builds resultPath + vendorCode + "/" + day string + "/", e.g. "/data/" and "V1" give
		// "/data/V1/<day>/", so each day's run lands in its own folder.
		String savePath = resultPath + vendorCode + "/" +  SysUtil.getDayString(new Date()) + "/";
		 logger.debug("savePath : " + savePath + "emsInstance :" + emsdn );
		File filePrefix = new File(savePath);
		// 如果指定路径不存在，则新建
        if (!filePrefix.exists() && !filePrefix.isDirectory())
        {
        	filePrefix.mkdirs();
        }
        
		logger.debug("================================== FileService save begin invoke ==================================");
		Common_IHolder commonHolder = new Common_IHolder();
		// The manager is returned through the holder; the same holder is reused later for the
		// equipment inventory manager, overwriting this value.
		emsSession.getManager("ManagedElementMgr", commonHolder);
		ManagedElementMgr_I managedElementMgr = ManagedElementMgr_IHelper.narrow(commonHolder.value);

		logger.debug("================================== ManagedElementMgrHandler retrieveAllManagedElements begin invoke ==================================");
		ManagedElement_T[] vendorNEs = ManagedElementMgrHandler.instance().retrieveAllManagedElements(managedElementMgr);
		logger.debug("all managedElements [" + ((null == vendorNEs) ? 0 : vendorNEs.length) + "]");
		logger.debug("================================== ManagedElementMgrHandler retrieveAllManagedElements end invoke ==================================");
		logger.debug("================================== all managedElements   [" + ((null == vendorNEs) ? 0 : vendorNEs.length) + "]" +  "==================================");
		// With no elements the method returns before any file is opened or any listener step runs;
		// only the dated directory may already exist.
		if (null == vendorNEs || vendorNEs.length <= 0)
		{
			return;
		}
		BufferedWriter output = null;
		BufferedWriter outputForHolder = null;
		BufferedWriter outputForCTP = null;
		BufferedWriter outputAlarm = null;
		try
		{

		// These lists collect the raw arrays per element so the same data can be serialized at the
		// end alongside the text files.
		List<EquipmentOrHolder_T[]> equipmentObjectList = new ArrayList<EquipmentOrHolder_T[]>();
		List<TerminationPoint_T[]> ptpObjectList = new ArrayList<TerminationPoint_T[]>();

		// 获取所有的网元信息
		String managerElement = savePath + emsdn + "AllManagedElements" + ".txt";
		logger.debug("managerElement file name : " + managerElement);
		meFile  = new File(managerElement);

		// The writer encodes in GBK, which matches the GBK decoding applied to every string field
		// below.
		output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(meFile) , "gbk"));  
		output.write("EMS名称\t网元ID\t网元名称\t拥有者\t网元所在位置\t当前版本\t网元类型名\t网元使用状态\t同步状态\t支持速率\t网元类型\t公司名称\t最高告警级别\t是否网关网元\t最大传输速率");
		output.newLine();

		// Assumes each element name has at least two entries, since name[0] and name[1] are read
		// without a length check. Each string is turned back into bytes one per char with
		// ISO-8859-1 and those bytes are decoded as GBK, so the text keeps its Chinese characters
		// in the file.
		for (ManagedElement_T me : vendorNEs)
		{     
			output.write(new String(me.name[0].value.getBytes("iso8859_1"),"gbk"));       output.write("\t");
			output.write(new String(me.name[1].value.getBytes("iso8859_1"),"gbk"));          output.write("\t");
			output.write(new String(me.nativeEMSName.getBytes("iso8859_1"),"gbk")); output.write("\t");
			output.write(new String(me.owner.getBytes("iso8859_1"),"gbk"));                      output.write("\t");
			output.write(new String(me.location.getBytes("iso8859_1"),"gbk"));                        output.write("\t");
			output.write(new String(me.version.getBytes("iso8859_1"),"gbk"));     output.write("\t");
			output.write(new String(me.productName.getBytes("iso8859_1"),"gbk")); output.write("\t");
			output.write(me.communicationState.value() + "");                                            output.write("\t");
			output.write(me.emsInSyncState + "");        output.write("\t");

			// Rates are written each followed by a comma, so {1, 2} becomes "1,2," and an empty or
			// null array leaves the column blank.
			short[] supportedRates = me.supportedRates;

			if ( null != supportedRates && supportedRates.length > 0)
			{
				for (short rate : supportedRates)
				{
					output.write(rate + "," );
				}
			}
			
			output.write("\t");
			NameAndStringValue_T[] additionInfo = me.additionalInfo;
			int length = (null == additionInfo)?0:additionInfo.length;
			for (int i = 0; i < length; i++)
			{
				output.write(new String(additionInfo[i].value.getBytes("iso8859_1"),"gbk")); output.write("\t");
			}
			// Pads the row to five extra-info columns: with two entries the loop above writes two
			// values plus tabs and this loop adds three tabs. With more than five entries nothing
			// is padded and the row is longer than the header.
			for (int i = length; i < 5; i++)
			{
				output.write("\t");
			}
			output.newLine();
			output.flush();
		}
		
		
		// Closed before the variable is reused for the equipment file; a second close in the
		// finally block then has no effect.
		output.close();
		
		logger.info("================================== 加载所有的槽位、板卡信息" + "==================================");
		emsSession.getManager("EquipmentInventory", commonHolder);
		EquipmentInventoryMgr_I equipmentIventoryMgr = EquipmentInventoryMgr_IHelper.narrow(commonHolder.value);
		
		
		logger.info("================================== 板卡" + "=================================");
		String allEquipments = savePath + emsdn + "AllEquipments" + ".txt";
		logger.debug("all equipments file name : " + allEquipments);
		equipmentFile  = new File(allEquipments);
		output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(equipmentFile) , "gbk"));  
	    
		logger.info("================================== 插槽" + "=================================");
		String allEquipmentHolders = savePath + emsdn + "AllEquipmentHolders" + ".txt";
		logger.debug("all EquipmentHolders file name" + allEquipmentHolders);
		equipmentHolderFile  = new File(allEquipmentHolders);
		outputForHolder = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(equipmentHolderFile) , "gbk"));	
		 
		logger.info("================================== 所有告警信息" + "=================================");
		String allAllAlarmHolds = savePath + emsdn + "AllAlarmHolds" + ".txt";
		// Only a header row is ever written to this alarm file; it is closed near the end without
		// data rows.
		outputAlarm = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(allAllAlarmHolds)) , "gbk"));
		outputAlarm.write("property name \t property value \t");
		
		outputForHolder.write("所属网元\t槽位标识符\t槽位友好名称\t槽位名称\talarmReportingIndicator\t槽位类型\t支持设备类型\t机槽在机框中的相对位置\t供应商\t机槽号");
		outputForHolder.newLine();
		output.write("所属网元\t板卡标识\t板卡友好名称\t网元名称\t使用状态\texpectedEquipmentObjectType\t类型\t单元盘版本\t保护角色\t保护类型\t保护设备\t端口类型\t端口数目\t单元盘类型");
		output.newLine();
		logger.info("================================== 遍历所有网元的板卡信息" + "=================================");
		for (ManagedElement_T me : vendorNEs)
		{
			// Each element is queried separately, and the result is added to the list even when it
			// is null or empty, so the list keeps one entry per element.
			EquipmentOrHolder_T[] equipments =  EquipmentInventoryMgrHandler.instance().retrieveAllEquipments(equipmentIventoryMgr, me.name);
			equipmentObjectList.add(equipments);
			logger.info("================================== 开始 保存指定网元的所有插槽和板卡信息" + "=================================");
			if (null != equipments && equipments.length > 0) {
				for (EquipmentOrHolder_T equipmentOrHolder: equipments) {
					// Discriminator value 1 selects the holder branch and value 0 the equipment
					// branch; any other value writes nothing for that entry.
					if (equipmentOrHolder.discriminator().value() == 1) {
						outputForHolder.write(new String(me.name[1].value.getBytes("iso8859_1"),"gbk"));    	outputForHolder.write("\t");
						// The third name component is written only when the holder name has at
						// least three parts, but the tab after it is always written so later
						// columns keep their place.
						if (null != equipmentOrHolder.holder().name && equipmentOrHolder.holder().name.length >= 3)
							outputForHolder.write(new String(equipmentOrHolder.holder().name[2].value.getBytes("iso8859_1"),"gbk"));
						outputForHolder.write("\t");
						outputForHolder.write(new String(equipmentOrHolder.holder().userLabel.getBytes("iso8859_1"),"gbk"));    	outputForHolder.write("\t");
						outputForHolder.write(new String(equipmentOrHolder.holder().nativeEMSName.getBytes("iso8859_1"),"gbk"));	outputForHolder.write("\t");
						outputForHolder.write(equipmentOrHolder.holder().alarmReportingIndicator + "");					outputForHolder.write("\t");
						outputForHolder.write(new String(equipmentOrHolder.holder().holderType.getBytes("iso8859_1"),"gbk"));				outputForHolder.write("\t");
						String[] acceptableEquipmentTypeList = equipmentOrHolder.holder().acceptableEquipmentTypeList;
	
						if ( null != acceptableEquipmentTypeList && acceptableEquipmentTypeList.length > 0)
						{
							for (String acceptableEquipmentType : acceptableEquipmentTypeList)
							{
								// Accepted equipment types are written each followed by a comma,
								// the same way as the element's supported rates.
								outputForHolder.write(acceptableEquipmentType + "," );
							}
						}
						outputForHolder.write("\t");
						int length = (null == equipmentOrHolder.holder().additionalInfo)?0:equipmentOrHolder.holder().additionalInfo.length;
						for (int i = 0; i < length; i++)
						{
							outputForHolder.write(new String(equipmentOrHolder.holder().additionalInfo[i].value.getBytes("iso8859_1"),"gbk")); outputForHolder.write("\t");
						}
						// Pads the holder row to three extra-info columns, e.g. one entry gets two
						// more tabs.
						for (int i = length; i < 3; i++)
						{
							outputForHolder.write("\t");
						}
						outputForHolder.newLine();
						outputForHolder.flush();
					} else if (equipmentOrHolder.discriminator().value() == 0) {
						output.write(new String(me.name[1].value.getBytes("iso8859_1"),"gbk")); 	output.write("\t");
						// All name components are joined, each followed by a dash, so parts "a"
						// and "b" give "a-b-".
						int len = (null == equipmentOrHolder.equip().name)?0:equipmentOrHolder.equip().name.length;
						for(int i = 0; i < len; i++) {
							 output.write(new String(equipmentOrHolder.equip().name[i].value.getBytes("iso8859_1"),"gbk")); output.write("-");
						}
						output.write("\t");
						output.write(new String(equipmentOrHolder.equip().userLabel.getBytes("iso8859_1"),"gbk")); 	output.write("\t");
						output.write(new String(equipmentOrHolder.equip().nativeEMSName.getBytes("iso8859_1"),"gbk"));output.write("\t");
						output.write(equipmentOrHolder.equip().serviceState.value() + ""); output.write("\t");
						output.write(new String(equipmentOrHolder.equip().expectedEquipmentObjectType.getBytes("iso8859_1"),"gbk")); 	output.write("\t");
						output.write(new String(equipmentOrHolder.equip().installedEquipmentObjectType.getBytes("iso8859_1"),"gbk")); output.write("\t");
						output.write(new String(equipmentOrHolder.equip().installedVersion.getBytes("iso8859_1"),"gbk")); 	output.write("\t");
				
						len = (null == equipmentOrHolder.equip().additionalInfo)?0:equipmentOrHolder.equip().additionalInfo.length;
						for(int i = 0; i< len; i++) {
							output.write(new String(equipmentOrHolder.equip().additionalInfo[i].value.getBytes("iso8859_1"),"gbk")); 
							output.write("\t");
						}
						// Pads the equipment row to six extra-info columns; six or more entries
						// add no padding.
						for (int i = len; i < 6; i++)
						{
							output.write("\t");
						}
						output.newLine();
						output.flush();
					}
				}
				logger.info("================================== 结束 保存指定网元的所有插槽和板卡信息" + "=================================");
			}
		}
		// Both equipment writers are closed here so that output can be reassigned to the port
		// file.
		output.close();
		
		outputForHolder.close();
		logger.info("================================== 开始 加载所有端口信息" + "=================================");

		String allPort = savePath + emsdn + "AllPort" + ".txt";
		portFile = new File(allPort);
		output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(portFile) , "gbk"));  
		output.write("所属网元\t端口标识\t友好名称\t端口名称\t类型\t连接状态\t时隙模式\t方向\t");	
		logger.info("================================== 传输参数=================================");
		output.write("AlarmReporting\tTrailTraceActualRx\tTrailTraceActualTx\tTrailTraceExpectedRx\tTrailTraceMonitor\tFrameFormat\tLineCode\tMapping\tSignalLabelActualRx\tSignalLabelActualRx\tSignalLabelExpectedRx\tProtectionRole\tProtectionRole\tServiceState\t");
		output.write("tpProtectionAssociation\tedgePoint\t");
		output.write("序号\t端口属性");
		output.newLine();
						
		String allCTP = savePath + emsdn + "AllCTP" + ".txt";
		outputForCTP = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(allCTP)) , "gbk"));  
		outputForCTP.write("所属网元\t端口标识\t友好名称\t端口名称\t类型\t连接状态\t时隙模式\t方向\t");
		outputForCTP.write("AlarmReporting\tTrailTraceActualRx\tTrailTraceActualTx\tTrailTraceExpectedRx\tTrailTraceMonitor\tFrameFormat\tLineCode\tMapping\tSignalLabelActualRx\tSignalLabelActualRx\tSignalLabelExpectedRx\tProtectionRole\tProtectionRole\tServiceState\t");
		outputForCTP.write("tpProtectionAssociation\tedgePoint\t");
		outputForCTP.write("序号\t端口属性");
		outputForCTP.newLine();
		// Raw Vector that gathers every connection point across all elements for the final
		// serialized dump.
		Vector ctps = new Vector();
		
		logger.info("begin retrieveAllActiveAlarms：");
		
		for (ManagedElement_T me : vendorNEs)
		{
			logger.debug("begin retrieveAllActiveAlarms：");
			// A failure for one element is caught at the end of this try and logged, and the loop
			// moves on to the next element; rows already written for it stay in the files.
			try 
			{
				// Both short[] arguments are passed as empty arrays.
				TerminationPoint_T[] vendorPTPs = ManagedElementMgrHandler.instance().retrieveAllPTPs(managedElementMgr,me.name, new short[0], new short[0]);
				if (null != vendorPTPs && vendorPTPs.length > 0)
				{
					ptpObjectList.add(vendorPTPs);
					for (TerminationPoint_T tp : vendorPTPs)
					{
						// The inner try isolates the connection-point lookup, so a failure there
						// is logged and the port's own row is still written below.
						try 
						{
							final TerminationPoint_T[] retrieveContainedCurrentTPs = ManagedElementMgrHandler.
								instance().retrieveContainedCurrentTPs(managedElementMgr, tp.name, new short[0]);
							// The lookup result is used without a null check; a null result throws
							// inside the inner try and is handled by its catch.
							for (TerminationPoint_T ctp : retrieveContainedCurrentTPs)
							{
								ctps.add(ctp); 
								outputForCTP.write(new String(me.name[1].value.getBytes("iso8859_1"),"gbk")); 			outputForCTP.write("\t");
								int length = (null == ctp.name)?0:ctp.name.length;
								for (int i = 0; i < length; i++)
								{
									outputForCTP.write(new String(ctp.name[i].value.getBytes("iso8859_1"),"gbk")); outputForCTP.write("-");
								}
								outputForCTP.write("\t");
								outputForCTP.write(new String(ctp.userLabel.getBytes("iso8859_1"),"gbk")); 				outputForCTP.write("\t");
								outputForCTP.write(new String(ctp.nativeEMSName.getBytes("iso8859_1"),"gbk")); 			outputForCTP.write("\t");
								outputForCTP.write(ctp.type.value() + ""); 												outputForCTP.write("\t");
								outputForCTP.write(ctp.connectionState.value() + ""); 									outputForCTP.write("\t");
								outputForCTP.write(ctp.tpMappingMode.value() + ""); 									outputForCTP.write("\t");
								outputForCTP.write(ctp.direction.value() + ""); 										outputForCTP.write("\t");
								
								length = (null == ctp.transmissionParams)?0:ctp.transmissionParams.length;
								for (int i = 0; i < length; i++)
								{
									// Each parameter layer becomes "layer-[v1-v2-]", e.g. layer 5
									// with values x and y gives "5-[x-y-]", followed by a tab.
									outputForCTP.write(ctp.transmissionParams[i].layer + "");		outputForCTP.write("-[");
									
									NameAndStringValue_T[] transmissionParams = ctp.transmissionParams[i].transmissionParams;
									if (null != transmissionParams && transmissionParams.length > 0)
									{
										for (NameAndStringValue_T nasv : transmissionParams)
										{
											outputForCTP.write(new String(nasv.value.getBytes("iso8859_1"),"gbk")); outputForCTP.write("-");
										}
									}
									outputForCTP.write("]");						outputForCTP.write("\t");
								}
								// Pads to fourteen transmission-parameter columns, matching the
								// fourteen names in the header; more layers push later columns
								// right.
								for (int i = length; i < 14; i++)
								{
									outputForCTP.write("\t");
								}
								outputForCTP.write(ctp.tpProtectionAssociation.value() + ""); outputForCTP.write("\t");
								outputForCTP.write(ctp.edgePoint + ""); 						outputForCTP.write("\t");
								
								length = (null == ctp.additionalInfo)?0:ctp.additionalInfo.length;
								for (int i = 0; i < length; i++)
								{
									outputForCTP.write(new String(ctp.additionalInfo[i].value.getBytes("iso8859_1"),"gbk")); 	outputForCTP.write("\t");
								}
								// Pads the connection point row to two extra-info columns,
								// matching the two closing header titles.
								for (int i = length; i < 2; i++)
								{
									outputForCTP.write("\t");
								}
								outputForCTP.newLine();
								outputForCTP.flush();
							}
						} catch (Exception e)
						{
							System.out.print("have an exception when get ctp for [" + me.nativeEMSName + "-" + tp.nativeEMSName + "] by method retrieveContainedCurrentTPs");
							logger.error(e.getMessage(), e);
						}
						
						// The port row is written only after its connection points, so the CTP
						// file gets rows for a port before the port file does.
						output.write(new String(me.name[1].value.getBytes("iso8859_1"),"gbk")); 		output.write("\t");
						int length = (null == tp.name)?0:tp.name.length;
						for (int i = 0; i < length; i++)
						{
							 output.write(new String(tp.name[i].value.getBytes("iso8859_1"),"gbk")); output.write("-");
						}
						output.write("\t");
						output.write(new String(tp.userLabel.getBytes("iso8859_1"),"gbk"));		output.write("\t");
						output.write(new String(tp.nativeEMSName.getBytes("iso8859_1"),"gbk")); 	output.write("\t");
						output.write(tp.type.value() + ""); 										output.write("\t");
						output.write(tp.connectionState.value() + ""); 							output.write("\t");
						output.write(tp.tpMappingMode.value() + ""); 							output.write("\t");
						output.write(tp.direction.value() + ""); 								output.write("\t");
						
						length = (null == tp.transmissionParams)?0:tp.transmissionParams.length;
						for (int i = 0; i < length; i++)
						{
							output.write(tp.transmissionParams[i].layer + "");		output.write("-[");
							
							NameAndStringValue_T[] transmissionParams = tp.transmissionParams[i].transmissionParams;
							if (null != transmissionParams && transmissionParams.length > 0)
							{
								for (NameAndStringValue_T nasv : transmissionParams)
								{
									output.write(new String(nasv.value.getBytes("iso8859_1"),"gbk")); output.write("-");
								}
							}
							output.write("]");						output.write("\t");
						}
						
						// Same fourteen-column padding as for connection points, keeping both
						// files on one column layout.
						for (int i = length; i < 14; i++)
						{
							output.write("\t");
						}
						output.write(tp.tpProtectionAssociation.value() + ""); 	output.write("\t");
						output.write(tp.edgePoint + ""); 						output.write("\t");
						length = (null == tp.additionalInfo)?0:tp.additionalInfo.length;
						for (int i = 0; i < length; i++)
						{
							output.write(new String(tp.additionalInfo[i].value.getBytes("iso8859_1"),"gbk")); 	output.write("\t");
						}
						for (int i = length; i < 2; i++)
						{
							output.write("\t");
						}
						output.newLine();
						output.flush();
					}
				}
			} catch (Exception e)
			{
				System.out.print("have an exception when get ptp for me[");
				if (null != me.name && me.name.length > 0)
				{
					for( NameAndStringValue_T name : me.name)
					{
						System.out.print(name.value + "-");
					}

				}
				logger.info("]");
				logger.info("===========" + e);
				e.printStackTrace(System.out);
			}
		}
		// Closes the port, connection point and alarm writers; the finally block calls close
		// again, which has no effect on an already closed writer.
		output.close();
		
		outputForCTP.close();
		outputAlarm.close();
		
		// The listener is stopped only when the fourth argument is exactly "stopListen"; args must
		// not be null since its length is read.
		if (args.length >= 4 && "stopListen".equals(args[3]))
		{
			logger.info("have stop the listen");
			((ZhengyouEventListener)nmsSession.getAlarmEventListener()).stopListen();

			// Default pause is 60 * 10 * 1000 = 600000 ms, ten minutes; a fifth argument replaces
			// it in milliseconds.
			long sleepTime = 60 * 10 * 1000;
			if (args.length >= 5)
			{
				try
				{
					// An unparseable value is logged and the ten-minute default is kept.
					sleepTime = Long.parseLong(args[4]);
				} catch (Exception e)
				{
					logger.info("can't not parse sleep time [" + args[4] + "]");	
				}
			}
			Thread.sleep(sleepTime);
			logger.info("end sleep [" + sleepTime + "]");
		}
		// Casts the session's alarm event listener to its concrete type and takes its events
		// queue, so the alarm dump holds whatever events it has gathered up to this point.
		BlockingQueue<Object> alarmQueue = ((ZhengyouEventListener)nmsSession.getAlarmEventListener()).events;
		// These dumps use bare file names, not savePath, so their location depends on how
		// ObjectUtil resolves a name.
		ObjectUtil.saveObject("AllManagedElements_Object.txt", vendorNEs);
		ObjectUtil.saveObject("AllElements_Object.txt", equipmentObjectList);
		ObjectUtil.saveObject("AllPort_Object.txt", ptpObjectList);
		ObjectUtil.saveObject("AllCTP_Object.txt", ctps);
		ObjectUtil.saveObject("AllAlarm_Object.txt", alarmQueue);

		logger.info("================================== FileService save end invoke ==================================");
		} finally
		{
			closeQuietly(output);
			closeQuietly(outputForHolder);
			closeQuietly(outputForCTP);
			closeQuietly(outputAlarm);
		}
	}

	/**
	 * Null writers are skipped, so it can be called for streams that were never opened; a close
	 * failure is only logged so the remaining writers still get closed.
	 */
	private static void closeQuietly(BufferedWriter writer)
	{
		if (null != writer)
		{
			try
			{
				writer.close();
			} catch (IOException e)
			{
				logger.warn("have an exception when close writer", e);
			}
		}
	}
	
	/**
	 * Only logs the manager names the EMS reports; on failure the holder's value stays null and
	 * the loop logs no names.
	 */
	public void getSupportedManagers()
	{
		managerNames_THolder managerNames = new managerNames_THolder();
		try
		{
			emsSession.getSupportedManagers(managerNames);
		} catch (ProcessingFailureException e)
		{
			logger.warn("have an exception when get supported managers", e);
		}
		logger.info("supported manager:");
		for (String name : (null == managerNames.value) ? new String[0] : managerNames.value)
		{
			logger.info(name);
		}
	}

	/**
	 * Each File getter returns null until save has reached the step that creates that file, and
	 * keeps the last path written by a previous call.
	 */
	public File getMeFile() {
		return meFile;
	}

	public void setMeFile(File meFile) {
		this.meFile = meFile;
	}

	public File getEquipmentFile() {
		return equipmentFile;
	}

	public void setEquipmentFile(File equipmentFile) {
		this.equipmentFile = equipmentFile;
	}

	public File getEquipmentHolderFile() {
		return equipmentHolderFile;
	}

	public void setEquipmentHolderFile(File equipmentHolderFile) {
		this.equipmentHolderFile = equipmentHolderFile;
	}

	public File getPortFile() {
		return portFile;
	}

	public void setPortFile(File portFile) {
		this.portFile = portFile;
	}
	
}
