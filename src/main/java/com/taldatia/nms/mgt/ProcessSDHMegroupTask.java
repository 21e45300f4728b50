/*
 * Maps each row of an SDH transmission-subnet table to a MeGroup resource tagged SDH. The subnet
 * id becomes the native name and, after the fixed EMS DN, the DN. A parent DN is built the same
 * way from the parent id column.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.domain.MeGroup;

import java.awt.Component;
import java.io.File;
import java.util.List;

public class ProcessSDHMegroupTask extends GenericDataSyncTask {
    public ProcessSDHMegroupTask(List<File> file, Component parent) {
        super(file, parent);
    }

    @Override
    public DataParser createDataParser(){
        DataParser parser = new DataParser(){

            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception{

                MeGroup meGroup = new MeGroup();
                meGroup.setName(row.getValue("传输子网名称"));
                meGroup.setNativeemsname(row.getValue("传输子网ID"));
                // Top-level subnets have no parent id, and this check leaves their parent DN
                // unset. Without it, the concatenation would produce a DN ending in the text
                // "null".
                if(row.getValue("所属传输子网ID")!= null)
                    meGroup.setParentmegroupdn(getEmsDn()+ SysUtil.DN_SEPERATOR+row.getValue("所属传输子网ID"));
                meGroup.setTag1("SDH");
                // Reads back the native name that was just set from the subnet id column.
                meGroup.setDn(getEmsDn()+SysUtil.DN_SEPERATOR+meGroup.getNativeemsname());
                context.addResource(meGroup);
            }

            @Override
            public String getEmsDn() {
                return "ZHIZHEN-TM-TRANS";
            }
        };

        return parser;
    }


}
