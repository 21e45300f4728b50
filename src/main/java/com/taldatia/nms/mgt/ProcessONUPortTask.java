/*
 * Turns each ONU table row into a Managedelement of type ONU and adds it to the ResourceBuffer. It
 * fills the same DN and equipment type fields as the OLT parser. It also links each ONU to its OLT
 * and primary PON port by the raw column values, and records its MAC and ONU number.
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

public class ProcessONUPortTask  extends GenericDataSyncTask {

    public ProcessONUPortTask(List<File> file, Component parent) {
        super(file, parent);
    }

    public DataParser createDataParser() {
        DataParser parser = new DataParser() {
            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception {
                Managedelement managed = new Managedelement();
                managed.setName(row.getValue("设备名称"));
                managed.setNativeemsname(row.getValue("ONUID"));
                managed.setType("ONU");
                managed.setTag1("ONU");
                // The DN is the fixed EMS DN, SysUtil.DN_SEPERATOR and the ONUID value.
                managed.setDn(getEmsDn() + SysUtil.DN_SEPERATOR + managed.getNativeemsname());
                managed.setEmsdn(getEmsDn());
                managed.setUserlabel(managed.getName());
                managed.setEquipmenttypedn(row.getValue("厂家名称") + SysUtil.DN_SEPERATOR + row.getValue("规格型号") + SysUtil.DN_SEPERATOR + row.getValue("版本信息"));
                managed.setIpaddress(row.getValue("设备管理地址"));
                // Parent element and parent port are stored as the raw 归属OLT and primary PON port
                // values, not as DNs built with the EMS prefix.
                managed.setParentmedn(row.getValue("归属OLT"));
                managed.setParentportdn(row.getValue("归属OLT的PON口ID（主用）"));
                managed.setMacaddress(row.getValue("设备注册MAC地址"));
                managed.setSequence(row.getValue("ONU的ID号"));
                // Create and update dates are both the moment the row is parsed.
                managed.setCreateDate(new Date());
                managed.setUpdateDate(new Date());

                context.addResource(managed);
            }

            @Override
            public String getEmsDn() {
                // A constant EMS DN shared by every ONU row, independent of task properties.
                return "ZHIZHEN-TM-TRANS";
            }
        };
        return parser;
    }

}
