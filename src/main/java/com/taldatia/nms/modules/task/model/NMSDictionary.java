/*
 * Dictionary constants grouped in nested abstract classes, each tagged with a @DicGroup whose name
 * matches the class name. Every entry pairs a display label with an integer code and a string key.
 * The groups cover schedule status, scheduled job type, rule enablement and task status.
 */
package com.taldatia.nms.modules.task.model;

import com.taldatia.nms.common.DicEntry;
import com.taldatia.nms.common.annotation.DicGroup;

/**
 * NMS字典
 */
public class NMSDictionary {

    /**************任务计划**********************/
    @DicGroup(name = "SCHEDULESTATUS")
    public static abstract class SCHEDULESTATUS{
        /**
         * Entries in this group and in TASKSTATUS take a fourth string argument, which the
         * job-type and rule groups leave out.
         */
        public final static DicEntry ACTIVE = new DicEntry("已激活",1,"ACTIVE","00FF00");
        public final static DicEntry INACTIVE = new DicEntry("未激活",0,"INACTIVE","CCCCCC");

    }
    @DicGroup(name = "SCHEDULEJOBTYPE")
    public static abstract class SCHEDULEJOBTYPE{
        /**
         * Job-type codes are negative, -1 and -2, while the other groups use zero and up.
         */
        public final static DicEntry MIGRATE_RESOURCE = new DicEntry("资源数据同步",-1,"MIGRATE-RESOURCE");
        public final static DicEntry UPLOAD_CUSTOMSCHEDULE = new DicEntry("自定义计划上传",-2,"UPLOAD_CUSTOMSCHEDULE");

    }
    /**************任务状态**********************/
    @DicGroup(name = "RULEVALIED")
    public static abstract class RULEVALIED{
        /**
         * The enabled entry has code 1 and the disabled one code 0, the same pairing as ACTIVE and
         * INACTIVE above.
         */
        public final static DicEntry VALIED = new DicEntry("启用",1,"VALIED");
        public final static DicEntry INVALIED = new DicEntry("未启用",0,"INVALIED");
    }
    @DicGroup(name = "TASKSTATUS")
    public static abstract class TASKSTATUS {
        //传输阶段
        public final static DicEntry TASK_STATUS_SBI_RUNNING = new DicEntry("北向接口采集中",0,"TASK_STATUS_SBI_RUNNING","FF9900");
        public final static DicEntry TASK_STATUS_SBI_EXCEPTION = new DicEntry("北向接口采集异常",1,"TASK_STATUS_SBI_EXCEPTION","FF0000");

        //入库阶段
        public final static DicEntry TASK_STATUS_MIGRATING = new DicEntry("资源数据入库中",2,"TASK_STATUS_MIGRATING","FF9900");
        /**
         * Codes do not follow stage order: waiting for storage is 7, while storing is 2 and its
         * exception is 3. No entry in this group uses 4, so a new status needs a code that is not
         * already taken.
         */
        public final static DicEntry TASK_STATUS_MIGRATE_WAITING = new DicEntry("资源数据等待入库",7,"TASK_STATUS_MIGRATE_WAITING","FF9900");
        public final static DicEntry TASK_STATUS_MIGRATING_EXCEPTION = new DicEntry("资源数据入库异常",3,"TASK_STATUS_MIGRATING_EXCEPTION","FF0000");
        //其他阶段
        public final static DicEntry TASK_STATUS_ERROR = new DicEntry("未知错误",5,"TASK_STATUS_ERROR","FF0000");
        //任务正常结束
        public final static DicEntry TASK_STATUS_FINISHED = new DicEntry("同步结束",6,"TASK_STATUS_FINISHED","00FF00");
    }



}
