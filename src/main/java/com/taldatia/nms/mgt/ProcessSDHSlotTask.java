/*
 * Maps each row of an SDH slot table to a Slot resource carrying its name, vendor and the SDH tag.
 * The slot id is the native name and, after the fixed EMS DN, also the DN.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.physical.Slot;

import java.awt.Component;
import java.io.File;
import java.util.List;

public class ProcessSDHSlotTask extends GenericDataSyncTask {
    /**
     * The two constructors let the task run on a single file or on a list of files.
     */
    public ProcessSDHSlotTask(File file, Component parent) {
        super(file, parent);
    }

    public ProcessSDHSlotTask(List<File> file, Component parent) {
        super(file, parent);
    }

    @Override
    public DataParser createDataParser(){
        DataParser parser = new DataParser(){

            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception{

                Slot card = new Slot();

                card.setNativeemsname(row.getValue("机槽ID"));

                card.setName(row.getValue("机槽名称"));
                card.setVendor(row.getValue("供应商"));

                card.setTag1("SDH");

                // Rows with equal slot ids produce the same DN.
                card.setDn(getEmsDn()+SysUtil.DN_SEPERATOR+card.getNativeemsname());
                context.addResource(card);

            }

            @Override
            public String getEmsDn() {
                return "ZHIZHEN-TM-TRANS";
            }
        };

        return parser;
    }


}
