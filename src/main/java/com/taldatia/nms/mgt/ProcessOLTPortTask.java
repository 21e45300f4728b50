/*
 * Turns each OLT table row into a Managedelement of type OLT and adds it to the ResourceBuffer.
 * The EMS DN is fixed by getEmsDn rather than read from properties. The element DN is built from
 * that constant and the OLTID column.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.physical.Managedelement;

import java.awt.Component;
import java.io.File;
import java.util.Date;
import java.util.List;

public class ProcessOLTPortTask extends GenericDataSyncTask {

    public ProcessOLTPortTask(List<File> file, Component parent) {
        super(file, parent);
    }

    public DataParser createDataParser() {
        DataParser parser = new DataParser() {
            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception {
                Managedelement managed = new Managedelement();
                managed.setName(row.getValue("设备名称"));
                managed.setNativeemsname(row.getValue("OLTID"));
                managed.setType("OLT");
                managed.setTag1("OLT");
                // The DN is the fixed EMS DN, SysUtil.DN_SEPERATOR and the OLTID value.
                managed.setDn(getEmsDn() + SysUtil.DN_SEPERATOR + managed.getNativeemsname());
                managed.setEmsdn(getEmsDn());
                managed.setUserlabel(managed.getName());
                // The equipment type DN joins vendor, model and version with the separator, e.g.
                // "V", "M", "1.0" gives V, M and 1.0 joined by SysUtil.DN_SEPERATOR.
                managed.setEquipmenttypedn(row.getValue("厂家名称") + SysUtil.DN_SEPERATOR + row.getValue("规格型号") + SysUtil.DN_SEPERATOR + row.getValue("版本信息"));
                managed.setIpaddress(row.getValue("设备管理地址"));
                // Create and update dates are both the moment the row is parsed.
                managed.setCreateDate(new Date());
                managed.setUpdateDate(new Date());


                context.addResource(managed);

            }

            @Override
            public String getEmsDn() {
                // A constant EMS DN, so every OLT lands under the same EMS regardless of task
                // properties.
                return "ZHIZHEN-TM-TRANS";
            }
        };
        return parser;
    }

}
