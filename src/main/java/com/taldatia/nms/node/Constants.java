/*
 * Shared string keys for the node messaging layer: topic names, log category and module labels,
 * message attribute keys and command names that senders and listeners must agree on.
 */
package com.taldatia.nms.node;

public class Constants {

    /**
     * Topic that receives instance system messages such as startup, shutdown and exception
     * reports.
     */
    public static final String TOPIC_NODE_SYSTEM = "Node_System_Topic";

    public static final String TOPIC_NODE_LOG = "Node_Log_Topic";

    public static final String TOPIC_NODEMASTER_BROADCAST = "NodeMaster_Broadcast_Topic";

    public static final String LOG_CATEGORY_MI = "节点进程日志" ;
    public static final String LOG_MODULE_MI = "节点进程日志";

    public static final String LOG_CATEGORY_NODE = "节点日志" ;
    public static final String LOG_MODULE_NODE = "节点日志";

    /**
     * Attribute keys carried on call and call-return messages; the call id pairs each reply with
     * its pending caller.
     */
    public static final String MESSAGE_PROPERTY_CALL_METHOD = "MESSAGE_PROPERTY_CALL_METHOD";
    public static final String MESSAGE_PROPERTY_CALL_ID = "MESSAGE_PROPERTY_CALL_ID";

    public static final String COMMAND_MI_CALL = "COMMAND_MI_CALL";
    public static final String COMMAND_MI_CALL_RETURN = "COMMAND_MI_CALL_RETURN";

    public static final String COMMAND_NODE_STARTUP = "COMMAND_NODE_STARTUP";
    public static final String COMMAND_NODE_ALIVE = "COMMAND_NODE_ALIVE";

    public static final String COMMAND_NODEMASTER_STARTUP = "COMMAND_NODEMASTER_STARTUP";

    public static final String COMMAND_SHAKEHAND_MI_SYN = "COMMAND_SHAKEHAND_MI_SYN";
    public static final String COMMAND_SHAKEHAND_MI_ACK = "COMMAND_SHAKEHAND_MI_ACK";


}
