/*
 * Has only a class-named commons-logging logger and an empty no-argument constructor.
 */
package com.taldatia.nms.ems;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EmsDBUtil {

    private Log logger = LogFactory.getLog(getClass());

    public EmsDBUtil() {

    }


}
