/*
 * Turns each row of a HuaHuan element table into a Managedelement tagged HUAHUAN and adds it to
 * the ResourceBuffer. The EMS DN is cached on the first row. The region DN comes from getRegiondn,
 * which loads all type-2 regions once into a name-to-DN map and looks up the city name from the
 * task properties. Every element in a run therefore gets the same region DN.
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

public class ProcessHuaHuanMETask extends GenericDataSyncTask {


    public ProcessHuaHuanMETask(File file, Component parent) {
        super(file, parent);
    }

    public ProcessHuaHuanMETask(List<File> file, Component parent) {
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
                Managedelement me = new Managedelement();
                // The 网元ID value forms the element DN and is also kept in tag3.
                String meid = row.getValue("网元ID");
                me.setNativeemsname(row.getValue("网元名称"));
                me.setName(row.getValue("网元名称"));
                me.setUserlabel(row.getValue("网元名称"));
                // This may be null when the configured city has no matching type-2 region.
                me.setRegiondn(getRegiondn(context));
                me.setEmsdn(emsdn);
                // The equipment type DN is the EMS DN, the separator and the 网元类型名 value; the raw
                // type name is also stored in tag2.
                me.setEquipmenttypedn(me.getEmsdn() + SysUtil.DN_SEPERATOR + row.getValue("网元类型名"));
                me.setTag2(row.getValue("网元类型名"));
                me.setDn(me.getEmsdn() + SysUtil.DN_SEPERATOR + meid);
                me.setTag1("HUAHUAN");
                me.setTag3((meid));
                context.addResource(me);
            }

            // Holds the cache of type-2 region names to DNs. It stays null until the first
            // getRegiondn call fills it, and it is reused for all later rows. When names repeat,
            // the region loaded last wins.
            HashMap<String, String> regions = null;
            private String getRegiondn(ResourceBuffer ctx) throws Exception {
                if(regions == null){
                    regions = new HashMap<String, String>();
                    // The query result is cast element by element to RRegion, so it must hold only
                    // RRegion objects.
                    List temp = ctx.findObjects("select c from RRegion c where c.type = 2");
                    for (int i = 0; i < temp.size(); i++) {
                        RRegion region = (RRegion) temp.get(i);
                        regions.put(region.getName(), region.getDn());
                    }
                }
                String cityname = getProperties().getProperty(MgtEnv.PROPERTIES_KEY_CITYNAME);
                // cityname is read from the task properties for every EMS; a missing name gives
                // a null region dn.
                if(emsdn.equals("Huahuan"))
                    cityname =  getProperties().getProperty(MgtEnv.PROPERTIES_KEY_CITYNAME);
                String dn = regions.get(cityname);
                return dn;
            }


            @Override
            public String getEmsDn() {
                // Returns the cached emsdn once set; otherwise the EMS DN property, which must
                // exist for toString to succeed.
                return emsdn == null ?  getProperties().get(MgtEnv.PROPERTIES_KEY_EMSDN).toString() :   emsdn;
            }
        };
        return parser;
    }
}
