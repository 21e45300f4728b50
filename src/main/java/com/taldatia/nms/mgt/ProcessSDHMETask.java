/*
 * Builds Managedelement records from SDH network-element rows under the fixed EMS DN
 * "ZHIZHEN-TM-TRANS". The region DN is resolved through a name-to-DN map of type-2 RRegion records
 * that is loaded once per parser, and the map coordinates are parsed from an "x,y" column. Each
 * finished element is added to the ResourceBuffer.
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

public class ProcessSDHMETask extends GenericDataSyncTask {

    public ProcessSDHMETask(File file, Component parent) {
        super(file, parent);
    }

    public ProcessSDHMETask(List<File> file, Component parent) {
        super(file, parent);
    }

    @Override
    public DataParser createDataParser() {
        DataParser parser = new DataParser(){
            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception {
                Managedelement me = new Managedelement();
                me.setNativeemsname(row.getValue("网元ID"));
                me.setName(row.getValue("传输网元名称"));
                me.setUserlabel(row.getValue("中文名称"));
                me.setRegiondn(getRegiondn(row.getValue("所属区域"),context));
                me.setEmsdn("ZHIZHEN-TM-TRANS");
                me.setTag1("SDH");
                me.setDn(me.getEmsdn()+SysUtil.DN_SEPERATOR+me.getNativeemsname());
                me.setType(row.getValue("设备类别"));
                // The equipment type DN is the vendor, the separator and the model, with no EMS
                // prefix.
                me.setEquipmenttypedn(row.getValue("设备厂家")+SysUtil.DN_SEPERATOR+row.getValue("设备型号"));

                String xy = row.getValue("网元坐标");
                double x = -1;
                double y = -1;
                // Both values stay -1 unless the text has a comma. "113.2,23.1" gives x=113.2 and
                // y=23.1. For "1,2,3", x parses as 1 but "2,3" fails, so y stays -1.
                if(xy != null && xy.contains(",")){
                    try{
                        x = Double.parseDouble(xy.substring(0,xy.indexOf(",")));
                        y = Double.parseDouble(xy.substring(xy.indexOf(",")+1));
                    }catch (Exception e){
                        
                    }
                }
                me.setGisx(x);
                me.setGisy(y);
                me.setTag1("SDH");

                context.addResource(me);
            }

            // Region name to DN, filled on the first call to getRegiondn and reused for every
            // later row.
            HashMap<String,String> regions = null;

            private String getRegiondn(String rg, ResourceBuffer ctx) throws Exception {
                if(regions == null){
                    regions = new HashMap<String, String>();
                    List temp = ctx.findObjects("select c from RRegion c where c.type = 2");
                    for(int i=0;i<temp.size();i++){
                        RRegion region = (RRegion) temp.get(i);
                        regions.put(region.getName(),region.getDn());
                    }
                }
                // The city suffix is appended before the lookup, so a region value "A" looks up
                // "A市". A miss returns null, unlike the Raisecom lookup, which returns an empty
                // string.
                String dn = regions.get(rg+"市");
                return dn;

            }

            @Override
            public String getEmsDn() {
                return "ZHIZHEN-TM-TRANS";
            }

        };

        return parser;
    }
}
