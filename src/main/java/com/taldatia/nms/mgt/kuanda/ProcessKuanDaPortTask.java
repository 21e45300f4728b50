/*
 * Builds a data-sync task whose parser turns each table row into an Equipment of type "PORT" and
 * adds it to the shared ResourceBuffer. The inherited GenericDataSyncTask is given the file or
 * files and the parent component; this class only supplies the parser. Each port is linked to its
 * network element through a parent DN built the same way as the element DN in the Kuanda element
 * task, and gets its own three-part DN from the oid columns.
 */
package com.taldatia.nms.mgt.kuanda;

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

public class ProcessKuanDaPortTask extends GenericDataSyncTask {


    public ProcessKuanDaPortTask(List<File> files, Component component) {
        super(files, component);
    }

    public ProcessKuanDaPortTask(File file, Component component) {
        super(file, component);
    }

    @Override
    public DataParser createDataParser() {
        DataParser dataParser = new DataParser() {

            private String emsdn = "kuandaws";

            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception {
                Equipment equipment = new Equipment();
                equipment.setName(row.getValue("nmsuserlabel"));

                equipment.setNativeemsname(row.getValue("name"));

                equipment.setName(row.getValue("name"));

                equipment.setUserlabel(row.getValue("nmschnlabel"));
                // Same left + separator + right form as the Managedelement DN, so a port points at
                // the element parsed from the matching row.
                equipment.setParentequipmentdn(row.getValue("mgdobjinstleft") + SysUtil.DN_SEPERATOR + row.getValue("mgdobjinstrite"));
                // Three parts joined by the separator: oidleft "A", oidrite "B" and oidtype "C"
                // give A, separator, B, separator, C.
                equipment.setDn(row.getValue("oidleft") + SysUtil.DN_SEPERATOR + row.getValue("oidrite") + SysUtil.DN_SEPERATOR + row.getValue("oidtype"));

                equipment.setEmsdn(emsdn);
                // The tag marks rows from this parser apart from the elements, which use "KUANDA".
                equipment.setTag1("KUANDAPORT");
                // FormatUtil.getDataMap loads the names of Equipment rows whose equipmenttype is
                // 'PORT', so this value puts these ports into that list.
                equipment.setEquipmenttype("PORT");
                context.addResource(equipment);
            }


            @Override
            public String getEmsDn() {
                // Falls back to the EMS DN in the task's properties only when emsdn is null.
                return emsdn == null ? ProcessKuanDaPortTask.this.getProperties().get(MgtEnv.PROPERTIES_KEY_EMSDN).toString() : emsdn;
            }
        };
        return dataParser;
    }
}
