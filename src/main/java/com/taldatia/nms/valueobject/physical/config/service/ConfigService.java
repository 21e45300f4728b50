/*
 * Contract with one method that takes a BObject configuration and returns it resolved.
 */
package com.taldatia.nms.valueobject.physical.config.service;

import com.taldatia.nms.valueobject.BObject;

public interface ConfigService {
	
	BObject parseConfigHierarch(BObject phyConfig) throws Exception;
	
	
}
