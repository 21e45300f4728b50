package com.taldatia.nms.corba.service;

/**
 * The alarm converter of corbahuahuan.service under this adapter's package. It has its own
 * instance, so a corba/ and a corbahuahuan/ adapter in one process each keep their own emsdn and
 * log.
 */
public class AlarminfoConvert extends com.taldatia.nms.corbahuahuan.service.AlarminfoConvert {

    private static AlarminfoConvert instance = new AlarminfoConvert();

    public static AlarminfoConvert getInstance() {
        return instance;
    }
}
