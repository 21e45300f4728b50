/*
 * Class with no fields, no methods and no declared superclass.
 */
package com.taldatia.nms.valueobject.physical;

public class EntityTemplateAssign {
	
}
