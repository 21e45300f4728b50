package com.taldatia.nms.util.service.reload;

public class ReloadServiceConstants {
    /**
     * signal flag for reload service
     */
    public static final String MANAGEDELEMENT_OLT = "MANAGEDELEMENT_OLT";

    /**
     * get reload flags
     * ReloadFlags [MANAGEDELEMENT_OLT]
     * <p/>
     * format by [] splited by ,
     */
    public static String getReloadFlags() {
        // Produces "ReloadFlags [MANAGEDELEMENT_OLT]"; that flag is the only one ReloadServiceImpl
        // acts on.
        return "ReloadFlags [" + MANAGEDELEMENT_OLT + "]";
    }
}
