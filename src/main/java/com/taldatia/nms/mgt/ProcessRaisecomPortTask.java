/*
 * Turns Raisecom port rows into Equipment records of type "PORT" and adds them to the
 * ResourceBuffer, with the EMS DN taken from the task's properties. Each port's parent DN is the
 * EMS DN, the separator and CARD_ID, which is the DN ProcessRaisecomCardTask gives the card with
 * that CARD_ID. Ports and cards therefore link up only when both are loaded under the same EMS DN.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.physical.Equipment;

import java.awt.Component;
import java.io.File;
import java.util.List;

public class ProcessRaisecomPortTask extends GenericDataSyncTask {



    public ProcessRaisecomPortTask(File file, Component parent) {
        super(file, parent);
    }

    public ProcessRaisecomPortTask(List<File> file, Component parent) {
        super(file, parent);
    }

    @Override
    public DataParser createDataParser() {
        DataParser parser = new DataParser(){
            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception {
                String emsdn = getEmsDn();
                // A null or empty EMS DN stops the row before any record is made.
                if(emsdn == null || emsdn.isEmpty()){
                    throw new Exception("ems = " + emsdn);
                }

                Equipment equipment = new Equipment();
                equipment.setNativeemsname(row.getValue("PORT_ID"));
                equipment.setEmsdn(getEmsDn());
                equipment.setEquipmenttypedn(getEmsDn() + SysUtil.DN_SEPERATOR + row.getValue("PORT_TYPE_ID"));
                equipment.setField("MSAP");
                equipment.setName(row.getValue("PORT_NAME"));
                equipment.setParentequipmentdn(getEmsDn() + SysUtil.DN_SEPERATOR + row.getValue("CARD_ID"));
                // The port index is copied from the row as text, without conversion.
                equipment.setIndexno(row.getValue("PORT_INDEX"));
                equipment.setEquipmenttype("PORT");
                equipment.setUserlabel(row.getValue("PORT_NAME"));
                // The DN comes from PORT_ID, so a PORT_ID repeated in the input yields two records
                // with the same DN.
                equipment.setDn(getEmsDn() + SysUtil.DN_SEPERATOR + row.getValue("PORT_ID"));
                equipment.setTag1("RAISECOM");
                context.addResource(equipment);

            }

            @Override
            public String getEmsDn() {
                return ProcessRaisecomPortTask.this.getProperties().get(MgtEnv.PROPERTIES_KEY_EMSDN).toString();
            }

        };

        return parser;
    }
}
