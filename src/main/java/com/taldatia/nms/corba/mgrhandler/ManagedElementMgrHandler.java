/*
 * Wraps three ManagedElementMgr_I queries in the CORBA holder pattern: each method creates a fresh
 * holder, the manager fills it as an out-parameter, and the method returns the filled array. A
 * ProcessingFailureException from the EMS passes straight to the caller. Apart from the class-wide
 * logger, the handler keeps no state.
 */
package com.taldatia.nms.corba.mgrhandler;

import globaldefs.NameAndStringValue_T;
import globaldefs.ProcessingFailureException;

import managedElement.ManagedElementList_THolder;
import managedElement.ManagedElement_T;

import managedElementManager.ManagedElementMgr_I;

import org.apache.log4j.Logger;

import terminationPoint.TerminationPointList_THolder;
import terminationPoint.TerminationPoint_T;

/**
 * Calls on the EMS's ManagedElementMgr_I: the managed elements, the ports of one element and the
 * termination points contained in one port.
 */
public class ManagedElementMgrHandler {
    private static final Logger logger = Logger.getLogger(ManagedElementMgrHandler.class);

    private static ManagedElementMgrHandler instance = new ManagedElementMgrHandler();

    public static ManagedElementMgrHandler instance() {
        return instance;
    }

    public ManagedElement_T[] retrieveAllManagedElements(ManagedElementMgr_I mgr) throws ProcessingFailureException {
        ManagedElementList_THolder list = new ManagedElementList_THolder();
        mgr.getAllManagedElements(list);
        // Reads list.value.length, so the manager must have filled the holder; the count is logged
        // only at debug level.
        logger.debug("managed elements: " + list.value.length);
        return list.value;
    }

    /**
     * meName names one managed element; both layer-rate arrays go to the EMS unchanged.
     */
    public TerminationPoint_T[] retrieveAllPTPs(ManagedElementMgr_I mgr, NameAndStringValue_T[] meName,
            short[] tpLayerRates, short[] connLayerRates) throws ProcessingFailureException {
        TerminationPointList_THolder list = new TerminationPointList_THolder();
        mgr.getAllPTPs(meName, tpLayerRates, connLayerRates, list);
        return list.value;
    }

    /**
     * tpName names one port; the result holds the termination points the EMS reports inside it at
     * the given layer rates.
     */
    public TerminationPoint_T[] retrieveContainedCurrentTPs(ManagedElementMgr_I mgr, NameAndStringValue_T[] tpName,
            short[] layerRates) throws ProcessingFailureException {
        TerminationPointList_THolder list = new TerminationPointList_THolder();
        mgr.getContainedCurrentTPs(tpName, layerRates, list);
        return list.value;
    }
}
