/*
 * Abstract base for storing PFMData records. Records are added either one at a time or as a list
 * for a given year and device id, and subclasses supply the storage.
 */
package com.taldatia.nms.pfms;

import com.taldatia.nms.valueobject.pfms.PFMData;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class PFMDataWarehouse {

    private Log logger = LogFactory.getLog(this.getClass());

    public PFMDataWarehouse() {
    }

    public abstract void addPmData(PFMData data);
    public abstract void addPmDatas(String year,Long deviceId,List<PFMData> datas);

}
