/*
 * Stand-in for a vendor EMS (TMF814 CORBA interface): the inventory and alarms it serves, read from
 * a small tab-separated data file (conf/ems/ems-data.txt). Written from what the corba/ and
 * corbahuahuan/ adapters read, not from any vendor's EMS.
 */
package emsstub;

import equipment.EquipmentHolder_T;
import equipment.EquipmentOrHolder_T;
import equipment.EquipmentTypeQualifier_T;
import equipment.Equipment_T;
import equipment.ServiceState_T;

import globaldefs.NameAndStringValue_T;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import managedElement.CommunicationState_T;
import managedElement.ManagedElement_T;

import notifications.ObjectType_T;
import notifications.PerceivedSeverity_T;

import terminationPoint.TPConnectionState_T;
import terminationPoint.TPDirection_T;
import terminationPoint.TPMappingMode_T;
import terminationPoint.TPProtectionAssociation_T;
import terminationPoint.TPType_T;
import terminationPoint.TerminationPoint_T;

import transmissionParameters.LayeredParameters_T;

/**
 * Lines are tab-separated, '#' starts a comment. The file is UTF-8; every text goes out as GBK
 * bytes carried in a CORBA string (one char per byte), which is what the adapters decode.
 * A column "-" is empty; name/value lists are written "name=value;name=value".
 */
public class EmsData {

    String emsName;
    String user;
    String password;
    /** id/kind pairs of the factory's name in the naming service. */
    List<String[]> namingPaths = new ArrayList<String[]>();
    /** manager name the NMS asks for -> ManagedElement, EquipmentInventory or EMS. */
    Map<String, String> managers = new LinkedHashMap<String, String>();
    List<ManagedElement_T> managedElements = new ArrayList<ManagedElement_T>();
    /** managed element id -> its holders and equipment, in file order. */
    Map<String, List<EquipmentOrHolder_T>> equipments = new LinkedHashMap<String, List<EquipmentOrHolder_T>>();
    /** managed element id -> its ports. */
    Map<String, List<TerminationPoint_T>> ptps = new LinkedHashMap<String, List<TerminationPoint_T>>();
    /** "meId ptpPath" -> the CTPs in that port. */
    Map<String, List<TerminationPoint_T>> ctps = new LinkedHashMap<String, List<TerminationPoint_T>>();
    List<Alarm> alarms = new ArrayList<Alarm>();

    /** One alarm the EMS raises and clears. */
    static class Alarm {
        String meId;
        String meNativeName;
        ObjectType_T objectType;
        NameAndStringValue_T[] objectName;
        String probableCause;
        PerceivedSeverity_T severity;
        String eventType;
        String nativeProbableCause;
        /** a number (sent as a short) or a name/value list; null for none */
        String additionalInfo;
        boolean active = true;
    }

