/*
 * Builds system log records and passes them on. Operation logs go by reflection to a writer class
 * that is loaded by name. The other factories fill a Log value object with the current time, a dn
 * made from a fresh long id, and a fixed sysname. They can also persist the record through the JPA
 * client, returning the saved copy, or the unsaved one if saving fails. getLogCount counts the
 * stored Log rows.
 */
package com.taldatia.nms.publics.slog;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.sys.Log;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

public class SLogUtil
{
    /**
     * Writer class cached after the first successful Class.forName, so later calls skip the
     * lookup; it stays null while loading keeps failing.
     */
    private static Class dBLogWriterCls = null;

    public static void writeOperationLog(long _sessionKey,String _operation,Object _obj)
    {
        // Passes 15 as the service module.
        writeOperationLog(_sessionKey, 15, _operation, _obj);
    }

    public static void writeOperationLog(long _sessionKey,int serviceModule,String _operation,Object _obj)
    {
        // Any failure is caught as Throwable and only printed, so callers never get an error and
        // that log entry is dropped. This includes a missing writer class or an exception inside
        // writeLog.
        try {
            if (dBLogWriterCls == null) {
                dBLogWriterCls = Class.forName("gxlu.vpn.util.log.DBLogWriter");
            }
            // The method is looked up again on every call. It must be a static writeLog(long, int,
            // String, Object), because invoke is given a null target.
            Method m = dBLogWriterCls.getMethod("writeLog",
                new Class[]{long.class, int.class, java.lang.String.class, Object.class});
            m.invoke(null, new Object[]{_sessionKey, serviceModule, _operation, _obj});
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

     /**
      * The emsdn becomes the log object and emsName its source, and desc fills both content and
      * comments; this overload always saves.
      */
     public static Log createInterfaceLog(String emsdn, String emsName, String operation, String desc) {
        return  createLog("EMS",operation,desc,null,null,emsdn,emsName,desc,true);
    }
    public static Log createInterfaceLog(String emsdn, String emsName, String operation, String desc,boolean dbsave) {
        return  createLog("EMS",operation,desc,null,null,emsdn,emsName,desc,dbsave);
    }
    public static Log createSecurityLog( String operation) {
        // The single operation string fills operation, content and comments alike.
        return  createLog("SECURITY",operation,operation,null,null,null,null,operation,true);
    }
    public static Log createModuleLog( String module, String content) {
        return  createLog("APP",null,content,module,null,null,null,content,true);
    }
    public static Log createModuleLog( String module, String content,String object) {
        return  createLog("APP",null,content,module,null,object,null,content,true);
    }
    public static Log createSystemLog( String content) {
        return  createLog("SYSTEM",null,content,null,null,null,null,content,true);
    }

    /**
     * If saveToDB is set, returns whatever saveObject gives back, cast to Log. On an exception it
     * prints the trace and returns the unsaved record, so a caller cannot tell from the result
     * whether it was persisted.
     */
    public static Log createLog(String category, String operation, String content, String module, String ipaddress, String object, String source, String desc,boolean saveToDB) {
        Log log = new Log();
        log.setTime(new Date());
        log.setCategory(category);
        log.setOperation(operation);
        log.setComments(desc);
        log.setContent(content);
        log.setIpaddress(ipaddress);
        log.setModule(module);
        log.setObject(object);
        // Each call draws a new id from SysUtil.nextLongId and stores it as a decimal string in
        // dn.
        log.setDn(SysUtil.nextLongId() + "");
        log.setSource(source);
        log.setSysname("NMS");
        if (saveToDB) {
            try {
                return (Log) JpaClient.getInstance().saveObject(-1L, log);
            } catch (Exception e) {
                e.printStackTrace();
                return log;
            }
        }

        return log;
    }

    /**
     * Same flow as createLog but with sysname PON and no category or module, and desc is written
     * into username as well as comments.
     */
    public static Log createPonLog(String operation, String content, String ipaddress, String object, String source,String desc, boolean saveToDB) {
        Log log = new Log();
        log.setTime(new Date());
        log.setOperation(operation);
        log.setComments(desc);
        log.setContent(content);
        log.setIpaddress(ipaddress);
        log.setUsername(desc);
        log.setObject(object);
        log.setDn(SysUtil.nextLongId() + "");
        log.setSource(source);
        log.setSysname("PON");
        if (saveToDB) {
            try {
                return (Log) JpaClient.getInstance().saveObject(-1L, log);
            } catch (Exception e) {
                e.printStackTrace();
                return log;
            }
        }

        return log;
    }

    public static void main(String[] args) {
    }

    /**
     * Loads every Log object only to count them. A null or empty list, or any exception, gives 0.
     */
    public static Integer getLogCount(){
        try {
            List logList = JpaClient.getInstance().findAllObjects(Log.class);
            if (logList!= null && logList.size()>0){
                return logList.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
