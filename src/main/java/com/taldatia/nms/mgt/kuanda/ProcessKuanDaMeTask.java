/*
 * Builds a data-sync task whose parser turns each table row into a Managedelement and adds it to
 * the shared ResourceBuffer. The inherited GenericDataSyncTask is given the file or files and the
 * parent component; this class only supplies the parser through createDataParser. Each element
 * gets its DN from the two mgdobjinst columns, the parse time as its creation date, the fixed
 * emsdn and tag1 "KUANDA".
 */
package com.taldatia.nms.mgt.kuanda;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.mgt.GenericDataSyncTask;
import com.taldatia.nms.mgt.MgtEnv;
import com.taldatia.nms.mgt.ResourceBuffer;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.physical.Managedelement;

import java.awt.Component;
import java.io.File;
import java.util.Date;
import java.util.List;

public class ProcessKuanDaMeTask extends GenericDataSyncTask {
    private static final long serialVersionUID = 1L;


    public ProcessKuanDaMeTask(File file, Component parent) {
        super(file, parent);
    }

    public ProcessKuanDaMeTask(List<File> file, Component parent) {
        super(file, parent);
    }


    @Override
    public DataParser createDataParser() {
        DataParser dataParser = new DataParser() {

            // Set once here and not reassigned in this class, so every element from this parser
            // carries the same EMS DN.
            private String emsdn = "kuandaws";

            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception {
                Managedelement me = new Managedelement();
                // The DN is the left and right instance values joined by SysUtil.DN_SEPERATOR; the
                // port task builds each port's parent DN from the same two columns, so both must
                // keep this format to stay linked.
                me.setDn(row.getValue("mgdobjinstleft")+ SysUtil.DN_SEPERATOR+row.getValue("mgdobjinstrite"));
                me.setName(row.getValue("nmschnlabel"));
                me.setNativeemsname(row.getValue("name"));
                me.setUserlabel(row.getValue("nmsuserlabel"));
                me.setIpaddress(row.getValue("ethernetipaddress"));
                me.setMacaddress(row.getValue("netmask"));

                me.setCreateDate(new Date());
                me.setEmsdn(emsdn);
                me.setTag1("KUANDA");
                context.addResource(me);
            }


            @Override
            public String getEmsDn() {
                // Falls back to the EMS DN in the task's properties only when emsdn is null.
                return emsdn == null ? ProcessKuanDaMeTask.this.getProperties().get(MgtEnv.PROPERTIES_KEY_EMSDN).toString() : emsdn;
            }
        };
        return dataParser;
    }
}
