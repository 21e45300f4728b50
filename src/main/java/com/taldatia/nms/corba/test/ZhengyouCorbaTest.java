/*
 * Connects to one EMS through NetWorkService and exports its inventory and queued alarms to GBK
 * tab-separated text files whose names start with args[2]. The EMS session is asked for its
 * managers, and two of them are used. The managed-element manager provides the element list and,
 * for elements whose product name contains "MSAP", their ports and the CTPs each port contains.
 * The equipment inventory manager provides equipment and holders per element. After the inventory,
 * the alarm listener's event queue is read, optionally after stopping the listener and sleeping,
 * and written as rows. Finally the collected CORBA structures and alarms are passed to
 * ObjectUtil.saveObject. A single holder and a single reassigned writer variable are shared across
 * the steps, so each lookup and each close has to happen before the next reuse.
 */
package com.taldatia.nms.corba.test;

import com.taldatia.nms.corba.mgrhandler.EquipmentInventoryMgrHandler;
import com.taldatia.nms.corba.mgrhandler.ManagedElementMgrHandler;
import com.taldatia.nms.corba.service.NetWorkService;
import com.taldatia.nms.corba.session.AlarmNotification;
import com.taldatia.nms.corba.session.NmsSession;
import com.taldatia.nms.corba.vendor.ZhengyouEventListener;
import com.taldatia.nms.util.ObjectUtil;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import common.Common_IHolder;

import emsSession.EmsSession_I;
import emsSession.EmsSession_IPackage.managerNames_THolder;

import equipment.EquipmentInventoryMgr_I;
import equipment.EquipmentInventoryMgr_IHelper;
import equipment.EquipmentOrHolder_T;

import globaldefs.NVSList_THelper;
import globaldefs.NameAndStringValue_T;
import globaldefs.NameAndStringValue_THelper;
import globaldefs.NamingAttributesList_THelper;
import globaldefs.ProcessingFailureException;
import globaldefs.Time_THelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;

import managedElement.ManagedElement_T;

import managedElementManager.ManagedElementMgr_I;
import managedElementManager.ManagedElementMgr_IHelper;

import notifications.ObjectType_THelper;
import notifications.PerceivedSeverity_THelper;
import notifications.ServiceAffecting_THelper;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORBPackage.InvalidName;

import terminationPoint.TerminationPoint_T;

import transmissionParameters.LayerRate_THelper;

/**
 * Holds only the static entry point and has no fields, so every writer, list and holder is a local
 * of main.
 */
