/*
 * An empty base class for controllers such as ScheduleController; it declares no members.
 */
package com.taldatia.nms.modules.common;

public class ModuleController {


}
