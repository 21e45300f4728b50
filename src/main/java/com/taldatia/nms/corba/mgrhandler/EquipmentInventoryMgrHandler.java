/*
 * Wraps one EquipmentInventoryMgr_I query in the CORBA out-parameter pattern: a fresh holder is
 * passed in, the EMS fills its value, and the filled array is returned. The handler keeps no state
 * of its own, so the one shared instance can serve any manager.
 */
package com.taldatia.nms.corba.mgrhandler;

import equipment.EquipmentInventoryMgr_I;
import equipment.EquipmentOrHolderList_THolder;
import equipment.EquipmentOrHolder_T;

import globaldefs.NameAndStringValue_T;
import globaldefs.ProcessingFailureException;

/**
 * Calls on the EMS's EquipmentInventoryMgr_I: the holders and equipment of one managed element.
 */
public class EquipmentInventoryMgrHandler {

    private static EquipmentInventoryMgrHandler instance = new EquipmentInventoryMgrHandler();

    public static EquipmentInventoryMgrHandler instance() {
        return instance;
    }

    public EquipmentOrHolder_T[] retrieveAllEquipments(EquipmentInventoryMgr_I mgr, NameAndStringValue_T[] meName)
            throws ProcessingFailureException {
        // A new holder on each call, so concurrent calls never share a result slot.
        EquipmentOrHolderList_THolder list = new EquipmentOrHolderList_THolder();
        mgr.getAllEquipments(meName, list);
        return list.value;
    }
}
