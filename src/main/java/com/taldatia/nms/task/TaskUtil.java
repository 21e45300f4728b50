/*
 * Persists a SysTask through JPAUtil inside its own JPAContext and returns the object that
 * storeObject gives back.
 */
package com.taldatia.nms.task;

import com.taldatia.nms.db.components.service.JPAContext;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.valueobject.sys.SysTask;

public class TaskUtil {
    private SysTask updateSysTask(SysTask task) throws Exception {
        JPAContext ctx = JPAContext.prepareContext();
        // The context is committed with end only after a successful store. On any exception it is
        // rolled back and the exception is rethrown, and it is released on every path.
        try {
            task = (SysTask)JPAUtil.getInstance().storeObject(ctx,-1L,task);
            ctx.end();
        } catch (Exception e) {
            ctx.rollback();
            throw e;
        } finally {
            ctx.release();
        }
        return task;
    }
}
