/*
 * A singleton that runs the logical-connection import without a UI. Its constructor registers the
 * task class in a two-key map keyed by value-object class and data-type string. getTask looks that
 * class up and builds it by reflection with a null component. loadByExcelFile forces
 * update-or-insert mode in the static MgtEnv.synType, logs elapsed time on each "filefinish" event
 * and then calls run on the task.
 */
package com.taldatia.nms.mgt.smartodn;

import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.mgt.GenericDataSyncTask;
import com.taldatia.nms.mgt.MgtEnv;
import com.taldatia.nms.valueobject.odn.LogicalConnection;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.reflect.Constructor;
import java.util.List;

import org.apache.commons.collections.map.MultiKeyMap;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SmartOdnMigrationService {
    private Log logger = LogFactory.getLog(getClass());
    /**
     * Keys are a value-object class plus a data-type string, and values are task Class objects.
     * Only one pair is registered, so any other lookup returns null.
     */
    private MultiKeyMap taskMapping = new MultiKeyMap();
    private MultiKeyMap clearSqlMap = new MultiKeyMap();

    private static SmartOdnMigrationService ourInstance = new SmartOdnMigrationService();

    public static SmartOdnMigrationService getInstance() {
        return ourInstance;
    }

    private SmartOdnMigrationService() {
        taskMapping.put(LogicalConnection.class,"DATA_TYPE_LOGICALCONNECTION", ProcessLogicalConnectionTask.class);
    }

    private GenericDataSyncTask getTask(Class clazz, String dataType,List<File> files) throws Exception {
        Class cls = (Class) taskMapping.get(clazz, dataType);
        if(cls!=null){
            logger.info("USE TASK:"+cls.getName());
            // The task class must declare a public constructor taking exactly (List, Component).
            // Otherwise getConstructor throws NoSuchMethodException, which loadByExcelFile wraps.
            Constructor con = cls.getConstructor(List.class, Component.class);
            GenericDataSyncTask task = (GenericDataSyncTask) con.newInstance(files,null);
            return task;
        }
        return null;
    }

    public void loadByExcelFile(List<File> files){
        try {
            GenericDataSyncTask task = getTask(LogicalConnection.class, "DATA_TYPE_LOGICALCONNECTION",files);
            if(task == null){
                logger.error("Fail to found Task ");
                return;
            }
            MgtEnv.synType = DataParser.SYNC_TYPE_UPDATE_OR_INSERT;
            final long startTime = System.currentTimeMillis();
            task.addPropertyChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    if(evt.getPropertyName()!=null&&evt.getPropertyName().equals("filefinish")){
                        // Time is counted from before run, not per file, and is cut to whole
                        // seconds by integer division: 2500 ms prints 2.
                        System.err.println("同步文件:"+evt.getNewValue()+" 成功，花费时间:"+(System.currentTimeMillis()-startTime)/1000+"秒");
                    }
                }
            });
            task.run();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a failed lookup or construction, is printed and then rethrown
            // unchecked to the caller.
            throw new RuntimeException(e);
        }

    }
}
