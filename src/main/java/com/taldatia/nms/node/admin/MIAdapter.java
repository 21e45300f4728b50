package com.taldatia.nms.node.admin;

import com.taldatia.nms.node.MIMessage;

/**
 * 处理JMS过来的MIMessage
 */
public interface MIAdapter {
    /**
     * the adapter's process Key ,when a MIMessage  processKey
     * == getProcessKey()  , this MIAdapter's  processMIMessage will be called !
     * @return the process key this adapter handles
     */
    public String getProcessKey();

    /**
     * MIMessage message from Ems Interface ,return MIMessage will send back to the instance
     *
     * @param message the received message
     * @return the response, or null for none
     */
    public MIMessage processMIMessage(MIMessage message) throws Exception;
}
