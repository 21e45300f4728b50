/*
 * Converts each row of an SDH port table into a Physicalterminationpoint tagged SDH. Text columns
 * for direction, rate and port type are mapped to integer codes. The card DN and the port DN are
 * built from the fixed EMS DN plus row ids, and the port then goes to the shared ResourceBuffer.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.util.TableRow;
import com.taldatia.nms.valueobject.physical.Physicalterminationpoint;

import java.awt.Component;
import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ProcessSDHPortTask extends GenericDataSyncTask {
    public ProcessSDHPortTask(List<File> file, Component parent) {
        super(file, parent);
    }
    private static HashMap<String,String> dns = new HashMap<String,String>();

    @Override
    public DataParser createDataParser(){
        DataParser parser = new DataParser(){

            @Override
            public void parseTableRowObject(TableRow row, ResourceBuffer context) throws Exception{

                Physicalterminationpoint ptp = new Physicalterminationpoint();

                ptp.setNativeemsname(row.getValue("端口ID"));
                ptp.setName(row.getValue("传输端口名称"));
                ptp.setCarddn(getEmsDn()+SysUtil.DN_SEPERATOR+row.getValue("单板ID"));

                // Only "双向" (1) and "单向" (0) set a direction. Any other or missing value leaves
                // the direction unset.
                String dir = row.getValue("端口收发标识");
                if(dir != null) {
                    if (dir.equals("双向"))
                        ptp.setDirection(1);
                    if (dir.equals("单向"))
                        ptp.setDirection(0);
                }

                ptp.setUserlabel(row.getValue("中文名称"));

                // Rates map in this order: 2M→0, 8M→1, 34M→2, 140M→3, 565M→4. The match is exact,
                // so a value such as "2 M" sets no rate.
                String rate = row.getValue("端口速率");
                if(rate != null) {
                    if (rate.equals("2M"))
                        ptp.setPtpRate(0);
                    if (rate.equals("8M"))
                        ptp.setPtpRate(1);
                    if (rate.equals("34M"))
                        ptp.setPtpRate(2);
                    if (rate.equals("140M"))
                        ptp.setPtpRate(3);
                    if (rate.equals("565M"))
                        ptp.setPtpRate(4);
                }

                ptp.setType(row.getValue("端口类型"));

                // The port type text "电口" gives code 0 and "光口" gives 1. Anything else leaves the
                // code unset.
                if(ptp.getType() != null){
                    if (ptp.getType().equals("电口")) ptp.setPtptype(0);
                    if (ptp.getType().equals("光口")) ptp.setPtptype(1);
                }

                ptp.setSlotNo(row.getValue("机槽号"));
                ptp.setPortNo(row.getValue("端口号"));

                // The port number is also kept as text above. A non-numeric value such as "1-2"
                // fails parseInt here, which leaves the numeric number unset instead of dropping
                // the row.
                try {
                    ptp.setNo(Integer.parseInt(row.getValue("端口号")));
                }catch (Exception e){
                    /* ignore */
                }

                ptp.setCardname(row.getValue("归属单板"));

                ptp.setEmsdn(getEmsDn());

                // The DN is keyed only by the port's own id, not by its card, so two rows with the
                // same port id produce the same DN.
                ptp.setDn(getEmsDn()+SysUtil.DN_SEPERATOR+ptp.getNativeemsname());
                ptp.setTag1("SDH");


                context.addResource(ptp);

            }

            @Override
            public String getEmsDn() {
                return "ZHIZHEN-TM-TRANS";
            }
        };

        return parser;
    }


}
