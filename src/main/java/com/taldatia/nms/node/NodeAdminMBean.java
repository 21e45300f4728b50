/*
 * Operations NodeAdmin exposes over JMX as nmsifc:name=NodeAdmin, each answering with a String.
 */
package com.taldatia.nms.node;

public interface NodeAdminMBean {


    public String startup() throws Exception;

    public String shutdown() throws Exception;
    public String getInstanceNumber() throws Exception;

    public String getStatus() throws Exception;



}
