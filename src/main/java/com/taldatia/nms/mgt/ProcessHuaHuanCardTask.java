/*
 * Turns each row of a HuaHuan card table into a CARD Equipment tagged HUAHUAN and adds it to the
 * ResourceBuffer. Rows without a card identifier are dropped. The parent DN is cut from the card
 * identifier so that it names the containing slot. The EMS DN is cached in the parser's field
 * after the first row.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.physical.Equipment;

import java.awt.Component;
import java.io.File;
import java.util.List;

public class ProcessHuaHuanCardTask extends GenericDataSyncTask {


    public ProcessHuaHuanCardTask(File file, Component parent) {
        super(file, parent);
    }

    public ProcessHuaHuanCardTask(List<File> file, Component parent) {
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
                // Missing or blank card identifiers end the call early, so no Equipment is added
                // for that row.
                if(row.getValue("板卡标识")==null|| row.getValue("板卡标识").trim().isEmpty())
                    return ;
                Equipment equipment = new Equipment();
                equipment.setNativeemsname(row.getValue("板卡标识"));
                equipment.setEmsdn(getEmsDn());
                equipment.setField("MSAP");
                // The 类型 value serves as both name and user label.
                equipment.setName(row.getValue("类型"));
                String nn = equipment.getNativeemsname();
                // The parent DN ends at the first "-" after "slot="; e.g. "NE1/slot=3-2" gives
                // "NE1/slot=3". Without "slot=", or without a later "-", the whole identifier is
                // used.
                if(nn.contains("slot=")){
                    int idx = nn.indexOf("slot=");
                    int idx2 = nn.indexOf("-",idx);
                    if(idx2>0)
                        nn = nn.substring(0,idx2);
                }


                equipment.setParentequipmentdn(nn);
                equipment.setEquipmenttype("CARD");
                equipment.setUserlabel(row.getValue("类型"));
                equipment.setDn(row.getValue("板卡标识"));
                // Each card DN is printed to standard output as it is built.
                System.out.println(equipment.getDn());
                equipment.setTag1("HUAHUAN");
                context.addResource(equipment);
            }

            @Override
            public String getEmsDn() {
                // Returns the cached emsdn once set, otherwise the EMS DN property, which must be
                // present for toString to succeed.
                return emsdn == null ?  getProperties().get(MgtEnv.PROPERTIES_KEY_EMSDN).toString() :   emsdn;
            }
        };
        return parser;
    }
}
