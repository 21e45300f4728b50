/*
 * Converts port rows into PORT Equipment records in the MSAP field. The port id is used as the
 * native name and the DN, and the owning-ME column, after the EMS DN, forms the parent. The EMS DN
 * is read from the task properties once and cached in the parser, and rows without a port id are
 * dropped.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.physical.Equipment;

import java.awt.Component;
import java.io.File;
import java.util.List;

public class ProcessZhengyouPortTask extends GenericDataSyncTask {
    public ProcessZhengyouPortTask(File file, Component parent) {
        super(file, parent);
    }

    public ProcessZhengyouPortTask(List<File> file, Component parent) {
        super(file, parent);
    }

    @Override
    public DataParser createDataParser() {
        DataParser parser = new DataParser() {
            private String emsdn = null;

            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception {
                // Caches the EMS DN on the first row, so later getEmsDn calls skip the property
                // lookup.
                if (emsdn == null) {
                    emsdn = getEmsDn();
                }

                Equipment equipment = new Equipment();

                equipment.setNativeemsname(row.getValue("端口标识"));
                equipment.setEmsdn(getEmsDn());
                equipment.setField("MSAP");
                equipment.setInfo(row.getValue("端口属性"));
                equipment.setIndexno(row.getValue("序号"));
                equipment.setName(row.getValue("端口名称"));
                // With index "3" and attribute "E1" this gives "3-E1", but the friendly name
                // replaces the label below.
                equipment.setUserlabel(equipment.getIndexno() + "-" + equipment.getInfo());
                String nn = equipment.getNativeemsname();

                if (nn != null && nn.contains("port=")) {
                    int idx = nn.indexOf("port=");
                    nn = nn.substring(0, idx - 1);
                    nn = nn + "-1-";
                }
                // The parent DN is the EMS DN plus the owning-ME column; it is not derived from
                // the port id.
                equipment.setParentequipmentdn(getEmsDn() + SysUtil.DN_SEPERATOR + row.getValue("所属网元"));

                equipment.setEquipmenttype("PORT");
                // Overwrites the index-attribute label set above with the friendly-name column.
                equipment.setUserlabel(row.getValue("友好名称"));

                String dn = null;
                // If getValue throws, the exception is printed and dn stays null, so the row is
                // skipped below.
                try {
                    dn = row.getValue("端口标识");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only rows with a non-empty port id are tagged and buffered. Their DN is the raw
                // id, without the EMS DN prefix.
                if (dn != null && !"".equals(dn)) {
                    equipment.setDn(row.getValue("端口标识"));

                    equipment.setTag1("ZHENGYOU");
                    context.addResource(equipment);
                }
            }

            @Override
            public String getEmsDn() {
                return emsdn == null ? ProcessZhengyouPortTask.this.getProperties().get(MgtEnv.PROPERTIES_KEY_EMSDN).toString() : emsdn;
            }
        };

        return parser;
    }

}
