/*
 * Turns Raisecom card rows into Equipment records of type "CARD", and for most cards an extra
 * remote Managedelement, all added to the ResourceBuffer. The EMS DN is read from the task's
 * properties under MgtEnv.PROPERTIES_KEY_EMSDN, so the properties must hold it before parsing
 * starts. Every DN is the EMS DN, the separator and an ID. This lets ports point at a card through
 * CARD_ID, and lets a card point at its node through IRCNETNODEID, the same form
 * ProcessRaisecomMETask uses for element DNs.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.physical.Equipment;
import com.taldatia.nms.valueobject.physical.Managedelement;

import java.awt.Component;
import java.io.File;
import java.util.List;

public class ProcessRaisecomCardTask extends GenericDataSyncTask {



    public ProcessRaisecomCardTask(File file, Component parent) {
        super(file, parent);
    }

    public ProcessRaisecomCardTask(List<File> file, Component parent) {
        super(file, parent);
    }

    @Override
    public DataParser createDataParser() {
        DataParser parser = new DataParser(){
            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception {
                String emsdn = getEmsDn();
                // An empty EMS DN would produce DNs that start with the separator, so the row
                // fails instead.
                if(emsdn == null || emsdn.isEmpty()){
                    throw new Exception("ems = " + emsdn);
                }
                Equipment equipment = new Equipment();
                equipment.setNativeemsname(row.getValue("CARD_ID"));
                equipment.setDescription(row.getValue("CARD_ID"));
                equipment.setEmsdn(getEmsDn());
                // The card-type column is prefixed with the EMS DN, giving an equipment type DN
                // rather than the raw type ID.
                equipment.setEquipmenttypedn(getEmsDn() + SysUtil.DN_SEPERATOR + row.getValue("CARD_TYPE_ID"));
                equipment.setField("MSAP");
                equipment.setInfo(row.getValue("CARD_ID"));
                equipment.setName(row.getValue("CARD_NAME"));
                equipment.setParentequipmentdn(getEmsDn() + SysUtil.DN_SEPERATOR + row.getValue("IRCNETNODEID"));
                equipment.setEquipmenttype("CARD");
                equipment.setUserlabel(row.getValue("CARD_NAME"));
                equipment.setDn(getEmsDn() + SysUtil.DN_SEPERATOR + row.getValue("CARD_ID"));
                equipment.setTag1("RAISECOM");
                context.addResource(equipment);
                // every card except card=1.1 is also registered as a remote managed element
                String cardId = row.getValue("CARD_ID");
                if(!cardId.endsWith("card=1.1")){
                    Managedelement me = new Managedelement();
                    me.setNativeemsname(row.getValue("CARD_NAME"));
                    me.setName(row.getValue("CARD_NAME"));
                    me.setUserlabel(row.getValue("CARD_NAME"));
                    me.setEmsdn(getEmsDn());
                    me.setTag1("RAISECOM");
                    me.setTag2("REMOTE");
                    // The element's DN is built from the same CARD_ID as the card's DN, so both
                    // records carry identical DN text; a CARD_ID ending in "card=2.1" yields an
                    // Equipment and a Managedelement with the same DN.
                    me.setDn(me.getEmsdn()+ SysUtil.DN_SEPERATOR+cardId);
                    context.addResource(me);
                    
                }
            }

            @Override
            public String getEmsDn() {
                // The value is read from the owning task's properties on every call, so each row
                // uses the value present when it is parsed.
                return ProcessRaisecomCardTask.this.getProperties().get(MgtEnv.PROPERTIES_KEY_EMSDN).toString();
            }

        };

        return parser;
    }


    public static void main(String[] args){
        String s = "张a国家";
        String t = "ab";
        System.out.println(s.length());
        System.out.println(t.length());
    }
}
