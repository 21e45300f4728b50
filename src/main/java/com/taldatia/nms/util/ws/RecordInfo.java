package com.taldatia.nms.util.ws;

/**
 * The record part of a work-sheet Detail (SheetStateSync); a bean for JAX-WS binding.
 */
public class RecordInfo {
}
