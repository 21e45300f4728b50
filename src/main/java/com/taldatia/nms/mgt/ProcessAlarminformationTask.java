/*
 * Defines a sync task whose parser turns each row with a non-blank "板卡标识" value into a CARD
 * Equipment tagged GAOKE and adds it to the resource buffer. Rows where that value is missing or
 * blank are skipped. The parent equipment DN is cut from that value, and the EMS DN comes from the
 * task's properties.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.physical.Equipment;

import java.awt.Component;
import java.io.File;
import java.util.List;

public class ProcessAlarminformationTask extends GenericDataSyncTask
{
    public ProcessAlarminformationTask(File file, Component parent) {
        super(file, parent);
    }

    public ProcessAlarminformationTask(List< File > file, Component parent) {
        super(file, parent);
    }

    public DataParser createDataParser() {
        DataParser parser = new DataParser() {
            private String emsdn = null;

            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception
            {
                if(row.getValue("板卡标识") != null && !row.getValue("板卡标识").trim().isEmpty()){
                    Equipment equipment = new Equipment();
                    equipment.setNativeemsname(row.getValue("板卡标识"));
                    equipment.setEmsdn(getEmsDn());
                    equipment.setField("MSAP");
                    equipment.setName(row.getValue("类型"));
                    String nn = equipment.getNativeemsname();
                    // The parent DN is the card id up to the first "-" after "slot=". For example,
                    // "NE1/slot=3-2" gives "NE1/slot=3". Without "slot=", or without a later "-",
                    // the whole id is kept.
                    if(nn.contains("slot="))
                    {
                        int idx = nn.indexOf("slot=");
                        int idx2 = nn.indexOf("-",idx);
                        if(idx2 > 0){
                            nn = nn.substring(0,idx2);
                        }
                    }
                    equipment.setParentequipmentdn(nn);
                    equipment.setEquipmenttype("CARD");
                    equipment.setUserlabel(row.getValue("类型"));
                    equipment.setDn(row.getValue("板卡标识"));
                    System.out.println(equipment.getDn());
                    equipment.setTag1("GAOKE");
                    context.addResource(equipment);

                }
            }

            public String getEmsDn() {
                // emsdn is never assigned here, so every row reads the property again. If the key
                // is missing, get returns null and toString throws NullPointerException.
                return emsdn == null ? ProcessAlarminformationTask.this.getProperties().get(MgtEnv.PROPERTIES_KEY_EMSDN).toString() : emsdn;
            }
        };
        return parser;
    }
}
