/*
 * Sends command messages to a node instance and records instance log entries. The single shared
 * instance delegates sending to the JMS support held by SpringContext and resolves per-instance
 * queue and topic names through MessageUtil. Log entries are written with JpaServerUtil.
 */
package com.taldatia.nms.node.admin;

import com.taldatia.nms.common.SpringContext;
import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.db.components.service.JpaServerUtil;
import com.taldatia.nms.node.CommandMessage;
import com.taldatia.nms.node.MessageUtil;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdapterUtil {
    private Log logger = LogFactory.getLog(getClass());
    private static AdapterUtil ourInstance = new AdapterUtil();

    public static AdapterUtil getInstance() {
        return ourInstance;
    }

    private AdapterUtil() {
    }

    /**
     * Publishes to the instance's "to" topic; any send failure reaches the caller.
     */
    public void sendCommandTopicMessageToInstance(String instanceDn, CommandMessage message) throws Exception {
        SpringContext.getInstance().getJMSSupport().sendTopicMessage(MessageUtil.getToTopicName(instanceDn), message);
    }

    /**
     * Puts the message on the instance's "to" queue rather than its topic; failures reach the
     * caller.
     */
    public void sendCommandQueueMessageToInstance(String instanceDn, CommandMessage message) throws Exception {
        SpringContext.getInstance().getJMSSupport().produceQueueMessage(MessageUtil.getToQueueName(instanceDn), message);

    }
    /**
     * The instance dn is used as both object and source, and each entry gets a fresh id from
     * SysUtil.nextLongId. A failed save is only logged, so callers never see an exception.
     */
    public void  createInstanceLog(String instanceDn, String info){
        com.taldatia.nms.valueobject.sys.Log log = new com.taldatia.nms.valueobject.sys.Log();
        log.setTime(new Date());
        log.setCategory("节点进程日志");
        log.setOperation(info);
        log.setContent(info);
        log.setIpaddress("");
        log.setModule("节点进程日志");
        log.setObject(instanceDn);
        log.setDn(SysUtil.nextLongId()+"");
        log.setSource(instanceDn);
        log.setSysname("NMS");

        try {
            JpaServerUtil.getInstance().saveObject(-1L,log);
        } catch (Exception e) {
            logger.error(e,e);
        }

    }
}
