/*
 * Static helpers record EMS alarm-synchronization results as Log rows and read them back by EMS
 * dn, and an instance method stamps the sync end time on a stored Ems. All of them go through the
 * shared JpaClient, and each one logs failures and returns null instead of throwing.
 */
package com.taldatia.nms.interfaces.mgmt;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.sys.Ems;

import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EMSEventUtil {

    private static Log logger = LogFactory.getLog(EMSEventUtil.class);

    /**
     * Builds a Log whose object is the EMS dn and whose source is its name, with a fresh numeric
     * dn; success picks the content text. It returns the persisted Log, or null if saving fails.
     */
    public static com.taldatia.nms.valueobject.sys.Log createSyncAlarmLog(String emsdn,String emsName,Date time,boolean success,String desc){
        com.taldatia.nms.valueobject.sys.Log log = new com.taldatia.nms.valueobject.sys.Log();
        log.setTime(time);
        log.setCategory("EMS");
        log.setOperation("同步告警");
        log.setComments(desc);
        log.setContent(success?"同步成功":"同步失败");
        log.setIpaddress("");
        log.setModule("EMS");
        log.setObject(emsdn);
        log.setDn(SysUtil.nextLongId()+"");
        log.setSource(emsName);
        log.setSysname("NMS");

        try {
            return (com.taldatia.nms.valueobject.sys.Log) JpaClient.getInstance().saveObject(-1,log);
        } catch (Exception e) {
            logger.error(e,e);
        }
        return null;
    }

    /**
     * Returns every Log whose object equals the dn, whatever its operation.
     */
    public static List<com.taldatia.nms.valueobject.sys.Log> queryEmsSynAlarmLogs(String emsdn){
        try {
            // quotes in the dn are doubled so it stays a single string literal
            return JpaClient.getInstance().findObjects("select l from Log l where l.object = '"+(emsdn == null ? null : emsdn.replace("'", "''"))+"'");
        } catch (Exception e) {
            logger.error(e,e);
        }
        return null;
    }



    /**
     * Only synEndTime is written; synResult and synState are not read. An unknown dn raises an
     * exception that the catch turns into a null return, the same as any store failure.
     */
    public Ems updateEms(String emsdn,String synResult,Date synEndTime,String synState){

        try {
            Ems updateEms = JpaClient.getInstance().findObjectByDN(Ems.class, emsdn);
            if(updateEms == null){
                throw new RuntimeException("xxxxxxx ,error, emsdn："+emsdn+" not found");
            }
            updateEms.setSynEndTime(synEndTime);
            JpaClient.getInstance().storeObjectByDn(1,updateEms);
            return updateEms;
        } catch (Exception e) {
            logger.error(e,e);
        }
        return null;
    }
}
