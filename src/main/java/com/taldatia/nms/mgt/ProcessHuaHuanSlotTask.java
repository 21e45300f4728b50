/*
 * Turns each row of a HuaHuan slot table into a SLOT Equipment tagged HUAHUAN, linked to its
 * network element, and adds it to the ResourceBuffer. The EMS DN is read from the task properties
 * once and then reused from the parser's field for every row.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.physical.Equipment;

import java.awt.Component;
import java.io.File;
import java.util.List;

public class ProcessHuaHuanSlotTask extends GenericDataSyncTask {


    public ProcessHuaHuanSlotTask(File file, Component parent) {
        super(file, parent);
    }

    public ProcessHuaHuanSlotTask(List<File> file, Component parent) {
        super(file, parent);
    }

    @Override
    public DataParser createDataParser() {
        DataParser parser = new DataParser() {
            private String emsdn = null;

            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception {
                if(emsdn == null)
                    emsdn = getEmsDn();
                Equipment equipment = new Equipment();
                equipment.setNativeemsname(row.getValue("槽位标识符"));
                equipment.setEmsdn(getEmsDn());
                equipment.setField("MSAP");
                equipment.setName(row.getValue("槽位标识符"));
                // The parent is the EMS DN and element joined with SysUtil.DN_SEPERATOR, the DN the
                // element task gives the element; the slot DN below joins the same parts with "-".
                equipment.setParentequipmentdn(getEmsDn()+SysUtil.DN_SEPERATOR+row.getValue("所属网元"));
                equipment.setEquipmenttype("SLOT");
                equipment.setUserlabel(row.getValue("槽位友好名称"));
                // The 机槽号 value becomes the slot's index number, and the 供应商 value its vendor.
                equipment.setIndexno(row.getValue("机槽号"));
                equipment.setVendor(row.getValue("供应商"));
                // e.g. EMS "C", element "NE1", slot "S2" gives "C-NE1-S2".
                equipment.setDn(getEmsDn()+"-"+row.getValue("所属网元")+"-"+row.getValue("槽位标识符"));
                // Each slot DN is printed to standard error as it is built.
                System.err.println(equipment.getDn());
                equipment.setTag1("HUAHUAN");
                context.addResource(equipment);
            }

            @Override
            public String getEmsDn() {
                // Returns the cached emsdn once set; before that the EMS DN property must exist,
                // since its value is converted with toString.
                return emsdn == null ?  getProperties().get(MgtEnv.PROPERTIES_KEY_EMSDN).toString() :   emsdn;
            }
        };
        return parser;
    }
}
