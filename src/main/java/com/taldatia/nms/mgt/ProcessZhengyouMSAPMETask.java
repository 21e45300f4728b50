/*
 * Creates one Managedelement per ME row. Its DN is built from the cached EMS DN and the ME id, its
 * equipment-type DN from the type name, and its region DN is looked up by city. The parser caches
 * the EMS DN on the first row and the region table on the first lookup, so later rows need no
 * property reads or queries for them.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.domain.RRegion;
import com.taldatia.nms.valueobject.physical.Managedelement;

import java.awt.Component;
import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ProcessZhengyouMSAPMETask extends GenericDataSyncTask {
    public ProcessZhengyouMSAPMETask(File file, Component parent) {
        super(file, parent);
    }

    public ProcessZhengyouMSAPMETask(List<File> file, Component parent) {
        super(file, parent);
    }

    @Override
    public DataParser createDataParser() {
        DataParser parser = new DataParser() {
            private String emsdn = null;

            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception {
                // This must run before getRegiondn, which calls emsdn.equals and would throw on
                // null. After the first row, getEmsDn just returns this cached value.
                if (emsdn == null) {
                    emsdn = getEmsDn();
                }

                Managedelement me = new Managedelement();

                String meid = row.getValue("网元ID");
                me.setNativeemsname(row.getValue("网元名称"));
                me.setName(row.getValue("网元名称"));
                me.setUserlabel(row.getValue("网元名称"));
                // The region DN is the same for every row of one parser, because it depends only
                // on the city property and the EMS DN.
                me.setRegiondn(getRegiondn(context));
                me.setEmsdn(emsdn);

                // The type name goes into both the equipment-type DN (EMS DN + sep + type) and
                // tag2.
                me.setEquipmenttypedn(me.getEmsdn() + SysUtil.DN_SEPERATOR + row.getValue("网元类型名"));

                me.setTag2(row.getValue("网元类型名"));
                // The ME name fills the name, native name and user label. The ME id forms the DN
                // and is also kept in tag3.
                me.setDn(me.getEmsdn() + SysUtil.DN_SEPERATOR + meid);
                me.setTag1("ZHENGYOU");
                me.setTag3(meid);
                context.addResource(me);
            }

            // Maps region names to region DNs and is filled on first use. A null value means the
            // map has not been loaded yet.
            HashMap<String, String> regions = null;

            // Loads all regions of type 2 once per parser into a name→DN map. The city name comes
            // from the task properties; the EMS DN "Zhengyou/jaydzyems" always maps to 吉安市. A
            // missing city name gives a null region DN.
            private String getRegiondn(ResourceBuffer ctx) throws Exception {

                if (regions == null) {
                    regions = new HashMap<>();
                    List temp = ctx.findObjects("select c from RRegion c where c.type = 2");
                    for (int i = 0; i < temp.size(); i++) {
                        RRegion region = (RRegion) temp.get(i);
                        // If several regions share a name, the map keeps the DN of the last one
                        // returned.
                        regions.put(region.getName(), region.getDn());
                    }
                }

                String cityname = ProcessZhengyouMSAPMETask.this.getProperties().getProperty(MgtEnv.PROPERTIES_KEY_CITYNAME);
                if (emsdn.equals("Zhengyou/jaydzyems")) {
                    cityname = "吉安市";
                }
                String dn = regions.get(cityname);
                return dn;
            }

            @Override
            public String getEmsDn() {
                // Once emsdn is cached this returns it. Before that, it reads PROPERTIES_KEY_EMSDN
                // from the task.
                return emsdn == null ? ProcessZhengyouMSAPMETask.this.getProperties().get(MgtEnv.PROPERTIES_KEY_EMSDN).toString() : emsdn;
            }
        };

        return parser;
    }

}
