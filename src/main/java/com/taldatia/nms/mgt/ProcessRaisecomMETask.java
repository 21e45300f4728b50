/*
 * Builds a Managedelement for each Raisecom network-node row, keyed by IRCNETNODEID under the EMS
 * DN from the task's properties, and adds it to the ResourceBuffer. The region DN comes from
 * getRegiondn, which returns the task's regionDN field whenever that field is non-null. With the
 * default "C", every element gets "C" and the region lookup never runs. Only after
 * setRegionDN(null) does the parser query the type-2 RRegion records once, cache their name-to-DN
 * pairs and resolve each row's NET_NAME against them.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.domain.RRegion;
import com.taldatia.nms.valueobject.physical.Managedelement;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ProcessRaisecomMETask extends GenericDataSyncTask {



    public ProcessRaisecomMETask(File file, Component parent) {
        super(file, parent);
    }

    public ProcessRaisecomMETask(List<File> file, Component parent) {
        super(file, parent);
    }

    public String getRegionDN() {
        return regionDN;
    }

    /**
     * Null makes each element's region come from its NET_NAME lookup; any other value is applied
     * to every row. It must be set before parsing, since the parser reads it on each row.
     */
    public void setRegionDN(String regionDN) {
        this.regionDN = regionDN;
    }

    /**
     * Default region DN; while it is non-null it overrides the region lookup entirely.
     */
    private String regionDN = "C";

    public static void main(String []args){
        try {
            FileParser fileParser = new FileParser();
            fileParser.parseFile(new File("D:\\work\\ME-2013-11-05 20_00_07\\ME-1.txt"), new TableRowHandler() {
                @Override
                public String handleRow(TableRow row) throws Exception {
                    Managedelement me = new Managedelement();
                    me.setNativeemsname(row.getValue("网元ID"));
                    me.setName(row.getValue("传输网元名称"));
                    me.setUserlabel(row.getValue("中文名称"));
                    me.setEmsdn("ZHIZHEN-TM-TRANS");
                    me.setTag1("SDH");
                    me.setDn(me.getEmsdn()+ SysUtil.DN_SEPERATOR+me.getNativeemsname());
                    me.setType(row.getValue("设备类别"));
                    me.setEquipmenttypedn(row.getValue("设备厂家")+ SysUtil.DN_SEPERATOR +row.getValue("设备型号"));
                    String xy = row.getValue("网元坐标");
                    double x = -1;
                    double y = -1;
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




                    return "";
                }

                @Override
                public String handleRow(TableRow row, JPASupport jpaSupport, Set set, String dn) throws Exception {
                    return null;
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }


    }


    @Override
    public DataParser createDataParser() {
        DataParser  parser = new DataParser(){
            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception {
                String emsdn = getEmsDn();
                // A null or empty EMS DN stops the row before any element is created.
                if(emsdn == null || emsdn.isEmpty()){
                    throw new Exception("ems = " + emsdn);
                }

                Managedelement me = new Managedelement();
                me.setNativeemsname(row.getValue("IRCNETNODEID"));
                me.setName(row.getValue("FRIENDLY_NAME"));
                me.setUserlabel(row.getValue("FRIENDLY_NAME"));
                if(context instanceof ResourceBuffer){
                    me.setRegiondn(getRegiondn(row.getValue("NET_NAME"),context));
                }
                me.setEmsdn(getEmsDn());
                me.setType(row.getValue("iRCNETypeID"));
                // The type column serves both as the raw type and, with the EMS prefix, as the
                // equipment type DN: type "T1" gives type "T1" and the DN emsdn + separator +
                // "T1".
                me.setEquipmenttypedn(me.getEmsdn() + SysUtil.DN_SEPERATOR + row.getValue("iRCNETypeID"));
                me.setTag1("RAISECOM");
                // This DN matches the parent equipment DN that ProcessRaisecomCardTask builds from
                // the same IRCNETNODEID.
                me.setDn(me.getEmsdn() + SysUtil.DN_SEPERATOR + me.getNativeemsname());

                context.addResource(me);

            }

            // Region name to DN, loaded once per parser on the first lookup that runs while
            // regionDN is null.
            HashMap<String,String> regions = null;

            private String getRegiondn(String rg, ResourceBuffer ctx) throws Exception {

                if(ProcessRaisecomMETask.this.regionDN != null){
                    return ProcessRaisecomMETask.this.regionDN;
                }

                if(regions == null){
                    regions = new HashMap<String, String>();
                    // Only type-2 regions are loaded; when two share a name, the later one in the
                    // result overwrites the earlier.
                    List temp = ctx.findObjects("select c from RRegion c where c.type = 2");
                    for(int i=0;i<temp.size();i++){
                        RRegion region = (RRegion) temp.get(i);
                        regions.put(region.getName(),region.getDn());
                    }
                }
                String dn = regions.get(rg);
                // A NET_NAME with no matching region gives an empty string rather than null.
                if(dn ==null){
                    dn = "";
                }
                return dn;

            }

            @Override
            public String getEmsDn() {
                // Read from the task properties on every call, as in the other Raisecom tasks.
                return ProcessRaisecomMETask.this.getProperties().get(MgtEnv.PROPERTIES_KEY_EMSDN).toString();
            }

        };

        return parser;
    }
}
