/*
 * BObject subclass with private fields for an attribute name, value and template type.
 */
package com.taldatia.nms.valueobject.physical;

import com.taldatia.nms.valueobject.BObject;

public class EntityAttribute extends BObject {
	private String attributeName;
	private String attributeValue;
	private Integer entityTemplateType;
	

}
