/*
 * Maps each POS row to a Managedelement of type "POS" under the fixed EMS DN "PBOSS" and adds it
 * to the ResourceBuffer. Only the list constructor exists, and it leaves the parser's separator
 * unchanged.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.physical.Managedelement;

import java.awt.Component;
import java.io.File;
import java.util.List;

public class ProcessPOSPortTask extends GenericDataSyncTask {

    public ProcessPOSPortTask(List<File> file, Component parent) {
        super(file, parent);
    }

    @Override
    public DataParser createDataParser() {
        DataParser parser = new DataParser(){
            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception {
                Managedelement managed = new Managedelement();
                managed.setName(row.getValue("设备名称"));
                managed.setNativeemsname(row.getValue("POSID"));
                managed.setType("POS");
                managed.setTag1("POS");
                // The DN is built from the POSID column rather than the device name: POSID "P1"
                // gives "PBOSS" + separator + "P1". The native name must be set before this line.
                managed.setDn(getEmsDn() + SysUtil.DN_SEPERATOR + managed.getNativeemsname());

                managed.setEmsdn(getEmsDn());
                managed.setUserlabel(managed.getName());
                // The vendor and parent OLT values are stored as they appear in the row, without
                // the EMS prefix that the DN has.
                managed.setEquipmenttypedn(row.getValue("厂家名称"));
                managed.setParentmedn(row.getValue("归属OLT"));
                context.addResource(managed);
            }

            @Override
            public String getEmsDn() {
                return "PBOSS";
            }
        };


        return parser;
    }

}
