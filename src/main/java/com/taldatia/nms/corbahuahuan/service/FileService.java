/*
 * Dumps an EMS's inventory over CORBA into tab-separated GBK text files and serialized snapshot
 * files. saveResult takes the EMS session from the NmsSession and logs the managers it offers.
 * When asked to save, it runs save. save reads every managed element, then each element's active
 * alarms and equipment, then each element's PTPs and the CTPs each one contains, writing one file
 * per kind under resultPath, vendorCode and the day string. The element, equipment, holder and
 * port file handles are kept in fields, set as save opens them and exposed by getters.
 */
package com.taldatia.nms.corbahuahuan.service;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.corba.AlarmFileUtils;
import com.taldatia.nms.corbahuahuan.mgrhandler.EquipmentInventoryMgrHandler;
import com.taldatia.nms.corbahuahuan.mgrhandler.ManagedElementMgrHandler;
import com.taldatia.nms.corbahuahuan.session.NmsSession;
import com.taldatia.nms.corbahuahuan.vendor.ZhengyouEventListener;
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
import org.omg.CosNotification.StructuredEvent;

import terminationPoint.TerminationPoint_T;

/**
 * One instance serves one NmsSession and one output root; emsSession is assigned only in
 * saveResult, so save and getSupportedManagers need saveResult to have run first.
 */
public class FileService{
	private static final Logger logger = Logger.getLogger(FileService.class);
  
    private NmsSession nmsSession;
    /**
     * Joined to vendorCode by plain concatenation, so it needs its own trailing separator; e.g.
     * "out/" with vendorCode "hw" gives "out/hw/" followed by the day string.
     */
    private String resultPath;
    private EmsSession_I emsSession;
    /**
     * Empty, so retrieveAllActiveAlarms is given no severity to exclude.
     */
    private PerceivedSeverity_T[] excludeSeverity = new PerceivedSeverity_T[0];
    /**
     * These four are set by save as each file is opened and stay null if save never reaches that
     * file, e.g. when no managed element comes back.
     */
    private File meFile;
	private File equipmentFile;
	private File equipmentHolderFile;
	private File portFile;
   
    /**
     * Only stores the arguments; nulls are accepted here and are checked in saveResult.
     */
    public FileService(NmsSession nmsSession,String resultPath){
    	this.nmsSession = nmsSession;
    	this.resultPath = resultPath;
    }
    
