/*
 * Inherits the corba equipment query unchanged; its own static instance hides the parent's, so
 * instance() here returns this subclass.
 */
package com.taldatia.nms.corbahuahuan.mgrhandler;

/**
 * The corba/ handler under this adapter's package.
 */
public class EquipmentInventoryMgrHandler extends com.taldatia.nms.corba.mgrhandler.EquipmentInventoryMgrHandler {

    private static EquipmentInventoryMgrHandler instance = new EquipmentInventoryMgrHandler();

    public static EquipmentInventoryMgrHandler instance() {
        return instance;
    }
}
