/*
 * A class with no fields or methods; it adds no behaviour.
 */
package com.taldatia.nms.modules.common;

public class ModuleService {

}