    public static EmsData read(String file) throws IOException {
        EmsData d = new EmsData();
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            String line;
            int no = 0;
            while ((line = in.readLine()) != null) {
                no++;
                if (line.trim().length() == 0 || line.startsWith("#")) {
                    continue;
                }
                try {
                    d.add(line.split("\t"));
                } catch (RuntimeException e) {
                    throw new IOException(file + ":" + no + ": " + e, e);
                }
            }
        } finally {
            in.close();
        }
        return d;
    }

    private void add(String[] c) throws UnsupportedEncodingException {
        String kind = c[0];
        if ("ems".equals(kind)) {
            emsName = c[1];
        } else if ("login".equals(kind)) {
            user = c[1];
            password = c[2];
        } else if ("naming".equals(kind)) {
            String[] path = new String[c.length - 1];
            System.arraycopy(c, 1, path, 0, path.length);
            namingPaths.add(path);
        } else if ("manager".equals(kind)) {
            managers.put(c[1], c[2]);
        } else if ("me".equals(kind)) {
            addManagedElement(c);
        } else if ("holder".equals(kind)) {
            EquipmentHolder_T h = new EquipmentHolder_T();
            h.name = name(c[1], "EquipmentHolder", c[2]);
            h.userLabel = text(c[3]);
            h.nativeEMSName = text(c[4]);
            // Alarm reporting is fixed on for every holder, since the data file has no column for
            // it; a TMF814 EMS gives each holder's own setting.
            h.alarmReportingIndicator = true;
            h.holderType = text(c[5]);
            h.acceptableEquipmentTypeList = "-".equals(c[6]) ? new String[0] : c[6].split(",");
            h.additionalInfo = list(c[7]);
            EquipmentOrHolder_T u = new EquipmentOrHolder_T();
            u.holder(h);
            equipmentsOf(c[1]).add(u);
        } else if ("equip".equals(kind)) {
            Equipment_T e = new Equipment_T();
            e.name = append(name(c[1], "EquipmentHolder", c[2]), "Equipment", "1");
            e.userLabel = text(c[3]);
            e.nativeEMSName = text(c[4]);
            e.expectedEquipmentObjectType = text(c[5]);
            e.installedEquipmentObjectType = text(c[6]);
            e.installedVersion = text(c[7]);
            e.serviceState = "in".equals(c[8]) ? ServiceState_T.SS_IN_SERVICE : ServiceState_T.SS_OUT_OF_SERVICE;
            e.additionalInfo = list(c[9]);
            EquipmentOrHolder_T u = new EquipmentOrHolder_T();
            u.equip(e);
            equipmentsOf(c[1]).add(u);
        } else if ("ptp".equals(kind)) {
            TerminationPoint_T tp = terminationPoint(name(c[1], "PTP", c[2]), c[3], c[4], c[5], c[6], c[7]);
            // Each port gets the same fixed connection state, mapping mode and edge flag, where a
            // TMF814 EMS reports each port's own values.
            tp.type = TPType_T.TPT_PTP;
            tp.connectionState = TPConnectionState_T.TPCS_NA;
            tp.tpMappingMode = TPMappingMode_T.TPMM_NA;
            tp.edgePoint = true;
            List<TerminationPoint_T> l = ptps.get(c[1]);
            if (l == null) {
                l = new ArrayList<TerminationPoint_T>();
                ptps.put(c[1], l);
            }
            l.add(tp);
        } else if ("ctp".equals(kind)) {
            TerminationPoint_T tp = terminationPoint(append(name(c[1], "PTP", c[2]), "CTP", c[3]), c[4], c[5], c[6], c[7], c[8]);
            tp.type = TPType_T.TPT_CTP;
            // Each CTP is sent as connected and mapped whatever the file holds, where a TMF814 EMS
            // reports each CTP's actual state.
            tp.connectionState = TPConnectionState_T.TPCS_CONNECTED;
            tp.tpMappingMode = TPMappingMode_T.TPMM_MAPPED;
            tp.edgePoint = false;
            String key = c[1] + " " + c[2];
            List<TerminationPoint_T> l = ctps.get(key);
            if (l == null) {
                l = new ArrayList<TerminationPoint_T>();
                ctps.put(key, l);
            }
            l.add(tp);
        } else if ("alarm".equals(kind)) {
            addAlarm(c);
        } else {
            throw new IllegalArgumentException("unknown line kind " + kind);
        }
    }

    private void addManagedElement(String[] c) throws UnsupportedEncodingException {
        ManagedElement_T me = new ManagedElement_T();
        me.name = name(c[1], null, null);
        me.nativeEMSName = text(c[2]);
        me.owner = text(c[3]);
        me.location = text(c[4]);
        me.version = text(c[5]);
        me.productName = text(c[6]);
        me.communicationState = "available".equals(c[7]) ? CommunicationState_T.CS_AVAILABLE : CommunicationState_T.CS_UNAVAILABLE;
        me.emsInSyncState = Boolean.parseBoolean(c[8]);
        String[] rates = "-".equals(c[9]) ? new String[0] : c[9].split(",");
        me.supportedRates = new short[rates.length];
        for (int i = 0; i < rates.length; i++) {
            me.supportedRates[i] = Short.parseShort(rates[i]);
        }
        me.additionalInfo = list(c[10]);
        managedElements.add(me);
    }

    private void addAlarm(String[] c) throws UnsupportedEncodingException {
        Alarm a = new Alarm();
        a.meId = c[1];
        ManagedElement_T me = managedElement(c[1]);
        if (me == null) {
            throw new IllegalArgumentException("alarm on unknown managed element " + c[1]);
        }
        a.meNativeName = me.nativeEMSName;
        String type = c[2];
        if ("me".equals(type)) {
            a.objectType = ObjectType_T.OT_MANAGED_ELEMENT;
            a.objectName = name(c[1], null, null);
        } else if ("holder".equals(type)) {
            a.objectType = ObjectType_T.OT_EQUIPMENT_HOLDER;
            a.objectName = name(c[1], "EquipmentHolder", c[3]);
        } else if ("equipment".equals(type)) {
            a.objectType = ObjectType_T.OT_EQUIPMENT;
            a.objectName = append(name(c[1], "EquipmentHolder", c[3]), "Equipment", "1");
        } else if ("ptp".equals(type)) {
            a.objectType = ObjectType_T.OT_PHYSICAL_TERMINATION_POINT;
            a.objectName = name(c[1], "PTP", c[3]);
        } else {
            throw new IllegalArgumentException("unknown alarm object type " + type);
        }
        a.probableCause = text(c[4]);
        a.severity = PerceivedSeverity_T.from_int(severity(c[5]));
        a.eventType = text(c[6]);
        a.nativeProbableCause = text(c[7]);
        a.additionalInfo = "-".equals(c[8]) ? null : c[8];
        alarms.add(a);
    }

    private static int severity(String s) {
        String[] names = {"indeterminate", "critical", "major", "minor", "warning"};
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(s)) {
                return i;
            }
        }
        throw new IllegalArgumentException("unknown severity " + s);
    }

    private TerminationPoint_T terminationPoint(NameAndStringValue_T[] name, String userLabel, String nativeName,
            String layerRate, String params, String additionalInfo) throws UnsupportedEncodingException {
        TerminationPoint_T tp = new TerminationPoint_T();
        tp.name = name;
        tp.userLabel = text(userLabel);
        tp.nativeEMSName = text(nativeName);
        // Direction and protection association are fixed for every termination point, and only one
        // layer of transmission parameters is built from the row, whereas a TMF814 EMS can report
        // several layers for one point.
        tp.direction = TPDirection_T.TPD_BIDIRECTIONAL;
        tp.tpProtectionAssociation = TPProtectionAssociation_T.TPPA_NA;
        tp.transmissionParams = new LayeredParameters_T[] {
                new LayeredParameters_T(Short.parseShort(layerRate), list(params)) };
        tp.additionalInfo = list(additionalInfo);
        return tp;
    }

    private List<EquipmentOrHolder_T> equipmentsOf(String meId) {
        List<EquipmentOrHolder_T> l = equipments.get(meId);
        if (l == null) {
            l = new ArrayList<EquipmentOrHolder_T>();
            equipments.put(meId, l);
        }
        return l;
    }

    ManagedElement_T managedElement(String meId) {
        for (ManagedElement_T me : managedElements) {
            if (me.name[1].value.equals(meId)) {
                return me;
            }
        }
        return null;
    }

    /** EMS, managed element and, if kind is given, one more part below it. */
    NameAndStringValue_T[] name(String meId, String kind, String value) throws UnsupportedEncodingException {
        NameAndStringValue_T[] n = new NameAndStringValue_T[] {
                new NameAndStringValue_T("EMS", text(emsName)),
                new NameAndStringValue_T("ManagedElement", text(meId)) };
        return kind == null ? n : append(n, kind, value);
    }

    static NameAndStringValue_T[] append(NameAndStringValue_T[] n, String kind, String value)
            throws UnsupportedEncodingException {
        NameAndStringValue_T[] r = new NameAndStringValue_T[n.length + 1];
        System.arraycopy(n, 0, r, 0, n.length);
        r[n.length] = new NameAndStringValue_T(kind, text(value));
        return r;
    }

    /** "name=value;name=value" as a name/value list; "-" is empty. */
    static NameAndStringValue_T[] list(String s) throws UnsupportedEncodingException {
        if (s == null || "-".equals(s)) {
            return new NameAndStringValue_T[0];
        }
        String[] parts = s.split(";");
        NameAndStringValue_T[] r = new NameAndStringValue_T[parts.length];
        for (int i = 0; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            r[i] = new NameAndStringValue_T(text(parts[i].substring(0, eq)), text(parts[i].substring(eq + 1)));
        }
        return r;
    }

    /** The text as GBK bytes, one char per byte, as the EMS sends it. "-" is empty. */
    static String text(String s) throws UnsupportedEncodingException {
        if ("-".equals(s)) {
            return "";
        }
        return new String(s.getBytes("GBK"), "ISO-8859-1");
    }
}
