/*
 * Turns rows of an element table into CNCR Managedelement objects and adds each one to the
 * resource buffer. The first parsed row fixes the EMS DN from the task properties. The region DN
 * comes from a name-to-DN map of type 2 regions, which is loaded through the buffer's findObjects
 * on first use and then looked up by the task's city name property.
 */
package com.taldatia.nms.mgt.cncr;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.mgt.GenericDataSyncTask;
import com.taldatia.nms.mgt.MgtEnv;
import com.taldatia.nms.mgt.ResourceBuffer;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.domain.RRegion;
import com.taldatia.nms.valueobject.physical.Managedelement;

import java.awt.Component;
import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ProcessCNCRMETask extends GenericDataSyncTask{


    public ProcessCNCRMETask(File file, Component parent) {
        super(file, parent);
    }
    public ProcessCNCRMETask(List<File> file, Component parent) {
        super(file, parent);
    }

    public DataParser createDataParser(){
        DataParser parser = new DataParser() {
            private String emsdn = null;

            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception {
                // Caching emsdn here also lets getRegiondn call emsdn.equals. If the EMS DN
                // property is missing, the first row fails with a NullPointerException inside
                // getEmsDn.
                if(emsdn==null)
                    emsdn = getEmsDn();

                String dn = row.getValue("dn");
                String meUUID = dn;
                // The marker is matched with its spelling as written, and everything after its
                // first occurrence becomes the native name. For example,
                // "A=x,ManagedElemnet=ne1,B=y" gives "ne1,B=y", and a dn without the marker is
                // used whole.
                if(dn.contains("ManagedElemnet=")){
                    meUUID = dn.substring(dn.indexOf("ManagedElemnet=")+"ManagedElemnet=".length());
                }

                Managedelement me = new Managedelement();
                me.setNativeemsname(meUUID);
                me.setName(row.getValue("friendlyName"));
                me.setUserlabel(row.getValue("friendlyName"));
                me.setRegiondn(getRegiondn(context));
                me.setEmsdn(emsdn);
                me.setEquipmenttypedn(me.getEmsdn()+SysUtil.DN_SEPERATOR+row.getValue("netypeDisplayName"));
                me.setIpaddress(row.getValue("ipAddress"));
                // The DN is the EMS DN, the separator and the raw dn. The port task builds the
                // same form from the part of a port's dn before ",EquipHolder" to get its parent
                // element.
                me.setDn(me.getEmsdn()+SysUtil.DN_SEPERATOR+dn);
                me.setTag1("CNCR");
                me.setTag3(dn);
                context.addResource(me);

            }
            HashMap<String,String> regions = null;
            private String getRegiondn(ResourceBuffer ctx) throws Exception {
                // region name -> region dn, loaded once
                if (regions == null) {
                    regions = new HashMap<String, String>();
                    // Regions are read only on the first call. If two regions share a name, the
                    // one that comes later in the result wins.
                    List temp = ctx.findObjects("select c from RRegion c where c.type = 2");
                    for (int i = 0; i < temp.size(); i++) {
                        RRegion region = (RRegion) temp.get(i);
                        regions.put(region.getName(), region.getDn());
                    }
                }
                String cityname = getProperties().getProperty(MgtEnv.PROPERTIES_KEY_CITYNAME);
                // cityname is read from the task properties for every EMS; a missing name gives
                // a null region dn.
                if (emsdn.equals("Huahuan")) {
                    cityname = getProperties().getProperty(MgtEnv.PROPERTIES_KEY_CITYNAME);
                }
                String dn = regions.get(cityname);
                return dn;
            }

            @Override
            public String getEmsDn() {
                return emsdn == null ? getProperties().get(MgtEnv.PROPERTIES_KEY_EMSDN).toString() : emsdn;
            }
        };
        return parser;
    }
}
