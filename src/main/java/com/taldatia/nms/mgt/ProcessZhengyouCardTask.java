/*
 * Turns rows of a board table into CARD Equipment records in the MSAP field. The board id column
 * is used as the native name and the DN, and, cut after its slot part, as the parent DN. The EMS
 * DN comes from the task properties.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.physical.Equipment;

import java.awt.Component;
import java.io.File;
import java.util.List;

public class ProcessZhengyouCardTask extends GenericDataSyncTask{
    public ProcessZhengyouCardTask(File file, Component parent) {
        super(file, parent);
    }

    public ProcessZhengyouCardTask(List<File> file, Component parent) {
        super(file, parent);
    }

    @Override
    public DataParser createDataParser(){
        DataParser parser = new DataParser(){
            private String emsdn = null;
            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception{
                // Rows with a missing or blank board id are skipped, since that id becomes the DN.
                if(row.getValue("板卡标识") == null || row.getValue("板卡标识").trim().isEmpty()){
                    return;
                }
                Equipment equipment = new Equipment();

                equipment.setNativeemsname(row.getValue("板卡标识"));
                equipment.setEmsdn(getEmsDn());
                equipment.setField("MSAP");
                equipment.setName(row.getValue("类型"));
                String nn = equipment.getNativeemsname();
                // parent is the id cut after the "slot=" part
                if(nn.contains("slot=")){
                    int idx = nn.indexOf("slot=");
                    int idx2 = nn.indexOf("-",idx);
                    // For example, "ne=1/slot=3-2" has a "-" after "slot=", so the parent becomes
                    // "ne=1/slot=3". When no "-" follows "slot=", the id is kept whole.
                    if(idx2 > 0)
                    nn = nn.substring(0,idx2);
                }
                equipment.setParentequipmentdn(nn);
                equipment.setEquipmenttype("CARD");
                equipment.setUserlabel(row.getValue("类型"));

                // The DN is the raw board id, without the EMS DN prefix.
                equipment.setDn(row.getValue("板卡标识"));
                System.out.println(equipment.getDn());

                equipment.setTag1("ZHENGYOU");

                context.addResource(equipment);

            }

            @Override
            public String getEmsDn() {
                // emsdn is never assigned in this parser, so every call reads
                // PROPERTIES_KEY_EMSDN. If that property is missing, toString fails with a
                // NullPointerException.
                return emsdn == null?ProcessZhengyouCardTask.this.getProperties().get(MgtEnv.PROPERTIES_KEY_EMSDN).toString():emsdn;
            }
        };

        return parser;
    }

}
