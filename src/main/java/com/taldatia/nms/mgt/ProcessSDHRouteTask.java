/*
 * Builds one Route resource per row of an SDH circuit-route table. Each route records both ends
 * (ME, port and time slot) and the owning circuit. ME, port and circuit DNs are the fixed EMS DN
 * plus row ids, while the route itself gets a generated DN.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.physical.Route;

import java.awt.Component;
import java.io.File;
import java.util.List;

public class ProcessSDHRouteTask extends GenericDataSyncTask {
    public ProcessSDHRouteTask(List<File> file, Component parent) {
        super(file, parent);
    }




    @Override
    public DataParser createDataParser(){
        DataParser parser = new DataParser(){

            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception{
                Route route = new Route();

                route.setActpname(row.getValue("起始端时隙"));

                route.setAmedn(getEmsDn()+ SysUtil.DN_SEPERATOR+row.getValue("始端网元ID"));
                route.setAmename(row.getValue("始端网元"));
                route.setAportdn(getEmsDn()+SysUtil.DN_SEPERATOR+row.getValue("始端网元端口ID"));
                route.setAportname(row.getValue("始端网元端口"));

                route.setZctpname(row.getValue("末端时隙"));

                route.setZmedn(getEmsDn()+SysUtil.DN_SEPERATOR +row.getValue("终端网元ID"));
                route.setZmename(row.getValue("终端网元"));
                route.setZportdn(getEmsDn()+SysUtil.DN_SEPERATOR +row.getValue("终端网元端口ID"));
                route.setZportname(row.getValue("终端网元端口"));


                // Links the route to its circuit. The circuit name column is stored as the circuit
                // number.
                route.setCircuitdn(getEmsDn()+SysUtil.DN_SEPERATOR+row.getValue("电路ID"));
                route.setCircuitno(row.getValue("电路名称"));

                route.setNativeemsname(row.getValue("路由序号"));



                route.setTag1("SDH");

                // The DN comes from SysUtil.nextDN rather than from the row. The route sequence
                // number is kept only as the native name.
                route.setDn(SysUtil.nextDN());

                context.addResource(route);

            }

            @Override
            public String getEmsDn() {
                return "ZHIZHEN-TM-TRANS";
            }
        };

        return parser;
    }

    /**
     * Overridden with an empty body, so stopping this task does nothing here.
     */
    @Override
    public void stop() {
    }

    /**
     * Only logs a message; no extra work runs before the task finishes.
     */
    @Override
    protected void doBeforeFinish() {
        System.out.println("Nothing todo before finish");
    }
}
