/*
 * Parses rows of a slot table into SLOT Equipment objects for the MSAP field and adds each one to
 * the resource buffer. The task supplies the rows and the buffer through the DataParser it gets
 * from createDataParser. The parser's EMS DN is fixed to the literal in its emsdn field, so the
 * properties fallback in getEmsDn is never reached.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.physical.Equipment;

import java.awt.Component;
import java.io.File;
import java.util.List;

public class ProcessZhengyouSlotTask extends GenericDataSyncTask {
    public ProcessZhengyouSlotTask(File file, Component parent) {
        super(file, parent);
    }
    public ProcessZhengyouSlotTask(List<File> file, Component parent) {
        super(file, parent);
    }

    public DataParser createDataParser(){
        DataParser parser = new DataParser() {
            private String emsdn = "Zhengyou/jaydzyems";
            public void parseTableRowObject(TableRow row,ResourceBuffer context) throws Exception {
                Equipment equipment = new Equipment();
                equipment.setNativeemsname(row.getValue("槽位标识符"));
                equipment.setEmsdn(getEmsDn());
                equipment.setField("MSAP");

                equipment.setName(row.getValue("槽位标识符"));
                // The parent DN joins the EMS DN and the row's element column with
                // SysUtil.DN_SEPERATOR. The slot's own DN below joins the EMS DN, the element and
                // the slot identifier with plain hyphens instead.
                equipment.setParentequipmentdn(getEmsDn()+ SysUtil.DN_SEPERATOR+row.getValue("所属网元"));
                equipment.setEquipmenttype("SLOT");
                equipment.setUserlabel(row.getValue("槽位友好名称"));
                equipment.setIndexno(row.getValue("机槽号"));
                equipment.setVendor(row.getValue("供应商"));
                equipment.setDn(getEmsDn() + "-" + row.getValue("所属网元") + "-" + row.getValue("槽位标识符"));
                System.err.println(equipment.getDn());
                equipment.setTag1("ZHENGYOU");

                context.addResource(equipment);

            }

            @Override
            public String getEmsDn() {
                return emsdn==null?getProperties().get(MgtEnv.PROPERTIES_KEY_EMSDN).toString() : emsdn;
            }
        };
        return parser;
    }
}
