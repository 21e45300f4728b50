/*
 * Reads SDH topology-link rows into Topologicallink resources. Each link joins an A-end and a
 * Z-end ME and port, whose DNs are the fixed EMS DN plus row ids. The link id gives the native
 * name and DN, and a task-level map of DNs already added keeps a repeated link from being buffered
 * twice.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.physical.Topologicallink;

import java.awt.Component;
import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ProcessSDHTopologicallinkTask extends GenericDataSyncTask {
    public ProcessSDHTopologicallinkTask(List<File> file, Component parent) {
        super(file, parent);
    }
    /**
     * This map lives on the task, not the parser. It therefore keeps every DN seen across all rows
     * and files this task parses, and every parser the task creates shares it.
     */
    private HashMap<String,String> dns = new HashMap<String,String>();
    @Override
    public DataParser createDataParser(){
        DataParser parser = new DataParser(){

            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception{

                Topologicallink route = new Topologicallink();

                route.setAmedn(getEmsDn()+SysUtil.DN_SEPERATOR+row.getValue("A端网元ID"));
                route.setAmename(row.getValue("A端网元名称"));
                route.setAportdn(getEmsDn()+SysUtil.DN_SEPERATOR+row.getValue("A端端口ID"));
                route.setAportname(row.getValue("A端端口名称"));
                route.setZmedn(getEmsDn()+SysUtil.DN_SEPERATOR+row.getValue("Z端网元ID"));
                route.setZmename(row.getValue("Z端网元名称"));
                route.setZportdn(getEmsDn()+SysUtil.DN_SEPERATOR +row.getValue("Z端端口ID"));
                route.setZportname(row.getValue("Z端端口名称"));

                route.setNativeemsname(row.getValue("拓扑ID"));

                // The comparison puts the literal first, so a missing direction does not throw and
                // simply leaves the direction unset. "单向" gives 0 and "双向" gives 1.
                String dir = row.getValue("方向");
                if("单向".equals(dir))
                    route.setDirection(0);
                if("双向".equals(dir))
                    route.setDirection(1);;

                route.setTag1("SDH");

                route.setDn(getEmsDn()+SysUtil.DN_SEPERATOR+route.getNativeemsname());

                // add each link only once
                if(dns.get(route.getDn()) == null){
                    context.addResource(route);
                    // The stored value is ignored; only the key marks a DN as added. A later row
                    // with the same link id finds the key and is dropped.
                    dns.put(route.getDn(),"");
                }

            }

            @Override
            public String getEmsDn() {
                return "ZHIZHEN-TM-TRANS";
            }
        };

        return parser;
    }


}
