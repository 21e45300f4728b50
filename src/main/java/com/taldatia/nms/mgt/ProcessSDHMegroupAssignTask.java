/*
 * Turns each row of an SDH ME-to-subnet assignment table into a MeGroupAssign resource tagged SDH.
 * The task base class drives parsing through the DataParser built here. Every DN is prefixed with
 * the fixed EMS DN from getEmsDn, and each record is handed to the shared ResourceBuffer.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.domain.MeGroupAssign;

import java.awt.Component;
import java.io.File;
import java.util.List;

public class ProcessSDHMegroupAssignTask extends GenericDataSyncTask {
    public ProcessSDHMegroupAssignTask(List<File> file, Component parent) {
        super(file, parent);
    }

    @Override
    public DataParser createDataParser(){
        DataParser parser = new DataParser(){

            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception{
                MeGroupAssign meGroupAssign = new MeGroupAssign();

                meGroupAssign.setMedn(getEmsDn()+SysUtil.DN_SEPERATOR +row.getValue("网元唯一标识"));
                meGroupAssign.setMegroupdn(getEmsDn()+ SysUtil.DN_SEPERATOR+row.getValue("所属子网唯一标识"));
                meGroupAssign.setTag1("SDH");
                // The DN joins the EMS DN, the ME id and the subnet id, so ME "7" in subnet "2"
                // gives EMS DN + sep + "7" + sep + "2". If getValue returns null, the DN contains
                // the text "null".
                meGroupAssign.setDn(getEmsDn()+ SysUtil.DN_SEPERATOR+ row.getValue("网元唯一标识") +SysUtil.DN_SEPERATOR +row.getValue("所属子网唯一标识") );

                context.addResource(meGroupAssign);
            }

            @Override
            public String getEmsDn() {
                return "ZHIZHEN-TM-TRANS";
            }
        };

        return parser;
    }


}