public class ZhengyouCorbaTest {
    /**
     * args[0] --- properties path
     * args[1] --- emsName
     * args[2] --- result path
     * args[3]&args[4] --- sleep time
     * args[5] --- no save alarm
     * args[6] --- stopListen
     *
     * @param args
     */
    public static void main(String[] args) {
        // The service is configured only after the argument check passes; setConfPath runs before
        // init, and init receives an empty array rather than the program's own args.
        NetWorkService nws = new NetWorkService();
        // Three arguments are the minimum because args[0] to args[2] are read without further
        // checks; with fewer, the usage line is printed and the JVM exits with status 0, the same
        // exit code as a successful run.
        if(args.length < 3){
            System.out.println("usage corba.properties emsName resultFile");
            System.exit(0);
        }
        nws.setConfPath(args[0]);

        try {
            nws.init(new String[0]);

            // args[1] names the EMS. The returned session supplies both the EMS session used here
            // for manager lookups and the alarm listener whose queue is read near the end.
            NmsSession nmsSession = nws.connect(args[1]);
            EmsSession_I emsSession = nmsSession.getEMSSession();
            // getSupportedManagers fills the holder's value array as an out parameter. The names
            // are only printed; the two managers requested later by fixed name are not checked
            // against this list.
            managerNames_THolder managerNames = new managerNames_THolder();
            emsSession.getSupportedManagers(managerNames);
            System.out.println("supportManagers:");
            for (String name : managerNames.value) {
                System.out.println(name);
            }

            // One holder serves both getManager calls and each call overwrites value, so
            // managedElementMgr has to be narrowed before the equipment lookup further down, as it
            // is here.
            Common_IHolder commonHolder = new Common_IHolder();
            emsSession.getManager("ManagedElementMgr", commonHolder);
            ManagedElementMgr_I managedElementMgr = ManagedElementMgr_IHelper.narrow(commonHolder.value);


            ManagedElement_T[] vendorNEs = ManagedElementMgrHandler.instance().retrieveAllManagedElements(managedElementMgr);
            System.out.println("all managedElements [" + vendorNEs.length + "]");

            // With an empty element array the whole export is skipped: no output file is created
            // and alarms are neither written nor saved.
            if (null != vendorNEs && vendorNEs.length > 0) {
                // These lists, and the ctps vector below, collect the raw CORBA structures
                // alongside the text rows so they can be handed to ObjectUtil.saveObject at the
                // end. equipmentObjectList gets one entry per element, even when that entry is
                // null.
                List<EquipmentOrHolder_T[]> equipmentObjectList = new ArrayList<EquipmentOrHolder_T[]>();
                List<TerminationPoint_T[]> ptpObjectList = new ArrayList<TerminationPoint_T[]>();
                List<TerminationPoint_T> ctpObjectList = new ArrayList<TerminationPoint_T>();

                // args[2] is used as a plain prefix, not a directory. With args[2] = "out/" the
                // file is out/AllManagedElements.txt, while "out" gives outAllManagedElements.txt.
                // Every text file here is written in GBK.
                BufferedWriter output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(args[2] + "AllManagedElements.txt")), "gbk"));
                // The header has 15 tab-separated columns: nine scalar fields, the supported-rate
                // list, and five slots filled from additionalInfo.
                output.write("EMS名称\t网元ID\t网元名称\t拥有者\t网元所在位置\t当前版本\t网元类型名\t网元使用状态\t同步状态\t支持速率\t网元类型\t公司名称\t最高告警级别\t是否网关网元\t最大传输速率");
                output.newLine();
                for (ManagedElement_T me : vendorNEs) {
                    // Each string is reinterpreted. getBytes("iso8859_1") turns every char into
                    // one byte taken from its low eight bits, and those bytes are decoded again as
                    // GBK. A value whose chars each carry one byte of GBK text therefore becomes
                    // readable, with two such chars making one Chinese character. name[0] and
                    // name[1] fill the EMS and element ID columns, so every element name needs at
                    // least two parts.
                    output.write(new String(me.name[0].value.getBytes("iso8859_1"), "gbk"));
                    output.write("\t");
                    output.write(new String(me.name[1].value.getBytes("iso8859_1"), "gbk"));
                    output.write("\t");
                    output.write(new String((me).nativeEMSName.getBytes("iso8859_1"), "gbk"));
                    output.write("\t");
                    output.write(new String((me).owner.getBytes("iso8859_1"), "gbk"));
                    output.write("\t");
                    output.write(new String((me).location.getBytes("iso8859_1"), "gbk"));
                    output.write("\t");
                    output.write(new String((me).version.getBytes("iso8859_1"), "gbk"));
                    output.write("\t");
                    output.write(new String((me).productName.getBytes("iso8859_1"), "gbk"));
                    output.write("\t");
                    // Enum-like fields are written as their integer value() rather than a label.
                    // Concatenating the empty string turns numbers and flags into text.
                    output.write(((me).communicationState.value()) + "");
                    output.write("\t");
                    output.write((me).emsInSyncState + "");
                    output.write("\t");

                    // Every rate is followed by a comma, so {5, 15} becomes "5,15,". A null or
                    // empty array leaves the cell empty, and the tab after it still keeps the
                    // columns aligned.
                    short[] supportedRates = me.supportedRates;
                    if (null != supportedRates && supportedRates.length > 0) {
                        for (int i = 0; i < supportedRates.length; i++) {
                            short supportedRate = supportedRates[i];
                            output.write(supportedRate + ",");
                        }
                    }
                    output.write("\t");
                    // Values are written in order, each ending in a tab, and then padded with tabs
                    // up to five cells. Two entries give two values plus three empty cells. With
                    // more than five entries, all of them are written and they spill past the
                    // header's last column.
                    NameAndStringValue_T[] additionInfo = me.additionalInfo;
                    int length = null == additionInfo ? 0 : additionInfo.length;
                    for (int i = 0; i < length; i++) {
                        output.write(new String(additionInfo[i].value.getBytes("iso8859_1"), "gbk"));
                        output.write("\t");
                    }
                    for (int i = length; i < 5; i++) {
                        output.write("\t");
                    }
                    output.newLine();
                    output.flush();
                }
                output.close();

                // The same holder is reused; after this call commonHolder.value refers to the
                // equipment inventory manager.
                emsSession.getManager("EquipmentInventory", commonHolder);
                EquipmentInventoryMgr_I equipmentIventoryMgr = EquipmentInventoryMgr_IHelper.narrow(commonHolder.value);

                EquipmentOrHolder_T[] allEquipments = null;

