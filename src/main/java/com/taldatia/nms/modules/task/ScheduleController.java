/*
 * A schedule controller whose add, remove and save methods each return true without reading or
 * changing the given Schedule.
 */
package com.taldatia.nms.modules.task;

import com.taldatia.nms.modules.common.ModuleController;
import com.taldatia.nms.modules.task.model.Schedule;

public class ScheduleController extends ModuleController  {

    public boolean addSchedule(Schedule schedule)
    {
        return true;
    }

    public boolean removeSchedule(Schedule schedule)
    {
        return true;
    }

    public boolean saveSchedule(Schedule schedule)
    {
        return true;
    }
    

}
