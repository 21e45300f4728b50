/*
 * Import task for alarm-level spreadsheets keyed by alarm title. Its parser maps each row to a
 * VendorAlarmLib and adds it to the ResourceBuffer. The vendor DN is fixed at "zhengyou", tag1 is
 * copied from the row's vendor column, and severity comes from the first digit of the vendor
 * level. Because the DN combines only the fixed vendor DN and the title, rows whose titles match
 * share one DN whatever their tag1 is.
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

import org.apache.commons.lang.StringUtils;

public class ZhengyouAlarmProcess extends GenericDataSyncTask {
    private static final long serialVersionUID = 1L;

    /**
     * Both constructors pass the single file or file list and the parent component straight to
     * GenericDataSyncTask.
     */
    public ZhengyouAlarmProcess(File file, Component parent) {
        super(file, parent);
    }

    public ZhengyouAlarmProcess(List<File> file, Component parent) {
        super(file, parent);
    }

    @Override
    public DataParser createDataParser() {
        DataParser parser = new DataParser(){
            private String emsdn = null;
            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception {
                VendorAlarmLib  vendorAlarmLib = new VendorAlarmLib();
                vendorAlarmLib.setAlarmName(row.getValue("告警标题(KEY)"));
                String alarmString = row.getValue("厂家告警级别");
                // A raw level cell such as "2..." becomes severity 2 through getAlarmLevel;
                // unrecognised cells give null.
                vendorAlarmLib.setSeverity(getAlarmLevel(alarmString));
                vendorAlarmLib.setProblemCause(row.getValue("告警解释"));
                vendorAlarmLib.setVendorDn("zhengyou");
                vendorAlarmLib.setDn(vendorAlarmLib.getVendorDn() + SysUtil.DN_BLANK + vendorAlarmLib.getAlarmName());
                // tag1 takes the row's vendor cell while the vendor DN stays fixed, so the vendor
                // cell has no part in the DN.
                vendorAlarmLib.setTag1(row.getValue("厂家(KEY)")) ;


                context.addResource(vendorAlarmLib);
            }

            // Maps the leading digit in reverse: '1' gives 3, '2' gives 2, '3' gives 1 and '4'
            // gives 0; only the first character counts, so "1x" also gives 3.
            private Integer getAlarmLevel(String alarmString) {
                Integer result = null;
                // Null or blank input, and any other leading character such as '5' or a letter,
                // falls through and returns null.
                if (!StringUtils.isBlank(alarmString)){
                    switch (alarmString.charAt(0)){
                        case '1':
                            result = 3;
                            break;
                        case '2':
                            result = 2;
                            break;
                        case '3':
                            result = 1;
                            break;
                        case '4':
                            result = 0;
                            break;
                    }
                }
                return result==null?null:result;
            }

            HashMap<String,String> regions = null;
            // On the first call it fills the name-to-DN cache from RRegion rows with type 2, then
            // looks up rg with 市 appended; a missing name returns null.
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
                // While emsdn is null, the EMS DN is the task property PROPERTIES_KEY_CITYNAME,
                // which must be present or toString is called on null.
                return emsdn ==null? ZhengyouAlarmProcess.this.getProperties().get(MgtEnv.PROPERTIES_KEY_CITYNAME).toString():emsdn;
            }
        };
        return parser;
    }
}
