/*
 * Turns rows of a port table into CNCR PORT Equipment objects and adds each one to the resource
 * buffer. It derives the parent element DN, the slot and the port number from the row's dn column,
 * and the first row caches the EMS DN from the task properties. A main method runs the task on one
 * local CSV file after setting the EMS DN property.
 */
package com.taldatia.nms.mgt.cncr;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.mgt.GenericDataSyncTask;
import com.taldatia.nms.mgt.MgtEnv;
import com.taldatia.nms.mgt.ResourceBuffer;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.physical.Equipment;

import java.awt.Component;
import java.io.File;
import java.util.List;

import javax.swing.JFrame;

public class ProcessCNCRPortTask extends GenericDataSyncTask {
    public ProcessCNCRPortTask(File file, Component parent) {
        super(file, parent);
    }
    public ProcessCNCRPortTask(List<File> file, Component parent) {
        super(file, parent);
    }

    public DataParser createDataParser(){
        DataParser parser = new DataParser() {
            private String emsdn = null;
            public void parseTableRowObject(TableRow row,ResourceBuffer context) throws Exception {
                if(emsdn==null)
                    emsdn = getEmsDn();
                String nativeEmsName = row.getValue("nativeEmsName");
                String dn = row.getValue("dn");
                row.getValue("portType");
                // A row throws StringIndexOutOfBoundsException if its dn has no port=,
                // ",EquipHolder" or ",Equipment", or if no # follows port=, because an index of -1
                // reaches substring.
                String portName = dn.substring(dn.indexOf("port="));
                // dn looks like .../ManagedElemnet=<me>,EquipHolder=<slot>,Equipment=...,port=<n>#...
                // The element's part (up to ",EquipHolder") is the raw dn the element task puts
                // after the EMS prefix in the element DN.
                String meDn = emsdn+SysUtil.DN_SEPERATOR+dn.substring(0,dn.indexOf(",EquipHolder"));
                String slot = dn.substring(dn.indexOf("EquipHolder=")+"EquipHolder=".length(),dn.indexOf(",Equipment"));
                // Worked example: "X=a,ManagedElemnet=ne1,EquipHolder=s3,Equipment=c,port=5#a"
                // gives meDn = emsdn + separator + "X=a,ManagedElemnet=ne1", slot "s3", and
                // portName "s3/port=5#a".
                portName = slot+"/"+portName;
                Equipment equipment = new Equipment();
                equipment.setNativeemsname(portName);
                // After the first row, getEmsDn returns the cached emsdn, so this value matches
                // the one used in meDn.
                equipment.setEmsdn(getEmsDn());
                equipment.setField("MSAP");
                equipment.setInfo(nativeEmsName);
                // The index number is the text between port= and the last #. For the example
                // portName "s3/port=5#a" it is "5".
                equipment.setIndexno(portName.substring(portName.indexOf("port=")+5,portName.lastIndexOf("#")));

                equipment.setName(portName);
                equipment.setUserlabel(portName);
                equipment.setParentequipmentdn(meDn);
                equipment.setEquipmenttype("PORT");

                equipment.setUserlabel(portName);
                // The DN appends the port name to the parent element DN, as in meDn + separator +
                // "s3/port=5#a". The slot prefix keeps ports with the same number in different
                // slots of one element distinct.
                equipment.setDn(meDn + SysUtil.DN_SEPERATOR + portName);
                equipment.setTag1("CNCR");
                context.addResource(equipment);

            }

            @Override
            public String getEmsDn() {
                // Until emsdn is cached, the fallback reads the EMS DN property, as the element
                // task does.
                return emsdn==null?getProperties().get(MgtEnv.PROPERTIES_KEY_EMSDN).toString() : emsdn;
            }
        };
        return parser;
    }

    public static void main(String[] args) {
        try {
            ProcessCNCRPortTask task = new ProcessCNCRPortTask(new File("d:\\work\\cncrjiancorbaPort1389059958747.csv"),new JFrame());

            // The property is set before run so that getEmsDn can read it when the first row is
            // parsed.
            task.getProperties().setProperty(MgtEnv.PROPERTIES_KEY_EMSDN,"cncrjiancorba");
            task.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
