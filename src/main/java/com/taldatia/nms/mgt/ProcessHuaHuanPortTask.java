/*
 * Turns each row of a HuaHuan port table into a PORT Equipment tagged HUAHUAN and adds it to the
 * ResourceBuffer. The EMS DN is cached on the first row, and the parent DN is derived from the
 * port identifier so that it points at the slot holding the port.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.physical.Equipment;

import java.awt.Component;
import java.io.File;
import java.util.List;

public class ProcessHuaHuanPortTask extends GenericDataSyncTask {


    public ProcessHuaHuanPortTask(File file, Component parent) {
        super(file, parent);
    }

    public ProcessHuaHuanPortTask(List<File> file, Component parent) {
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
                equipment.setNativeemsname(row.getValue("端口标识"));
                // After the first row getEmsDn returns the cached emsdn, so this matches the value
                // held in the field.
                equipment.setEmsdn(getEmsDn());
                equipment.setField("MSAP");
                equipment.setInfo(row.getValue("端口属性"));
                equipment.setIndexno(row.getValue("序号"));
                equipment.setName(row.getValue("端口名称"));
                equipment.setUserlabel(equipment.getIndexno()+"-"+equipment.getInfo());

                String nn = equipment.getNativeemsname();
                // The parent DN is the identifier cut before "port=", also dropping the one
                // character ahead of it, then suffixed "-1-"; e.g. "NE/slot=2/port=3" becomes
                // "NE/slot=2-1-". Identifiers without "port=" are used whole.
                if(nn.contains("port=")){
                    int idx = nn.indexOf("port=");
                    nn = nn.substring(0,idx-1);
                    nn = nn+"-1"+"-";
                }


                equipment.setParentequipmentdn(nn);
                equipment.setEquipmenttype("PORT");
                // This replaces the index-and-info label set above, so the stored label is the
                // 友好名称 value.
                equipment.setUserlabel(row.getValue("友好名称"));
                equipment.setDn(row.getValue("端口标识"));
                equipment.setTag1("HUAHUAN");
                context.addResource(equipment);
            }

            @Override
            public String getEmsDn() {
                // Before emsdn is cached this reads the EMS DN property, which must be present
                // because its value is converted with toString.
                return emsdn == null ?  getProperties().get(MgtEnv.PROPERTIES_KEY_EMSDN).toString() :   emsdn;
            }
        };
        return parser;
    }
}
