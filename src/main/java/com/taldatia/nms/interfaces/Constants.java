/*
 * Shared string keys and numbers that senders and receivers must agree on: ESB command names,
 * message property keys, log labels, JMX settings and system property keys. In the shown code,
 * InterfaceCall uses COMMAND_INTERFACE_CALL and COMMAND_INTERFACE_CALL_RETURN together with the
 * CALL_METHOD, CALL_ID and EMS_DN property keys. InterfaceAdmin uses JMX_DOMAIN to build the
 * ObjectNames it registers. Because both ends compare exact strings, renaming a value here breaks
 * any peer that still sends or expects the old text.
 */
package com.taldatia.nms.interfaces;

public class Constants {
    /**
     * Each value here equals its constant's name, so the string carried in a message reads the
     * same as the constant that produced it.
     */
    public static final String COMMAND_NODE_STARTUP = "COMMAND_NODE_STARTUP";
    public static final String COMMAND_NODE_ALIVE = "COMMAND_NODE_ALIVE";
    public static final String COMMAND_INTERFACE_STARTUP = "COMMAND_INTERFACE_STARTUP";
    public static final String COMMAND_INTERFACE_EXCEPTION = "COMMAND_INTERFACE_EXCEPTION";
    public static final String COMMAND_INTERFACE_SHUTDOWN = "COMMAND_INTERFACE_SHUTDOWN";
    public static final String COMMAND_INTERFACE_SYNCALARM = "COMMAND_INTERFACE_SYNCALARM";
    public static final String COMMAND_INTERFACE_SYNCALARM_RETURN = "COMMAND_INTERFACE_SYNCALARM_RETURN";
    public static final String COMMAND_INTERFACE_SYNC_RES = "COMMAND_INTERFACE_SYNC_RES";
    public static final String COMMAND_INTERFACE_SYNC_RES_RETURN = "COMMAND_INTERFACE_SYNC_RES_RETURN";

    public static final String COMMAND_INTERFACE_ALARM_NO_RECEIVE = "COMMAND_INTERFACE_ALARM_NO_RECEIVE";
    public static final String COMMAND_INTERFACE_DISCONNECTED = "COMMAND_INTERFACE_DISCONNECTED";

    /**
     * Keys for message properties, not commands; for example, InterfaceCall stores the target
     * interface's DN under MESSAGE_PROPERTY_EMS_DN.
     */
    public static final String MESSAGE_PROPERTY_EMS_EXCEPTION_EVENTNAME = "MESSAGE_PROPERTY_EMS_EXCEPTION_EVENTNAME";
    public static final String MESSAGE_PROPERTY_EMS_DN = "MESSAGE_PROPERTY_EMS_DN";
    public static final String MESSAGE_PROPERTY_EMS_NAME = "MESSAGE_PROPERTY_EMS_NAME";
    public static final String MESSAGE_PROPERTY_EXCEPTION_RECOVER = "MESSAGE_PROPERTY_EXCEPTION_RECOVER";
    public static final String MESSAGE_PROPERTY_EXCEPTION_KEY = "MESSAGE_PROPERTY_EXCEPTION_KEY";
    public static final String MESSAGE_PROPERTY_TASK_NAME = "MESSAGE_PROPERTY_TASK_NAME";
    public static final String MESSAGE_PROPERTY_TASK_COUNT = "MESSAGE_PROPERTY_TASK_COUNT";
    public static final String MESSAGE_PROPERTY_TASK_SEQ = "MESSAGE_PROPERTY_TASK_SEQ";

    /**
     * Request/reply correlation keys: CALL_ID carries the id that InterfaceCall uses to match a
     * reply to its waiting listener.
     */
    public static final String MESSAGE_PROPERTY_CALL_METHOD = "MESSAGE_PROPERTY_CALL_METHOD";
    public static final String MESSAGE_PROPERTY_CALL_ID = "MESSAGE_PROPERTY_CALL_ID";
    public static final String MESSAGE_PROPERTY_DATA_TYPE = "MESSAGE_PROPERTY_DATA_TYPE";

    /**
     * Log module and category share the same text, so both fields carry one label.
     */
    public static final String LOG_MODULE_INTERFACE = "接口日志";
    public static final String LOG_CATEGORY_INTERFACE = "接口日志";
    public static final String LOG_OPERATION_STARTUP = "接口启动";
    public static final String LOG_OPERATION_EXCEPTION = "接口异常";

    /**
     * Unlike the commands above, these values drop the COMMAND_ prefix, so the string on the wire
     * differs from the constant's name.
     */
    public static final String COMMAND_MIGRATION_FTP_RESPONSE = "MIGRATION_FTP_RESPONSE";
    public static final String COMMAND_MIGRATION_FTP_REQUEST = "MIGRATION_FTP_REQUEST";
    public static final String COMMAND_MIGRATION_FTP_LOG = "MIGRATION_FTP_LOG";

    /**
     * A request uses COMMAND_INTERFACE_CALL; the reply must use COMMAND_INTERFACE_CALL_RETURN, the
     * only command InterfaceCall's shared listener subscribes to.
     */
    public static final String COMMAND_INTERFACE_CALL="COMMAND_INTERFACE_CALL";
    public static final String COMMAND_INTERFACE_CALL_RETURN="COMMAND_INTERFACE_CALL_RETURN";


    /**
     * Domain part of every ObjectName InterfaceAdmin builds, as in "nmsifc:name=InterfaceAdmin".
     */
    public static final String JMX_DOMAIN = "nmsifc";
    public static final int JMX_HTTP_PORT = 20000;
    /**
     * "jmxmp" is the protocol name of the JMX Messaging Protocol in a JMXServiceURL; the constant
     * keeps its spelling as written.
     */
    public static final String JMXMP_PROTOCAL = "jmxmp";

    public static final int JMX_REMOTE_PORT = 20001;


    //All system properties
    public static final String SYSTEM_PROPERTY_JMX_NODE = "node";
    /**
     * These are keys to look up in System properties, not the values themselves.
     */
    public static final String SYSTEM_PROPERTY_JMXMP_PORT = "jmxmpPort";
    public static final String SYSTEM_PROPERTY_JMX_HTML_PORT = "jmxHtmlPort";


}