    /**
     * 保存结果
     * @param args
     * @param vendorCode
     * @param toSave 是否保存在文件中
     */
	public void saveResult(String[] args, String vendorCode,boolean toSave) {
		// Either value missing ends the call with a warning; nothing is fetched or written.
		if(null == nmsSession || null == resultPath){
			logger.warn("nmsSession ["+nmsSession+"] result path ["+resultPath+"]");
			return;
		}
		emsSession = nmsSession.getEMSSession();
		// Only logs the manager names; a failure there is logged inside and does not stop the
		// save.
		getSupportedManagers();
		try {
			if(toSave){
				save(args,vendorCode);
			}
		} catch (Exception e) {
			e.printStackTrace(System.out );
			logger.warn("have an InterruptedException when save result",e);
		}       
	}
       
    
    /**
     * Writes in a fixed order: element file; then equipment, holder and alarm files in one pass
     * over the elements; then port and CTP files in a second pass; then snapshots and the alarm
     * file. args is read only at indexes 3 and 4 and must not be null. An exception from a manager
     * lookup, the element query or an alarm query ends the save, and files already written stay on
     * disk.
     */
    public void save(String[] args, String vendorCode) throws Exception {
		logger.debug("Emsdn: "+AlarminfoConvert.getInstance().getEmsdn());
    	// Slashes in the EMS name become dots so it can prefix file names; e.g. "A/B" gives "A.B"
    	// and files such as "A.BAllPort.txt".
    	String emsdn = AlarminfoConvert.getInstance().getEmsdn().replaceAll("/", ".");
    	String savePath = resultPath + vendorCode+"/"+SysUtil.getDayString(new Date())+"/";
		logger.debug("savePath : "+savePath +"emsInstance :"+emsdn);
		File filePrefix = new File(savePath);
		// If creation fails, the first FileOutputStream below throws and save ends.
		if(!filePrefix.exists() &&!filePrefix.isDirectory()){
			filePrefix.mkdirs();
		}
		
		logger.debug("================================== FileService save begin invoke ==================================");
		// One holder serves both manager lookups; the later getManager call replaces its value.
		Common_IHolder comm = new Common_IHolder();
		emsSession.getManager("ManagedElementMgr", comm);
		ManagedElementMgr_I resourceMgr = ManagedElementMgr_IHelper.narrow((comm.value));

		//核心逻辑
		logger.debug("================================== ManagedElementMgrHandler retrieveAllManagedElements begin invoke ==================================");
		// A null or empty result skips everything below, so no file or snapshot is written for
		// that run.
		ManagedElement_T[] vendorNEs = ManagedElementMgrHandler.instance().retrieveAllManagedElements(resourceMgr);
		logger.debug("all managedElements ["+((null == vendorNEs) ? 0 : vendorNEs.length)+"]");
		logger.debug("================================== ManagedElementMgrHandler retrieveAllManagedElements end invoke ==================================");
		logger.debug("================================== all managedElements   ["+((null == vendorNEs) ? 0 : vendorNEs.length)+"]"+"==================================");
		
		if (null != vendorNEs && vendorNEs.length > 0) {
			List<EquipmentOrHolder_T[]> equipmentObjectList = new ArrayList<EquipmentOrHolder_T[]>();
			List<TerminationPoint_T[]> ptpObjectList = new ArrayList<TerminationPoint_T[]>();
		
			// 保存All Managed Elements
			String managerElement = savePath + emsdn+"AllManagedElements"+".txt";
			logger.debug("managerElement file name : "+managerElement);
			meFile = new File(managerElement);
			// Every text file is written in GBK; this header has 15 columns: 10 fixed fields, then
			// 5 additional-info slots.
			BufferedWriter output = new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(meFile), "gbk"));
			try {
			//加入标题行
			output.write("EMS名称	网元ID	网元名称	拥有者	网元所在位置	当前版本	网元类型名	网元使用状态	同步状态	支持速率	网元类型	"+
				    		"公司名称	最高告警级别	是否网关网元	最大传输速率");
			output.newLine();
			for (ManagedElement_T me : vendorNEs) {
				// Each string is turned back into bytes with ISO-8859-1, one byte per char, and
				// those bytes are decoded as GBK; name must have at least two components or the
				// row throws.
				output.write(new String(me.name[0].value.getBytes("iso8859_1"),"gbk"));
				output.write("	");
				output.write(new String(me.name[1].value.getBytes("iso8859_1"),"gbk"));
				output.write("	");
				output.write(new String(me.nativeEMSName.getBytes("iso8859_1"),"gbk"));
				output.write("	");
				output.write(new String(me.owner.getBytes("iso8859_1"),"gbk"));
				output.write("	");
				output.write(new String(me.location.getBytes("iso8859_1"),"gbk"));
				output.write("	");
				output.write(new String(me.version.getBytes("iso8859_1"),"gbk"));
				output.write("	");
				output.write(new String(me.productName.getBytes("iso8859_1"),"gbk"));
				output.write("	");
				output.write(me.communicationState.value() + "");
				output.write("	");
				output.write(me.emsInSyncState + "");
				output.write("	");
				// All rates go in one column, each followed by a comma; e.g. rates 1 and 2 give
				// "1,2,".
				short[] supportedRates = me.supportedRates;
	    		if(null != supportedRates && supportedRates.length > 0){
	    			for (short rate : supportedRates) {
						output.write(rate +  ",");
					}
	    		}
	    		output.write("	");
	    		// Only the values of additionalInfo are written, by position; their names are
	    		// dropped.
	    		NameAndStringValue_T[] additionInfo = me.additionalInfo;
				int length = null == additionInfo ? 0 : additionInfo.length;
				for(int i = 0 ;i<length;i++){
					output.write(new String(additionInfo[i].value.getBytes("iso8859_1"),"gbk"));
					output.write("	");
				}
				// Pads the row to five additional-info columns; with 2 entries, two values with
				// tabs are written, then 3 more tabs. With more than 5 entries the row runs past
				// the header.
				for(int i = length ;i<5;i++){
					output.write("	");
				}
				output.newLine();
				// Flushing after each row keeps rows already written on disk if a later row
				// throws.
				output.flush();
			}
			} finally {
				// Closes the element file even when a row throws; the exception still ends save.
				output.close();
			}