                // Reassigning output works only because the managed-element writer was closed just
                // above. Equipment rows and holder rows go to two separate files, filled in the
                // same pass over the elements.
                output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(args[2] + "AllEquipments.txt")), "gbk"));
                BufferedWriter outputForHolder = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(args[2] + "AllEquipmentHolders.txt")), "gbk"));

                // Holder rows have 10 columns: seven fixed cells plus three padded additionalInfo
                // slots.
                outputForHolder.write("所属网元\t槽位标识符\t槽位友好名称\t槽位名称\talarmReportingIndicator\t槽位类型\t支持设备类型\t机槽在机框中的相对位置\t供应商\t机槽号");
                outputForHolder.newLine();
                // Equipment rows have 14 columns: eight fixed cells plus six padded additionalInfo
                // slots.
                output.write("所属网元\t板卡标识\t板卡友好名称\t网元名称\t使用状态\texpectedEquipmentObjectType\t类型\t单元盘版本\t保护角色\t保护类型\t保护设备\t端口类型\t端口数目\t单元盘类型");
                output.newLine();

                for (ManagedElement_T me : vendorNEs) {
                    // Equipment is retrieved once per element, keyed by the element's full name
                    // array. A null or empty result adds nothing to the files but is still
                    // recorded in equipmentObjectList.
                    allEquipments = EquipmentInventoryMgrHandler.instance().retrieveAllEquipments(equipmentIventoryMgr, me.name);
                    equipmentObjectList.add(allEquipments);

                    if (null != allEquipments && allEquipments.length > 0) {
                        for (EquipmentOrHolder_T equipment : allEquipments) {
                            // discriminator 0: equipment, 1: holder
                            if (equipment.discriminator().value() == 0) {
                                // Writing me.name[1] links each row to the element ID column of
                                // AllManagedElements.txt.
                                output.write(new String(me.name[1].value.getBytes("iso8859_1"), "gbk"));
                                output.write("\t");
                                // The equipment name parts are concatenated with each part
                                // followed by "-", so parts A, B, C give "A-B-C-". A null name
                                // leaves the cell empty.
                                int length = null == equipment.equip().name ? 0 : equipment.equip().name.length;
                                for (int i = 0; i < length; i++) {
                                    output.write(new String(equipment.equip().name[i].value.getBytes("iso8859_1"), "gbk"));
                                    output.write("-");
                                }
                                output.write("\t");
                                output.write(new String(equipment.equip().userLabel.getBytes("iso8859_1"), "gbk"));
                                output.write("\t");
                                output.write(new String(equipment.equip().nativeEMSName.getBytes("iso8859_1"), "gbk"));
                                output.write("\t");

                                // serviceState is written as its integer value. The expected and
                                // then the installed object type follow, in the order of the
                                // header.
                                output.write(equipment.equip().serviceState.value() + "");
                                output.write("\t");

                                output.write(new String(equipment.equip().expectedEquipmentObjectType.getBytes("iso8859_1"), "gbk"));
                                output.write("\t");
                                output.write(new String(equipment.equip().installedEquipmentObjectType.getBytes("iso8859_1"), "gbk"));
                                output.write("\t");
                                output.write(new String(equipment.equip().installedVersion.getBytes("iso8859_1"), "gbk"));
                                output.write("\t");


                                // additionalInfo is padded to six cells. One entry gives one value
                                // plus five extra tabs, so the row ends on the 14th column.
                                length = null == equipment.equip().additionalInfo ? 0 : equipment.equip().additionalInfo.length;
                                for (int i = 0; i < length; i++) {
                                    output.write(new String(equipment.equip().additionalInfo[i].value.getBytes("iso8859_1"), "gbk"));
                                    output.write("\t");
                                }
                                for (int i = length; i < 6; i++) {
                                    output.write("\t");
                                }
                                output.newLine();
                                output.flush();

                            } else if (equipment.discriminator().value() == 1) {
                                // This is the holder branch. A discriminator other than 0 or 1
                                // writes nothing to either file.
                                outputForHolder.write(new String(me.name[1].value.getBytes("iso8859_1"), "gbk"));
                                outputForHolder.write("\t");
                                // Only the third name part is written as the slot identifier. A
                                // name with fewer than three parts leaves the cell empty instead
                                // of failing on the index.
                                if (null != equipment.holder().name && equipment.holder().name.length >= 3) {
                                    outputForHolder.write(new String(equipment.holder().name[2].value.getBytes("iso8859_1"), "gbk"));
                                }
                                outputForHolder.write("\t");

                                outputForHolder.write(new String(equipment.holder().userLabel.getBytes("iso8859_1"), "gbk"));
                                outputForHolder.write("\t");
                                outputForHolder.write(new String(equipment.holder().nativeEMSName.getBytes("iso8859_1"), "gbk"));
                                outputForHolder.write("\t");
                                outputForHolder.write(equipment.holder().alarmReportingIndicator + "");
                                outputForHolder.write("\t");
                                outputForHolder.write(new String(equipment.holder().holderType.getBytes("iso8859_1"), "gbk"));
                                outputForHolder.write("\t");
                                // Acceptable equipment types are each followed by a comma, the
                                // same way as the supported rates.
                                String[] acceptableEquipmentTypeList = equipment.holder().acceptableEquipmentTypeList;
                                if (null != acceptableEquipmentTypeList && acceptableEquipmentTypeList.length > 0) {
                                    for (String acceptableEquipmentType : acceptableEquipmentTypeList) {
                                        outputForHolder.write(acceptableEquipmentType + ",");
                                    }
                                }
                                outputForHolder.write("\t");
                                // additionalInfo is padded to three cells here, which brings the
                                // holder row to the ten header columns.
                                int length = null == equipment.holder().additionalInfo ? 0 : equipment.holder().additionalInfo.length;
                                for (int i = 0; i < length; i++) {
                                    outputForHolder.write(new String(equipment.holder().additionalInfo[i].value.getBytes("iso8859_1"), "gbk"));
                                    outputForHolder.write("\t");
                                }
                                for (int i = length; i < 3; i++) {
                                    outputForHolder.write("\t");
                                }
                                outputForHolder.newLine();
                                outputForHolder.flush();
                            }
                        }
                    }
                }

                // Both writers are closed only after every element has been processed.
                output.close();
                outputForHolder.close();

                //get PTP for each me
                output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(args[2] + "AllPort.txt")), "gbk"));
                // The port file and the CTP file share the same 26-column header: eight fixed
                // cells, fourteen transmission-parameter slots, protection association, edge
                // point, and two additionalInfo slots.
                output.write("所属网元\t端口标识\t友好名称\t端口名称\t类型\t连接状态\t时隙模式\t方向\t");
                output.write("AlarmReporting\tTrailTraceActualRx\tTrailTraceActualTx\tTrailTraceExpectedRx\tTrailTraceMonitor\tFrameFormat\tLineCode\tMapping\tSignalLabelActualRx\tSignalLabelActualRx\tSignalLabelExpectedRx\tProtectionRole\tProtectionRole\tServiceState\t");
                output.write("tpProtectionAssociation\tedgePoint\t");
                output.write("序号\t端口属性");
                output.newLine();

                BufferedWriter outputForCTP = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(args[2] + "AllCTP.txt")), "gbk"));
                outputForCTP.write("所属网元\t端口标识\t友好名称\t端口名称\t类型\t连接状态\t时隙模式\t方向\t");
                outputForCTP.write("AlarmReporting\tTrailTraceActualRx\tTrailTraceActualTx\tTrailTraceExpectedRx\tTrailTraceMonitor\tFrameFormat\tLineCode\tMapping\tSignalLabelActualRx\tSignalLabelActualRx\tSignalLabelExpectedRx\tProtectionRole\tProtectionRole\tServiceState\t");
                outputForCTP.write("tpProtectionAssociation\tedgePoint\t");
                outputForCTP.write("序号\t端口属性");
                outputForCTP.newLine();

                // This raw Vector gathers every CTP from every processed port and is saved as a
                // single object at the end.
                Vector ctps = new Vector();
                for (ManagedElement_T me : vendorNEs) {
                    // Only elements whose product name contains "MSAP" get a port and CTP export;
                    // all other elements are skipped without any message.
                    if (me.productName.indexOf("MSAP") != -1) {
                        // This try covers one element. A failure while retrieving or writing its
                        // ports abandons the rest of that element, prints its name parts and moves
                        // on to the next element.
                        try {
                            TerminationPoint_T[] vendorPTPs = ManagedElementMgrHandler.instance().retrieveAllPTPs(managedElementMgr, me.name, new short[0], new short[0]);
                            // Only non-empty port arrays are kept in ptpObjectList, unlike the
                            // equipment list, which keeps null results too.
                            if (null != vendorPTPs && vendorPTPs.length > 0) {
                                ptpObjectList.add(vendorPTPs);

                                for (TerminationPoint_T tp : vendorPTPs) {
                                    TerminationPoint_T[] retrieveContainedCTP = null;
                                    // CTP retrieval has its own try for each port. A failure is
                                    // printed with the element and port native names, and the
                                    // port's own row below is still written. A null CTP array
                                    // throws at the for loop and is handled by the same catch.
                                    try {
                                        retrieveContainedCTP = ManagedElementMgrHandler.instance().retrieveContainedCurrentTPs(managedElementMgr, tp.name, new short[0]);
                                        for (TerminationPoint_T ctp : retrieveContainedCTP) {
                                            // Each CTP is added to ctps before its row is written,
                                            // so a CTP whose row fails to write is still part of
                                            // the saved vector.
                                            ctps.add(ctp);

                                            // The CTP row uses the same layout as the port row
                                            // written after this loop, so the two files line up
                                            // column for column.
                                            outputForCTP.write(new String(me.name[1].value.getBytes("iso8859_1"), "gbk"));
                                            outputForCTP.write("\t");
                                            int length = null == ctp.name ? 0 : ctp.name.length;
                                            for (int i = 0; i < length; i++) {
                                                outputForCTP.write(new String(ctp.name[i].value.getBytes("iso8859_1"), "gbk"));
                                                outputForCTP.write("-");
                                            }
                                            outputForCTP.write("\t");
                                            outputForCTP.write(new String(ctp.userLabel.getBytes("iso8859_1"), "gbk"));
                                            outputForCTP.write("\t");
                                            outputForCTP.write(new String(ctp.nativeEMSName.getBytes("iso8859_1"), "gbk"));
                                            outputForCTP.write("\t");

                                            outputForCTP.write(ctp.type.value() + "");
                                            outputForCTP.write("\t");
                                            outputForCTP.write(ctp.connectionState.value() + "");
                                            outputForCTP.write("\t");
                                            outputForCTP.write(ctp.tpMappingMode.value() + "");
                                            outputForCTP.write("\t");
                                            outputForCTP.write(ctp.direction.value() + "");
                                            outputForCTP.write("\t");

                                            // Each transmission parameter set becomes one cell of
                                            // the form "layer-[v1-v2-]"; for example, layer 15
                                            // with values a and b writes "15-[a-b-]". Sets are
                                            // padded to 14 cells, and more than 14 sets shift the
                                            // later columns to the right.
                                            length = null == ctp.transmissionParams ? 0 : ctp.transmissionParams.length;

                                            for (int i = 0; i < length; i++) {
                                                outputForCTP.write(ctp.transmissionParams[i].layer + "");
                                                outputForCTP.write("-[");
                                                NameAndStringValue_T[] transmissionParams = ctp.transmissionParams[i].transmissionParams;
                                                if (null != transmissionParams && transmissionParams.length > 0) {
                                                    for (NameAndStringValue_T nasv : transmissionParams) {
                                                        outputForCTP.write(new String(nasv.value.getBytes("iso8859_1"), "gbk"));
                                                        outputForCTP.write("-");
                                                    }
                                                }
                                                outputForCTP.write("]");
                                                outputForCTP.write("\t");
                                            }
                                            for (int i = length; i < 14; i++) {
                                                outputForCTP.write("\t");
                                            }
                                            // The protection association is written as its integer
                                            // value and the edge point through string
                                            // concatenation.
                                            outputForCTP.write(ctp.tpProtectionAssociation.value() + "");
                                            outputForCTP.write("\t");
                                            outputForCTP.write(ctp.edgePoint + "");
                                            outputForCTP.write("\t");
                                            // Two additionalInfo slots, padded the same way as in
                                            // the other files.
                                            length = null == ctp.additionalInfo ? 0 : ctp.additionalInfo.length;
                                            for (int i = 0; i < length; i++) {
                                                outputForCTP.write(new String(ctp.additionalInfo[i].value.getBytes("iso8859_1"), "gbk"));
                                                outputForCTP.write("\t");
                                            }
                                            for (int i = length; i < 2; i++) {
                                                outputForCTP.write("\t");
                                            }
                                            outputForCTP.newLine();
                                            outputForCTP.flush();
                                        }
                                    } catch (Exception e) {
                                        System.out.print("have an exception when get ctp for [" + me.nativeEMSName + "-" + tp.nativeEMSName + "] by method retrieveContainedCurrentTPs");
                                        e.printStackTrace();
                                    }

                                    // A port's row is written only after all its CTP rows, so a
                                    // CTP failure never prevents the port from appearing in
                                    // AllPort.txt.
                                    output.write(new String(me.name[1].value.getBytes("iso8859_1"), "gbk"));
                                    output.write("\t");
                                    int length = null == tp.name ? 0 : tp.name.length;
                                    for (int i = 0; i < length; i++) {
                                        output.write(new String(tp.name[i].value.getBytes("iso8859_1"), "gbk"));
                                        output.write("-");
                                    }
                                    output.write("\t");
                                    output.write(new String(tp.userLabel.getBytes("iso8859_1"), "gbk"));
                                    output.write("\t");
                                    output.write(new String(tp.nativeEMSName.getBytes("iso8859_1"), "gbk"));
                                    output.write("\t");

                                    output.write(tp.type.value() + "");
                                    output.write("\t");
                                    output.write(tp.connectionState.value() + "");
                                    output.write("\t");
                                    output.write(tp.tpMappingMode.value() + "");
                                    output.write("\t");
                                    output.write(tp.direction.value() + "");
                                    output.write("\t");

                                    // Uses the same layer formatting and the same 14-cell padding
                                    // as the CTP rows above.
                                    length = null == tp.transmissionParams ? 0 : tp.transmissionParams.length;

                                    for (int i = 0; i < length; i++) {
                                        output.write(tp.transmissionParams[i].layer + "");
                                        output.write("-[");
                                        NameAndStringValue_T[] transmissionParams = tp.transmissionParams[i].transmissionParams;
                                        if (null != transmissionParams && transmissionParams.length > 0) {
                                            for (NameAndStringValue_T nasv : transmissionParams) {
                                                output.write(new String(nasv.value.getBytes("iso8859_1"), "gbk"));
                                                output.write("-");
                                            }
                                        }
                                        output.write("]");
                                        output.write("\t");
                                    }

                                    for (int i = length; i < 14; i++) {
                                        output.write("\t");
                                    }

                                    output.write(tp.tpProtectionAssociation.value() + "");
                                    output.write("\t");
                                    output.write(tp.edgePoint + "");
                                    output.write("\t");
                                    length = null == tp.additionalInfo ? 0 : tp.additionalInfo.length;
                                    for (int i = 0; i < length; i++) {
                                        output.write(new String(tp.additionalInfo[i].value.getBytes("iso8859_1"), "gbk"));
                                        output.write("\t");
                                    }
                                    for (int i = length; i < 2; i++) {
                                        output.write("\t");
                                    }
                                    output.newLine();
                                    output.flush();
                                }
                            }
                        } catch (Exception e) {
                            // print is used rather than println, so the name parts and the closing
                            // bracket stay on one line; parts X and Y give "...me[X-Y-]". No stack
                            // trace is printed for this failure.
                            System.out.print("have an exception when get ptp for me[");
                            if (null != me.name && me.name.length > 0) {
                                for (NameAndStringValue_T name : me.name) {
                                    System.out.print(name.value + "-");
                                }
                            }
                            System.out.println("]");
                        }
                    }
                }
                // Both port writers are closed after all MSAP elements have been processed.
                output.close();
                outputForCTP.close();

                // The alarm header has 19 columns, matching the 19 fields written per alarm below.
                // Every cell, including the last, is followed by a tab.
                output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(args[2] + "AllAlarm.txt")), "gbk"));

                output.write("自动编号\t对象名称\t对应设备名\t事件名\t对象类型\t系统时间\t是否可清除\t层速率\t可能告警原因\t告警原因限定\t告警级别\tserviceAffecting\t端口列表\t远端网元\t光协议转换器名称\t远端PTP\t告警确认信息\t告警相关信息\t告警类型\t");
                output.newLine();

                // When args[6] is "stopListen", stopListen is called on the session's listener.
                // The listener must be a ZhengyouEventListener, or the cast throws
                // ClassCastException, which is not one of the exception types caught at the end.
                // This check runs before the optional sleep.
                if (args.length >= 7) {
                    if ("stopListen".equals(args[6])) {
                        System.out.println("have stop the listen");
                        ((ZhengyouEventListener) nmsSession.getAlarmEventListener()).stopListen();
                    }
                }
                // When args[3] is "sleep", the program pauses before the queue is read: for
                // args[4] milliseconds if given, otherwise for 600000 ms, which is ten minutes.
                // The printed text says 10 minutes whatever args[4] holds. A non-numeric args[4]
                // raises NumberFormatException, which is caught at the end, so no alarm rows or
                // object saves happen.
                if (args.length >= 4) {
                    if ("sleep".equals(args[3])) {
                        System.out.println("begin sleep 10 m");
                        if (args.length >= 5) {
                            Thread.sleep(Long.parseLong(args[4]));
                        } else {
                            Thread.sleep(600000);
                        }
                        System.out.println("end sleep 10m");
                    }
                }

                // The listener's events queue is read directly. The for-each loops below iterate
                // without removing entries, so the same entries are still there for saveObject and
                // for the numbered saves afterwards.
                BlockingQueue<Object> alarmQueue = ((ZhengyouEventListener) nmsSession.getAlarmEventListener()).events;
                System.out.println("after get alarmQueue");
                if (null != alarmQueue) {
                    // Any sixth argument, whatever its value, turns off the alarm rows, but the
                    // queue is still saved as objects below. Because passing args[6] implies
                    // args[5], stopping the listener always also skips the rows.
                    if (args.length < 6) {
                        System.out.println("all alarmQueue [" + alarmQueue.size() + "],now save it");
                        // property and addInfo are shared by all alarms; each field overwrites
                        // property before using it.
                        Any property = null;
                        NameAndStringValue_T[] addInfo = null;
                        // Only AlarmNotification entries become rows. Other entries are passed
                        // over here and are saved individually below if they are Alarminformation.
                        for (Object o : alarmQueue) {
                            try {
                                if (o instanceof AlarmNotification) {
                                    AlarmNotification alarm = (AlarmNotification) o;
                                    // Each field has its own try, and its tab is written outside
                                    // that try. A missing or mistyped property therefore leaves an
                                    // empty cell while the remaining columns stay aligned.
                                    try {
                                        property = alarm.lookupProperty("notificationId");
                                        output.write(property.extract_string());
                                    } catch (Exception e) {
                                        System.out.println("for notificationId");
                                        e.printStackTrace();
                                    }
                                    output.write("\t");

                                    try {
                                        // Only the value of the single extracted name-value pair
                                        // is written. All alarm values are written as extracted,
                                        // without the iso8859_1-to-GBK conversion used for the
                                        // inventory files.
                                        property = alarm.lookupProperty("objectName");
                                        output.write(NameAndStringValue_THelper.extract(property).value);
                                    } catch (Exception e) {
                                        System.out.println("for objectName");
                                        e.printStackTrace();
                                    }
                                    output.write("\t");

                                    try {
                                        property = alarm.lookupProperty("nativeEMSName");
                                        output.write(property.extract_string());
                                    } catch (Exception e) {
                                        System.out.println("for nativeEMSName");
                                        e.printStackTrace();
                                    }
                                    output.write("\t");

                                    try {
                                        property = alarm.lookupProperty("alarmEventName");
                                        output.write(property.extract_string());
                                    } catch (Exception e) {
                                        System.out.println("for alarmEventName");
                                        e.printStackTrace();
                                    }
                                    output.write("\t");

                                    try {
                                        property = alarm.lookupProperty("objectType");
                                        // objectType, perceivedSeverity and serviceAffecting are
                                        // written as the integer value() of their enumerations.
                                        output.write(ObjectType_THelper.extract(property).value() + "");
                                    } catch (Exception e) {
                                        System.out.println("for objectType");
                                        e.printStackTrace();
                                    }
                                    output.write("\t");

                                    try {
                                        property = alarm.lookupProperty("emsTime");
                                        output.write(Time_THelper.extract(property));
                                    } catch (Exception e) {
                                        System.out.println("for emsTime");
                                        e.printStackTrace();
                                    }
                                    output.write("\t");

                                    try {
                                        property = alarm.lookupProperty("isClearable");
                                        output.write(property.extract_boolean() + "");
                                    } catch (Exception e) {
                                        System.out.println("for isClearable");
                                        e.printStackTrace();
                                    }
                                    output.write("\t");

                                    try {
                                        property = alarm.lookupProperty("layerRate");
                                        output.write(LayerRate_THelper.extract(property) + "");
                                    } catch (Exception e) {
                                        System.out.println("for layerRate");
                                        e.printStackTrace();
                                    }
                                    output.write("\t");

                                    try {
                                        property = alarm.lookupProperty("probableCause");
                                        output.write(property.extract_string());
                                    } catch (Exception e) {
                                        System.out.println("for probableCause");
                                        e.printStackTrace();
                                    }
                                    output.write("\t");

                                    try {
                                        property = alarm.lookupProperty("probableCauseQualifier");
                                        output.write(property.extract_string());
                                    } catch (Exception e) {
                                        System.out.println("for probableCauseQualifier");
                                        e.printStackTrace();
                                    }
                                    output.write("\t");

                                    try {
                                        property = alarm.lookupProperty("perceivedSeverity");
                                        output.write(PerceivedSeverity_THelper.extract(property).value() + "");
                                    } catch (Exception e) {
                                        System.out.println("for perceivedSeverity");
                                        e.printStackTrace();
                                    }
                                    output.write("\t");

                                    try {
                                        property = alarm.lookupProperty("serviceAffecting");
                                        output.write(ServiceAffecting_THelper.extract(property).value() + "");
                                    } catch (Exception e) {
                                        System.out.println("for serviceAffecting");
                                        e.printStackTrace();
                                    }
                                    output.write("\t");

                                    try {
                                        property = alarm.lookupProperty("affectedTPList");
                                        // Each affected TP's name parts get a trailing "-", and
                                        // one more "-" closes the TP, so [a, b] and [c] give
                                        // "a-b--c--".
                                        NameAndStringValue_T[][] affectedTPList = NamingAttributesList_THelper.extract(property);
                                        if (null != affectedTPList && affectedTPList.length > 0) {
                                            for (NameAndStringValue_T[] tp : affectedTPList) {
                                                for (NameAndStringValue_T part : tp) {
                                                    output.write(part.value);
                                                    output.write("-");
                                                }
                                                output.write("-");
                                            }
                                        }
                                    } catch (Exception e) {
                                        System.out.println("for affectedTPList");
                                        e.printStackTrace();
                                    }
                                    output.write("\t");

                                    try {
                                        property = alarm.lookupProperty("stationDeviceName");
                                        output.write(property.extract_string());
                                    } catch (Exception e) {
                                        System.out.println("for stationDeviceName");
                                        e.printStackTrace();
                                    }
                                    output.write("\t");


                                    try {
                                        property = alarm.lookupProperty("seniorDeviceName");
                                        output.write(property.extract_string());
                                    } catch (Exception e) {
                                        System.out.println("for seniorDeviceName");
                                        e.printStackTrace();
                                    }
                                    output.write("\t");

                                    try {
                                        property = alarm.lookupProperty("affectedStationTPList");
                                        // Uses the same encoding as the affected TP list above.
                                        NameAndStringValue_T[][] affectedStationTPList = NamingAttributesList_THelper.extract(property);
                                        if (null != affectedStationTPList && affectedStationTPList.length > 0) {
                                            for (NameAndStringValue_T[] tp : affectedStationTPList) {
                                                for (NameAndStringValue_T part : tp) {
                                                    output.write(part.value);
                                                    output.write("-");
                                                }
                                                output.write("-");
                                            }
                                        }
                                    } catch (Exception e) {
                                        System.out.println("for affectedStationTPList");
                                        e.printStackTrace();
                                    }
                                    output.write("\t");

                                    try {
                                        // Only the first two additional info entries are written,
                                        // into two cells. An index beyond a short array throws
                                        // inside its own inner try, so that cell stays empty while
                                        // its tab still follows. If the lookup or extraction fails
                                        // as a whole, the outer catch writes both tabs itself and
                                        // prints no stack trace.
                                        property = alarm.lookupProperty("additionalInfo");
                                        addInfo = NVSList_THelper.extract(property);
                                        try {
                                            if (null != addInfo[0]) {
                                                output.write(addInfo[0].value);
                                            }
                                        } catch (Exception e) {
                                            System.out.println("for additionalInfo[0]");
                                            e.printStackTrace();
                                        }
                                        output.write("\t");
                                        try {
                                            if (null != addInfo[1]) {
                                                output.write(addInfo[1].value);
                                            }
                                        } catch (Exception e) {
                                            System.out.println("for additionalInfo[1]");
                                            e.printStackTrace();
                                        }
                                        output.write("\t");
                                    } catch (Exception e) {
                                        System.out.println("for additionalInfo");
                                        output.write("\t");
                                        output.write("\t");
                                    }

                                    try {
                                        // This is the last column; the tab after it and newLine
                                        // finish the row.
                                        property = alarm.lookupProperty("X.733::EventType");
                                        output.write(property.extract_string());
                                    } catch (Exception e) {
                                        System.out.println("for X.733::EventType");
                                        e.printStackTrace();
                                    }
                                    output.write("\t");
                                    output.newLine();
                                }
                            } catch (Exception e) {
                                // Anything thrown outside the per-field tries, such as a failing
                                // tab write, leaves this alarm's row partly written and continues
                                // with the next entry.
                                System.out.println("have an exception when save alarm [" + o + "]");
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The file is closed whether or not rows were written. With a null queue or a
                // sixth argument it holds only the header.
                output.close();

                // These file names carry no args[2] prefix, so they resolve against the working
                // directory. Unlike the whole-queue save, these four calls have no try of their
                // own, so a failure in any of them skips every later save.
                ObjectUtil.saveObject("AllManagedElements_Object.txt", vendorNEs);
                ObjectUtil.saveObject("AllElements_Object.txt", equipmentObjectList);
                ObjectUtil.saveObject("AllPort_Object.txt", ptpObjectList);
                ObjectUtil.saveObject("AllCTP_Object.txt", ctps);
                try {
                    // Only the whole-queue save is guarded, so a failure here still lets the
                    // per-object saves below run.
                    ObjectUtil.saveObject("AllAlarm_Object.txt", alarmQueue);
                } catch (Exception e) {
                    System.out.println("have an exception when save all Alarm object");
                    e.printStackTrace();
                }
                // count rises only for Alarminformation entries and is post-incremented inside the
                // name, so the first file is AllAlarm_Object_0.txt and the next _1. Other entry
                // types leave no gaps in the numbering, but a save that throws has already used up
                // its number.
                int count = 0;
                for (Object o : alarmQueue) {
                    // Each entry has its own try, so one failed save affects only that entry and
                    // the loop continues.
                    try {
                        if (o instanceof Alarminformation) {
                            System.out.println("is Alarminformation,save it");
                            ObjectUtil.saveObject("AllAlarm_Object_" + count++ + ".txt", (Alarminformation) o);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                System.out.println("save end!");

            }

        } catch (InvalidName e) {
            // Each handler only prints the stack trace, after which main returns normally.
            // NumberFormatException comes from parsing args[4], InterruptedException from the
            // sleep, and IOException from the file writers. InvalidName and
            // ProcessingFailureException are declared by the service and CORBA calls above.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ProcessingFailureException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
