/*
 * Supplies the Gaoke network-element sync task with a parser that maps each row to a
 * Managedelement under the EMS DN from the task's properties, tags it GAOKE and adds it to the
 * resource buffer. Region DNs come from a name-to-DN map of type-2 regions, loaded through the
 * buffer on the first row and reused for every later row.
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

public class ProcessGaokeMETask extends GenericDataSyncTask
{
    public ProcessGaokeMETask(File file, Component parent) {
        super(file, parent);
    }

    public ProcessGaokeMETask(List< File > file, Component parent) {
        super(file, parent);
    }

    public DataParser createDataParser() {
        DataParser parser = new DataParser() {
            private String emsdn = null;

            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception {
                // The first call reads the property and stores it in emsdn, so later rows reuse
                // that cached value.
                emsdn = getEmsDn();
                Managedelement me = new Managedelement();
                String meid = row.getValue("网元ID");
                me.setNativeemsname(row.getValue("网元名称"));
                me.setName(row.getValue("网元名称"));
                me.setUserlabel(row.getValue("网元名称"));
                // The region DN is the DN of the region named by the city name property, or null
                // if no such region is found.
                me.setRegiondn(getRegiondn(context));
                me.setEmsdn(emsdn);
                // DNs are the EMS DN, the separator and a cell value. For example, EMS DN "E" and
                // 网元ID "7" give "E" + DN_SEPERATOR + "7" as the element DN. The type DN is formed
                // the same way from 网元类型名.
                me.setEquipmenttypedn(me.getEmsdn() + SysUtil.DN_SEPERATOR+row.getValue("网元类型名"));
                me.setTag2(row.getValue("网元类型名"));
                me.setDn(me.getEmsdn()+SysUtil.DN_SEPERATOR+meid);
                me.setTag1("GAOKE");
                me.setTag3(meid);
                context.addResource(me);
            }

            // Cached per parser instance; null means the regions have not been loaded yet.
            HashMap<String,String> regions = null;
            private String getRegiondn(ResourceBuffer ctx) throws Exception {
                    if(regions == null){
                        regions = new HashMap<String, String>();
                        List temp = ctx.findObjects("select c from RRegion c where c.type = 2");
                        for(int i = 0 ; i<temp.size(); i++){
                            RRegion region = (RRegion)temp.get(i);
                            // If two regions share a name, the map keeps the DN of the one
                            // returned last.
                            regions.put(region.getName(),region.getDn());
                        }
                     }
                     // With no city-name property the lookup key is null, and the DN is null
                     // unless a region had a null name. One specific EMS DN replaces the property
                     // with a fixed city name.
                     String cityname = ProcessGaokeMETask.this.getProperties().getProperty(MgtEnv.PROPERTIES_KEY_CITYNAME);
                     if(emsdn.equals("Zhengyou/jaydzyems"))cityname = "吉安市";
                     String dn = regions.get(cityname);
                return dn;
            }

            public String getEmsDn() {
                return emsdn == null ? ProcessGaokeMETask.this.getProperties().get(MgtEnv.PROPERTIES_KEY_EMSDN).toString() : emsdn;
            }
        };
        return parser;
    }
}