			logger.info("================================== 加载所有的槽位、板卡信息==================================");
			emsSession.getManager("EquipmentInventoryMgr", comm);
			EquipmentInventoryMgr_I equipmentIventoryMgr = EquipmentInventoryMgr_IHelper.narrow(comm.value);

			EquipmentOrHolder_T[] equipments = null;
			// 保存all equipments
			logger.info("================================== 板卡=================================");
			String allEquipments =  savePath + emsdn+"AllEquipments"+".txt";
			logger.info("all equipments file name : "+allEquipments);
			equipmentFile = new File(allEquipments);
			output = new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(equipmentFile),
							"gbk"));
		
		    logger.info("================================== 插槽=================================");
		    //保存all EquipmentHolders
		    String allEquipmentHolders =  savePath + emsdn+"AllEquipmentHolders"+".txt";
		    logger.debug("all EquipmentHolders file name"+allEquipmentHolders);
		    equipmentHolderFile = new File(allEquipmentHolders);
			BufferedWriter outputForHolder = new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(equipmentHolderFile),
							"gbk"));
			
			logger.info("================================== 所有告警信息=================================");
			//保存all告警信息
			String allAllAlarmHolds =  savePath + emsdn+"AllAlarmHolds"+".txt";
			// Only a header, with no line break, is written to this file; alarms are gathered in
			// alarmList and written by buildAlarmFile at the end.
			BufferedWriter outputAlarm = new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(new File(allAllAlarmHolds)),
							"gbk"));
			outputAlarm.write("property name \t property value \t");
			//加入标题行
		    outputForHolder.write("所属网元	槽位标识符	槽位友好名称	槽位名称	alarmReportingIndicator	槽位类型	支持设备类型	机槽在机框中的相对位置	供应商	机槽号");
		    outputForHolder.newLine();
			// 14 columns: 8 fixed fields, then 6 additional-info slots.
			output.write("所属网元	板卡标识	板卡友好名称	网元名称	使用状态	expectedEquipmentObjectType	类型	单元盘版本	保护角色	保护类型	保护设备	端口类型	端口数目	单元盘类型");
			output.newLine();
			logger.info("==========AlarminfoConvert alarmNotified======调用结束=======================");
			logger.info("================================== 遍历所有网元的板卡信息=================================");
			// Gathers converted alarms from all elements in element order; it is raw-typed and
			// holds whatever alarmNotified returns.
			List alarmList = new ArrayList();
			try {
			//遍历all网元的板卡信息  和  告警信息
			for (ManagedElement_T me : vendorNEs) {	
				
				logger.debug("================================== 开始 取到所有告警信息=================================");
				logger.debug("================================== EMSMgrHandler retrieveAllActiveAlarms开始调用=================================");
				// An exception here is not caught inside the loop: it ends save after the finally
				// below closes the three writers.
				StructuredEvent[] vendorActiveAlarms = ManagedElementMgrHandler.instance().retrieveAllActiveAlarms(resourceMgr,me.name,new String[0],excludeSeverity);
				logger.debug("================================== EMSMgrHandler retrieveAllActiveAlarms调用结束=================================");
				logger.debug("================================== vendorActiveAlarms length ["+vendorActiveAlarms.length+"]=================================");
				
				// 转换告警信息
				logger.debug("==========AlarminfoConvert alarmNotified======开始调用=======================");
				for (StructuredEvent se : vendorActiveAlarms) {
					alarmList.add( AlarminfoConvert.getInstance().alarmNotified(se));
					logger.debug("==========alarmList size ====="+alarmList.size());
				}
				// Reset for each element so that a failed lookup does not reuse the previous
				// element's equipment.
				equipments = null;
				try {
					equipments = EquipmentInventoryMgrHandler.instance().retrieveAllEquipments(equipmentIventoryMgr,me.name);
					
					// Only successful lookups are added, so this list can be shorter than
					// vendorNEs and its indexes need not match element positions.
					equipmentObjectList.add(equipments);
				} catch (Exception e) {
					logger.error(e.getMessage(),e);
				}
				
				logger.info("================================== 开始 保存指定网元的所有插槽和板卡信息=================================");
				if (null != equipments && equipments.length > 0) {
					for (EquipmentOrHolder_T equipment : equipments) {
						// Value 1 is read through holder() and 0 through equip(); any other value
						// writes nothing for that entry.
						if (equipment.discriminator().value() == 1) {
							outputForHolder.write(new String(me.name[1].value.getBytes("iso8859_1"),"gbk"));
							outputForHolder.write("	");
							// The third name component is written only when present; the tab after
							// it is always written, so the columns stay aligned.
							if(null != equipment.holder().name && equipment.holder().name.length >= 3){
								outputForHolder.write(new String(equipment.holder().name[2].value.getBytes("iso8859_1"),"gbk"));
							}
							outputForHolder.write("	");
							outputForHolder.write(new String(equipment.holder().userLabel.getBytes("iso8859_1"),"gbk"));
							outputForHolder.write("	");
							outputForHolder.write(new String(equipment.holder().nativeEMSName.getBytes("iso8859_1"),"gbk"));
							outputForHolder.write("	");
							outputForHolder.write(equipment.holder().alarmReportingIndicator +"");
							outputForHolder.write("	");
							outputForHolder.write(new String(equipment.holder().holderType.getBytes("iso8859_1"),"gbk"));
							outputForHolder.write("	");
							String[] acceptableEquipmentTypeList = equipment.holder().acceptableEquipmentTypeList;
							if(null != acceptableEquipmentTypeList && acceptableEquipmentTypeList.length > 0){
								for (String acceptableEquipmentType : acceptableEquipmentTypeList) {
									// All accepted types share one column, each followed by a
									// comma.
									outputForHolder.write(acceptableEquipmentType + ",");
								}
							}
							outputForHolder.write("	");
							int length = null == equipment.holder().additionalInfo ? 0 : equipment.holder().additionalInfo.length;
							for(int i = 0 ;i<length;i++){
								outputForHolder.write(new String(equipment.holder().additionalInfo[i].value.getBytes("iso8859_1"),"gbk"));
								outputForHolder.write("	");
							}
							// Pads the row to three additional-info columns.
							for(int i = length ;i<3;i++){
								outputForHolder.write("	");
							}
							outputForHolder.newLine();
							outputForHolder.flush();
						} else if (equipment.discriminator().value() == 0) {
							output.write(new String(me.name[1].value.getBytes("iso8859_1"),"gbk"));
							output.write("	");
							// All name components are joined, each followed by "-"; e.g.
							// components "X" and "Y" give "X-Y-".
							int len = null == equipment.equip().name ? 0 : equipment.equip().name.length;
							for(int i = 0 ;i<len;i++){
								output.write(new String(equipment.equip().name[i].value.getBytes("iso8859_1"),"gbk"));
								output.write("-");
							}
							output.write("	");
							output.write(new String(equipment.equip().userLabel.getBytes("iso8859_1"),"gbk"));
							output.write("	");
							output.write(new String(equipment.equip().nativeEMSName.getBytes("iso8859_1"),"gbk"));
							output.write("	");
							output.write(equipment.equip().serviceState.value() + "");
							output.write("	");
							output.write(new String(equipment.equip().expectedEquipmentObjectType.getBytes("iso8859_1"),"gbk"));
							output.write("	");
							output.write(new String(equipment.equip().installedEquipmentObjectType.getBytes("iso8859_1"),"gbk"));
							output.write("	");
						    output.write(new String(equipment.equip().installedVersion.getBytes("iso8859_1"),"gbk"));
						    output.write("	");
						    
						    len = null == equipment.equip().additionalInfo ? 0 : equipment.equip().additionalInfo.length;
							for(int i = 0;i<len;i++){
								output.write(new String(equipment.equip().additionalInfo[i].value.getBytes("iso8859_1"),"gbk"));
								output.write("	");
							}
							// Pads the row to six additional-info columns.
							for(int i = len ;i<6;i++){
								output.write("	");
							}
		
							output.newLine();
							output.flush();
						}
					}
					logger.info("================================== 结束 保存指定网元的所有插槽和板卡信息=================================");
				}
			}
			} finally {
				// Runs even when an alarm query throws, so all three writers are closed before the
				// exception leaves save.
				output.close();
				outputForHolder.close();
				outputAlarm.close();
			}
			
			logger.info("================================== 开始 加载所有端口信息=================================");
			String allPort =  savePath + emsdn+"AllPort"+".txt";
			portFile = new File(allPort);
			output = new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(portFile),
							"gbk"));
			
			// The port and CTP files share one 26-column layout: 8 fixed fields, 14
			// transmission-parameter slots, protection association and edge point, then 2
			// additional-info slots. The 14 slots are filled by layer, not by the parameter names
			// in the header.
			output.write("所属网元	端口标识	友好名称	端口名称	类型	连接状态	时隙模式	方向	");
			
			logger.info("================================== 传输参数=================================");
			output.write("AlarmReporting	TrailTraceActualRx	TrailTraceActualTx	TrailTraceExpectedRx	TrailTraceMonitor	FrameFormat	LineCode	Mapping	" +
			"SignalLabelActualRx	SignalLabelActualRx	SignalLabelExpectedRx	ProtectionRole	ProtectionRole	ServiceState	");
			output.write("tpProtectionAssociation	edgePoint	");
			output.write("序号	端口属性");
			output.newLine();
			
			String allCTP =  savePath + emsdn+"AllCTP"+".txt";
			BufferedWriter outputForCTP = new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(new File(allCTP)),
							"gbk"));
			
			outputForCTP.write("所属网元	端口标识	友好名称	端口名称	类型	连接状态	时隙模式	方向	");
			
			outputForCTP.write("AlarmReporting	TrailTraceActualRx	TrailTraceActualTx	TrailTraceExpectedRx	TrailTraceMonitor	FrameFormat	LineCode	Mapping	" +
			"SignalLabelActualRx	SignalLabelActualRx	SignalLabelExpectedRx	ProtectionRole	ProtectionRole	ServiceState	");
			outputForCTP.write("tpProtectionAssociation	edgePoint	");
			outputForCTP.write("序号	端口属性");
			outputForCTP.newLine();
			//加入标题行  end
			
			Vector ctps = new Vector();
			for (ManagedElement_T me : vendorNEs) {
				logger.debug("begin retrieveAllActiveAlarms：");
				// A failure anywhere in an element's PTP pass is caught below; it skips that
				// element's remaining ports and moves on to the next element.
				try{
					TerminationPoint_T[] vendorPTPs = ManagedElementMgrHandler.instance().retrieveAllPTPs(resourceMgr, me.name,new short[0],new short[0]);
					if (null != vendorPTPs && vendorPTPs.length > 0) {
						// Only non-empty PTP arrays are added, so this list can be shorter than
						// vendorNEs.
						ptpObjectList.add(vendorPTPs);
						for (TerminationPoint_T tp2 : vendorPTPs) {
						
							try{
								// Each PTP's CTPs are written before the PTP's own row. A failure
								// here is caught, so the PTP row is still written.
								TerminationPoint_T[] ctpList = ManagedElementMgrHandler.instance().retrieveContainedCurrentTPs(resourceMgr, tp2.name,new short[0]);
								for (TerminationPoint_T ctp : ctpList) {
									ctps.add(ctp);
									outputForCTP.write(new String(me.name[1].value.getBytes("iso8859_1"),"gbk"));
									outputForCTP.write("	");
									//保存tp的序列号
									int length = null == ctp.name ? 0 : ctp.name.length;
									for(int i = 0 ;i<length;i++){
										outputForCTP.write(new String(ctp.name[i].value.getBytes("iso8859_1"),"gbk"));
										outputForCTP.write("-");
									}
									outputForCTP.write("	");
									outputForCTP.write(new String(ctp.userLabel.getBytes("iso8859_1"),"gbk"));
									outputForCTP.write("	");
									outputForCTP.write(new String(ctp.nativeEMSName.getBytes("iso8859_1"),"gbk"));
									outputForCTP.write("	");
									outputForCTP.write(ctp.type.value() + "");
									outputForCTP.write("	");
									outputForCTP.write(ctp.connectionState.value() + "");
									outputForCTP.write("	");
									outputForCTP.write(ctp.tpMappingMode.value() + "");
									outputForCTP.write("	");
									outputForCTP.write(ctp.direction.value() + "");
									outputForCTP.write("	");
									
									/**
									 * 获取port的传输参数
									 */
									length = null == ctp.transmissionParams ? 0 : ctp.transmissionParams.length;
									for(int i = 0 ;i<length;i++){
										// Each layer fills one column as the layer, "-[", each
										// value followed by "-", then "]"; e.g. layer 5 with
										// values "a" and "b" gives "5-[a-b-]".
										outputForCTP.write(ctp.transmissionParams[i].layer + "");
										outputForCTP.write("-[");
										NameAndStringValue_T[] transmissionParams = ctp.transmissionParams[i].transmissionParams;
										if(null != transmissionParams && transmissionParams.length > 0){
											for (NameAndStringValue_T nasv : transmissionParams) {
												outputForCTP.write(new String(nasv.value.getBytes("iso8859_1"),"gbk"));
												outputForCTP.write("-");
											}
										}
										outputForCTP.write("]");
										outputForCTP.write("	");
									}
									// Pads to 14 parameter columns; more than 14 layers push the
									// later columns to the right.
									for(int i = length ;i<14;i++){
										outputForCTP.write("	");
									}
									
									outputForCTP.write(ctp.tpProtectionAssociation.value()+"");
									outputForCTP.write("	");
									outputForCTP.write(ctp.edgePoint + "");
									outputForCTP.write("	");
									/**
									 * 保存tp的属性、
									 */
									length = null == ctp.additionalInfo ? 0 : ctp.additionalInfo.length;
									for(int i = 0 ;i<length;i++){
										outputForCTP.write(new String(ctp.additionalInfo[i].value.getBytes("iso8859_1"),"gbk"));
										outputForCTP.write("	");
									}
									for(int i = length ;i<2;i++){
										outputForCTP.write("	");
									}
									outputForCTP.newLine();
									outputForCTP.flush();
								}
							}catch(Exception e){
								// The error goes to standard out together with the element and PTP
								// names.
								System.out.print("have an exception when get ctp for ["+me.nativeEMSName +"-"+ tp2.nativeEMSName+"] by method retrieveContainedCurrentTPs");
								e.printStackTrace(System.out);
								logger.info(e.getStackTrace());
							}
							
							// The PTP row uses the same layout and encoding steps as the CTP row
							// above.
							output.write(new String(me.name[1].value.getBytes("iso8859_1"),"gbk"));
							output.write("	");
							//保存tp的序列号
							int length = null == tp2.name ? 0 : tp2.name.length;
							for(int i = 0 ;i<length;i++){
								output.write(new String(tp2.name[i].value.getBytes("iso8859_1"),"gbk"));
								output.write("-");
							}
							output.write("	");
							output.write(new String(tp2.userLabel.getBytes("iso8859_1"),"gbk"));
							output.write("	");
							output.write(new String(tp2.nativeEMSName.getBytes("iso8859_1"),"gbk"));
							output.write("	");
							output.write(tp2.type.value() + "");
							output.write("	");
							output.write(tp2.connectionState.value() + "");
							output.write("	");
							output.write(tp2.tpMappingMode.value() + "");
							output.write("	");
							output.write(tp2.direction.value() + "");
							output.write("	");
							
							/**
							 * 获取port的传输参数
							 */
							length = null == tp2.transmissionParams ? 0 : tp2.transmissionParams.length;
							for(int i = 0 ;i<length;i++){
								output.write(tp2.transmissionParams[i].layer + "");
								output.write("-[");
								NameAndStringValue_T[] transmissionParams = tp2.transmissionParams[i].transmissionParams;
								if(null != transmissionParams && transmissionParams.length > 0){
									for (NameAndStringValue_T nasv : transmissionParams) {
										output.write(new String(nasv.value.getBytes("iso8859_1"),"gbk"));
										output.write("-");
									}
								}
								output.write("]");
								output.write("	");
							}
							for(int i = length ;i<14;i++){
								output.write("	");
							}
							
							/**
							 * 保存tp的属性、
							 */
							
							output.write(tp2.tpProtectionAssociation.value()+"");
							output.write("	");
							output.write(tp2.edgePoint + "");
							output.write("	");
							
							length = null == tp2.additionalInfo ? 0 : tp2.additionalInfo.length;
							for(int i = 0 ;i<length;i++){
								output.write(new String(tp2.additionalInfo[i].value.getBytes("iso8859_1"),"gbk"));
								output.write("	");
							}
							for(int i = length ;i<2;i++){
								output.write("	");
							}
							
							output.newLine();
							output.flush();
							
						}
						
					}
				}catch(Exception e){
					System.out.print("have an exception when get ptp for me[");
					if(null != me.name && me.name.length > 0){
						for (NameAndStringValue_T name : me.name) {
							System.out.print(name.value +"-");
						}
					}
					logger.info("]");
					logger.info("==========="+e);
					e.printStackTrace(System.out);
				}
			}
			// outputAlarm was already closed in the earlier finally; closing a BufferedWriter a
			// second time has no effect.
			output.close();
			outputForCTP.close();
			outputAlarm.close();

			// With "stopListen" at index 3, the alarm listener is stopped before its queue is
			// snapshotted, then the thread sleeps. The default is 10 × 60 × 1000 = 600000 ms;
			// index 4 overrides it in milliseconds, and an unparsable value keeps the default.
			if(args.length >=4 && "stopListen".equals(args[3])){
				logger.info("have stop the listen");
				((ZhengyouEventListener)nmsSession.getAlarmEventListener()).stopListen();
				long sleepTime = 10 * 60 *1000L;//10分钟
				if(args.length >= 5){
					try{
						sleepTime = Long.parseLong(args[4]);
					}catch(Exception e){
						logger.info("can't not parse sleep time ["+args[4]+"]");
					}
				}
				// An interruption propagates as InterruptedException to saveResult's catch, which
				// skips the snapshots and the alarm file.
				Thread.sleep(sleepTime);
				logger.info("end sleep ["+sleepTime+"]");
			}
			// The listener must be a ZhengyouEventListener on every run, not only with stopListen,
			// or this cast throws.
			BlockingQueue<Object> alarmQueue = ((ZhengyouEventListener)nmsSession.getAlarmEventListener()).events;
			
			// These names carry no savePath, EMS name or day, so every run passes the same five
			// names to ObjectUtil.
			ObjectUtil.saveObject("AllManagedElements_Object.txt", vendorNEs);
			ObjectUtil.saveObject("AllElements_Object.txt", equipmentObjectList);
			ObjectUtil.saveObject("AllPort_Object.txt", ptpObjectList);
			ObjectUtil.saveObject("AllCTP_Object.txt", ctps);
			ObjectUtil.saveObject("AllAlarm_Object.txt", alarmQueue);
			// Alarms from every managed element are collected in alarmList and written together
			// here. They go under resultPath+vendorCode, not the day directory. buildAlarmFile
			// rejects an empty list, which would fail the whole save: no file then.
			if (!alarmList.isEmpty())
				AlarmFileUtils.buildAlarmFile(alarmList, resultPath+vendorCode , emsdn, false);
			logger.info("================================== FileService save end invoke ==================================");
		}
	}
    
	/**
	 * The names are only logged and not kept; on failure, a warning is logged and the method
	 * returns. It uses emsSession, so it must run after saveResult has set that field.
	 */
	public void getSupportedManagers() {
		managerNames_THolder managerNames = new managerNames_THolder();
		try {
			emsSession.getSupportedManagers(managerNames);
		} catch (ProcessingFailureException e) {
			logger.warn("have an exception when get supported managers",e);
			return;
		}
		logger.info("supported manager:");
		for(String name : managerNames.value){
			logger.info(name);
		}
	}
	/**
	 * Null until save opens the element file; the setter replaces the value, and the next save
	 * overwrites it again.
	 */
	public File getMeFile() {
		return meFile;
	}
	public void setMeFile(File meFile) {
		this.meFile = meFile;
	}
	/**
	 * Set by save once managed elements exist, before any equipment is fetched.
	 */
	public File getEquipmentFile() {
		return equipmentFile;
	}
	public void setEquipmentFile(File equipmentFile) {
		this.equipmentFile = equipmentFile;
	}
	/**
	 * Set by save in the same step as the equipment file.
	 */
	public File getEquipmentHolderFile() {
		return equipmentHolderFile;
	}
	public void setEquipmentHolderFile(File equipmentHolderFile) {
		this.equipmentHolderFile = equipmentHolderFile;
	}
	/**
	 * Set by save only after the equipment pass has completed, since an earlier exception ends
	 * save first.
	 */
	public File getPortFile() {
		return portFile;
	}
	public void setPortFile(File portFile) {
		this.portFile = portFile;
	}
	
	
}
