/*
 * Turns each row of a Gaoke slot table into a SLOT Equipment tagged GAOKE, linked to its network
 * element, and adds it to the ResourceBuffer. The EMS DN is read from the task properties on the
 * first row and reused from the parser's field afterwards.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.physical.Equipment;

import java.awt.Component;
import java.io.File;
import java.util.List;

public class ProcessGaokeSlotTask extends GenericDataSyncTask {


    public ProcessGaokeSlotTask(File file, Component parent) {
        super(file, parent);
    }

    public ProcessGaokeSlotTask(List<File> file, Component parent) {
        super(file, parent);
    }

    @Override
    public DataParser createDataParser() {
        DataParser parser = new DataParser() {
            private String emsdn = null;

            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception {
                emsdn = getEmsDn();
                Equipment equipment = new Equipment();
                equipment.setNativeemsname(row.getValue("槽位标识符"));
                equipment.setEmsdn(emsdn);
                equipment.setField("MSAP");
                equipment.setName(row.getValue("槽位标识符"));
                // The parent DN is the element DN, built from the EMS DN, SysUtil.DN_SEPERATOR and
                // the 所属网元 value.
                equipment.setParentequipmentdn(emsdn+SysUtil.DN_SEPERATOR+row.getValue("所属网元"));
                equipment.setEquipmenttype("SLOT");
                equipment.setUserlabel(row.getValue("槽位友好名称"));
                equipment.setIndexno(row.getValue("机槽号"));
                equipment.setVendor(row.getValue("供应商"));
                // The slot DN joins EMS DN, element and slot identifier with "-"; e.g. "E", "NE1",
                // "S2" gives "E-NE1-S2".
                equipment.setDn(emsdn+"-"+row.getValue("所属网元")+"-"+row.getValue("槽位标识符"));
                System.err.println(equipment.getDn());
                equipment.setTag1("GAOKE");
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
