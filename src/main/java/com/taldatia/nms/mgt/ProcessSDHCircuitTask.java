/*
 * Maps SDH circuit rows to Circuit records with A and Z ends under the fixed EMS DN
 * "ZHIZHEN-TM-TRANS". The end element DNs follow the prefix-plus-element-ID form of
 * ProcessSDHMETask, and the port DNs use the same prefix with the port ID, so circuits connect to
 * resources loaded with that prefix.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.physical.Circuit;

import java.awt.Component;
import java.io.File;
import java.util.List;

public class ProcessSDHCircuitTask extends GenericDataSyncTask {



    public ProcessSDHCircuitTask(List<File> file, Component parent) {
        super(file, parent);

    }

    @Override
    public DataParser createDataParser() {
        DataParser parser = new DataParser(){
            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception {
                Circuit circuit = new Circuit();
                circuit.setNativeemsname(row.getValue("电路ID"));
                circuit.setName(row.getValue("电路名称"));
                circuit.setAmedn(getEmsDn()+SysUtil.DN_SEPERATOR+row.getValue("本端传输侧网元ID"));
                circuit.setZmedn(getEmsDn()+SysUtil.DN_SEPERATOR+row.getValue("对端传输侧网元ID"));
                circuit.setAportdn(getEmsDn()+SysUtil.DN_SEPERATOR+row.getValue("本端传输侧网元端口ID"));
                circuit.setZportdn(getEmsDn() + SysUtil.DN_SEPERATOR+row.getValue("对端传输侧网元端口ID"));
                // The timeslot values are stored raw, with no prefix, unlike the end DNs.
                circuit.setActp(row.getValue("本端传输电路时隙"));
                circuit.setZctp(row.getValue("对端传输电路时隙"));
                // The circuit number takes the same name column as the circuit name.
                circuit.setCircuitno(row.getValue("电路名称"));
                circuit.setEmsdn(getEmsDn());
                // The DN is built from the circuit ID already set as the native name.
                circuit.setDn(getEmsDn()+SysUtil.DN_SEPERATOR+circuit.getNativeemsname());
                circuit.setTag1("SDH");
                context.addResource(circuit);
            }

            @Override
            public String getEmsDn() {
                return "ZHIZHEN-TM-TRANS";
            }

        };

        return parser;
    }


}
