/*
 * Import task for one vendor's alarm-level spreadsheet, supplying GenericDataSyncTask with a data
 * parser through createDataParser. That parser turns each table row into a VendorAlarmLib and adds
 * it to the ResourceBuffer. Every record gets vendor DN and tag1 "raisecom" and a DN built from
 * that vendor DN, SysUtil.DN_BLANK and the alarm name, so rows with the same alarm name yield the
 * same DN.
 */
package com.taldatia.nms.mgt.export;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.mgt.GenericDataSyncTask;
import com.taldatia.nms.mgt.MgtEnv;
import com.taldatia.nms.mgt.ResourceBuffer;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.alarm.VendorAlarmLib;
import com.taldatia.nms.valueobject.domain.RRegion;

import java.awt.Component;
import java.io.File;
import java.util.HashMap;
import java.util.List;

public class RaisecomAlarmProcess extends GenericDataSyncTask {
    private static final long serialVersionUID = 1L;

    /**
     * Both constructors pass the single file or file list and the parent component straight to
     * GenericDataSyncTask.
     */
    public RaisecomAlarmProcess(File file, Component parent) {
        super(file, parent);
    }

    public RaisecomAlarmProcess(List<File> file, Component parent) {
        super(file, parent);
    }

    @Override
    public DataParser createDataParser() {
        DataParser parser = new DataParser(){
            private String emsdn = null;
            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception {
                VendorAlarmLib  vendorAlarmLib = new VendorAlarmLib();
                vendorAlarmLib.setAlarmName(row.getValue("告警名称"));
                // Severity is 1 only when the level cell equals the one compared string; any other
                // text leaves it null.
                vendorAlarmLib.setSeverity(row.getValue("告警级别").equals("主要告警")?1:null);
                vendorAlarmLib.setProblemCause(row.getValue("故障描述"));
                vendorAlarmLib.setVendorDn("raisecom");
                vendorAlarmLib.setDn(vendorAlarmLib.getVendorDn()+ SysUtil.DN_BLANK+ vendorAlarmLib.getAlarmName());
                vendorAlarmLib.setTag1("raisecom") ;

                context.addResource(vendorAlarmLib);
            }
            HashMap<String,String> regions = null;
            // On the first call it fills the name-to-DN cache from RRegion rows with type 2, then
            // looks up rg with 市 appended; an unknown name returns null.
            private String getRegiondn(String rg,ResourceBuffer ctx) throws Exception {
                if (regions == null){
                    regions = new HashMap();
                    List temp = ctx.findObjects("select c from RRegion c where c.type = 2");
                    for (int i=0;i< temp.size();i++){
                        RRegion region = (RRegion) temp.get(i);
                        regions.put(region.getName(),region.getDn());
                    }
                }
                String dn = regions.get(rg+"市");
                return dn;

            }

            @Override
            public String getEmsDn() {
                // While emsdn is null, the EMS DN comes from the task property
                // PROPERTIES_KEY_CITYNAME, so that property must be set or toString is called on
                // null.
                return emsdn ==null? RaisecomAlarmProcess.this.getProperties().get(MgtEnv.PROPERTIES_KEY_CITYNAME).toString():emsdn;
            }
        };
        return parser;
    }
}
