package com.taldatia.nms.valueobject;

import com.taldatia.nms.common.DicEntry;
import com.taldatia.nms.common.annotation.DicGroup;

/**
 * Dictionary of the collection (CDCP) side; the codes are the values stored in the entities.
 */
public class CdcpDictionary {

    /**
     * Ems.status: 0 while the interface works, 2 after an interface exception (as InterfaceManager
     * and NodeMaster store it).
     */
    @DicGroup(name = "EMSSTATUS")
    public static abstract class EMSSTATUS {
        public final static DicEntry OK = new DicEntry("正常", 0, "OK", "00FF00");
        public final static DicEntry ERROR = new DicEntry("异常", 2, "ERROR", "FF0000");
    }
}
