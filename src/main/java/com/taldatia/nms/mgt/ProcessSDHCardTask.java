/*
 * Converts SDH board rows into Card records under the fixed EMS DN "ZHIZHEN-TM-TRANS" and adds
 * them to the buffer. The element DN it builds uses the same prefix and network-element ID as
 * ProcessSDHMETask, so each card points at an element loaded there.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.physical.Card;

import java.awt.Component;
import java.io.File;
import java.util.List;

public class ProcessSDHCardTask extends GenericDataSyncTask {

    public ProcessSDHCardTask(File file, Component parent) {
        super(file, parent);
    }

    public ProcessSDHCardTask(List<File> file, Component parent) {
        super(file, parent);
    }

    @Override
    public DataParser createDataParser() {
        DataParser parser = new DataParser(){
            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception {
                Card card = new Card();
                card.setNativeemsname(row.getValue("单板ID"));
                card.setName(row.getValue("单板名称"));
                try{
                    card.setTag2(row.getValue("中文名称"));
                }catch (Exception e){
                    // the column is optional
                }

                String meId = null;
                // Input files name the element ID column in one of two ways. The first header is
                // tried, then the second, and if neither exists the second lookup's exception ends
                // the row.
                try{
                    meId = row.getValue("网元ID");
                }catch (Exception e){
                    try{
                        meId = row.getValue("所属传输网元ID");
                    }catch (Exception e2){
                        throw e2;
                    }
                }
                card.setMedn(getEmsDn()+SysUtil.DN_SEPERATOR+meId);
                // The slot DN uses the same prefix; nothing here checks that the slot exists.
                card.setSlotdn(getEmsDn()+SysUtil.DN_SEPERATOR+row.getValue("归属机槽"));
                card.setType(row.getValue("单板类型"));
                card.setVendor(row.getValue("供应商"));
                card.setTag1("SDH");
                // The card DN is built from the board ID set above, so the native name must be set
                // first.
                card.setDn(getEmsDn() + SysUtil.DN_SEPERATOR + card.getNativeemsname());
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
