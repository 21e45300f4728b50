/*
 * Listens on the message bus for interface and node commands and turns them into Log rows,
 * database updates, alarms and heartbeat monitors. handleESBMessage first drops messages from EMS
 * of version 10 or later, then saves any Log payload unless it is a recovery, and then dispatches
 * on the command string to one private handler. Node commands keep the SysNode rows and the
 * dn-keyed table of NodeHeartBeatSupport monitors in step. Exception commands publish an
 * Alarminformation and set the Ems status.
 */
package com.taldatia.nms.interfaces.mgmt;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.interfaces.api.InterfaceHandler;
import com.taldatia.nms.sesb.ESBHelper;
import com.taldatia.nms.sesb.common.ESBMessage;
import com.taldatia.nms.sesb.common.ESBMessageListener;
import com.taldatia.nms.valueobject.alarm.Alarminformation;
import com.taldatia.nms.valueobject.sys.Ems;
import com.taldatia.nms.valueobject.sys.SysNode;

import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InterfaceManager extends ESBMessageListener {

    private Log logger = LogFactory.getLog(this.getClass());
    /**
     * Handlers keyed by their handle code; adding a second handler with the same code replaces the
     * first.
     */
    private Hashtable<String,InterfaceHandler> interfaceHandlerHashtable = new Hashtable<String, InterfaceHandler>();
    /**
     * Heartbeat monitors keyed by SysNode dn; the table is filled at construction and entries are
     * replaced on node startup.
     */
    private Hashtable<String,NodeHeartBeatSupport> nodeHeartBeatSupportHashtable = new Hashtable<String,NodeHeartBeatSupport>();
    public InterfaceManager() {
        // Commands this listener subscribes to; handleESBMessage dispatches on the same strings.
        super(new String[]{"COMMAND_INTERFACE_STARTUP",
              "COMMAND_INTERFACE_EXCEPTION",
            "COMMAND_INTERFACE_SYNC_RES_RETURN",
            "COMMAND_INTERFACE_SYNCALARM_RETURN",
            "COMMAND_INTERFACE_DISCONNECTED",
            "MIGRATION_FTP_LOG",
            "COMMAND_NODE_ALIVE",
            "COMMAND_NODE_STARTUP"
        });
        // Runs after super, once the field tables exist; a failed query leaves the table empty
        // rather than failing construction.
        initHeartBeat();
    }

    public void addInterfaceHandler(InterfaceHandler interfaceHandler){
        interfaceHandlerHashtable.put(interfaceHandler.getInterfaceHandleCode(),interfaceHandler);
    }

    /**
     * Returns the live table, so changes made by callers are seen here.
     */
    public Hashtable<String, InterfaceHandler> getInterfaceHandlerHashtable() {
        return interfaceHandlerHashtable;
    }

    /**
     * Creates one monitor per stored node but does not start it; in this class only
     * handleNodeStartup calls start.
     */
    private void initHeartBeat(){
        List<SysNode> nodes = null;
        try {
            nodes = JpaClient.getInstance().findAllObjects(SysNode.class);
        } catch (Exception e) {
            logger.error(e,e);
        }
        if (nodes != null){
            for (SysNode node : nodes) {
                NodeHeartBeatSupport support = new NodeHeartBeatSupport(node);
                nodeHeartBeatSupportHashtable.put(node.getDn(),support);
            }
        }
    }
    /**
     * Steps run in a fixed order: version filter, Log persistence, then command dispatch. Each
     * handler call is wrapped, so a failing command is only logged and the listener keeps running.
     */
    @Override
    public void handleESBMessage(ESBMessage obj) {
        logger.info("Recevice Message for Interface "+obj.toString());
        Object messageObject = obj.getMessageObject();
        if(!checkEMSVersion(obj)){
            return;
        }
        // Recovery needs the exact text "true" here. For example "TRUE" leaves recover false, so
        // the Log is saved, while handleExceptionMessage lower-cases the value and still treats it
        // as a recovery.
        boolean recover = false;
        if (obj.getProperties() != null){
            String recoverStr = obj.getProperties().getProperty("MESSAGE_PROPERTY_EXCEPTION_RECOVER");
            recover = "true".equals(recoverStr);
        }
        if(messageObject != null && messageObject instanceof com.taldatia.nms.valueobject.sys.Log){
            logger.debug("Receive Log "+((com.taldatia.nms.valueobject.sys.Log)messageObject).getContent());
            if (!recover){
                try {
                    ((com.taldatia.nms.valueobject.sys.Log)messageObject).setDn(SysUtil.nextDN());
                    JpaClient.getInstance().saveObject(-1L, (com.taldatia.nms.valueobject.sys.Log) messageObject);
                } catch (Exception e) {
                    logger.error(e, e);
                }
            }
        }


        String command = obj.getCommand();
        logger.info("Manager commands :"+command);
        if (command !=null){
            if (command.equals("COMMAND_INTERFACE_EXCEPTION")){
                try {
                    handleExceptionMessage(obj);
                } catch (Exception e) {
                    logger.error(e,e);
                }
            }
            if (command.equals("COMMAND_NODE_STARTUP")){
                try {
                    handleNodeStartup(obj);
                } catch (Exception e) {
                    logger.error(e,e);
                }
            }
            if (command.equals("COMMAND_INTERFACE_STARTUP")){
                try {
                    handleInterfaceStartup(obj);
                } catch (Exception e) {
                    logger.error(e,e);
                }
            }

            if (command.equals("COMMAND_NODE_ALIVE")){
                try {
                    handNodeAlive(obj);
                } catch (Exception e) {
                    logger.error(e,e);
                }
            }
        }
    }

    // messages from an EMS of version 10 or later are ignored
    private boolean checkEMSVersion(ESBMessage obj) {
        // Any failure here, such as a message without properties, is caught and lets the message
        // through. A missing dn, an unknown EMS or an Ems without a version also pass. Version 9
        // passes; 10 is dropped.
        try {

            String emsdn = obj.getProperties().getProperty("MESSAGE_PROPERTY_EMS_DN");
            if (emsdn == null){
                return true;
            }
            Ems ems = queryEmsByDn(emsdn);
            if (ems == null || ems.getVersion() == null || ems.getVersion() < 10){
                return true;
            }else{
                logger.info("version : "+ems.getVersion()+" ignored ");
                return false;
            }
        } catch (Throwable e) {
            logger.error(e,e);
            return true;
        }

    }

    /**
     * Sets status 0 on the EMS behind the starting interface and records the sending node's dn on
     * it; an unknown EMS dn is ignored.
     */
    private void handleInterfaceStartup(ESBMessage obj) throws Exception {
        String nodedn = obj.getProperties().getProperty("node");
        String emsdn = obj.getProperties().getProperty("MESSAGE_PROPERTY_EMS_DN");
        Ems ems= queryEmsByDn(emsdn);
        if (ems != null){
            logger.info("ems recovery log");
            ems.setStatus(0);
            ems.setSysNodeDn(nodedn);
            JpaClient.getInstance().saveObject(-1L,ems);
        }
    }

    /**
     * Refreshes the node row and feeds its heartbeat. The monitor table is keyed by dn and is
     * looked up by the stored node's dn here.
     */
    private void handNodeAlive(ESBMessage message) throws Exception{

        logger.info("receiveNodeAlive:"+message);
        String nodeName = message.getProperties().getProperty("node");
        String hmtlAdapterPort= message.getProperties().getProperty("jmxHtmlPort");
        String jmxmpPort= message.getProperties().getProperty("jmxmpPort");
        String host= message.getProperties().getProperty("PROPERTY_KEY_HOST");
        SysNode node = updateNodeStatus(nodeName,hmtlAdapterPort,host,jmxmpPort);
        // Only an existing monitor is beaten; a node first seen here gets a row from
        // updateNodeStatus but no monitor.
        NodeHeartBeatSupport support = nodeHeartBeatSupportHashtable.get(node.getDn());
        if(support != null){
            support.beat(null);
            logger.info("beat:"+nodeName);
        }
    }

    /**
     * Any previous monitor for the dn is stopped and removed first, so the old one does not keep
     * running beside the new one. The replacement is built from the freshly stored row and started
     * last.
     */
    private void handleNodeStartup(ESBMessage message) throws Exception{
        logger.info("handleNodeStartup:"+message);
        String nodeName = message.getProperties().getProperty("node");
        String hmtlAdapterPort= message.getProperties().getProperty("jmxHtmlPort");
        String jmxmpPort= message.getProperties().getProperty("jmxmpPort");
        String host= message.getProperties().getProperty("PROPERTY_KEY_HOST");
        SysNode node = updateNodeStatus(nodeName,hmtlAdapterPort,host,jmxmpPort);
        NodeHeartBeatSupport support = nodeHeartBeatSupportHashtable.get(node.getDn());
        if(support!=null)
        {
            support.stop();
            nodeHeartBeatSupportHashtable.remove(node.getDn());
        }
        support = new  NodeHeartBeatSupport(node);
        nodeHeartBeatSupportHashtable.put(node.getDn(),support);

        support.start();
    }

    /**
     * Finds a node by name, using the first match, and creates or updates its row. Port values
     * must be numeric text or null, or else Integer.parseInt throws NumberFormatException to the
     * caller.
     */
    private SysNode updateNodeStatus(String nodeName,String hmtlAdapterPort,String host,String jmxmpPort) throws Exception{
        SysNode node = null;
        // quotes in the name are doubled so it stays a single string literal
        List<SysNode> nodes = JpaClient.getInstance().findObjects("select c from SysNode c where c.name = '"+(nodeName == null ? null : nodeName.replace("'", "''"))+"'");
        if (nodes != null && nodes.size() > 0){
            logger.info("node existed:");
            node = nodes.get(0);
            // The row is written only when the reported ports or host differ from it, or when the
            // node has state 1. For example, a stored httpport of 8080 becomes "8080" and matches
            // a reported "8080". A null stored port becomes "null", so it never matches and the
            // row is rewritten.
            if(
                    !(node.getHttpport()+"").equals(hmtlAdapterPort)||
                            node.getIpaddress()==null||
                            !node.getIpaddress().equals(host)||
                            node.getJmxport()==null||
                            !(node.getJmxport()+"").equals(jmxmpPort)||
                            node.getState().intValue() == 1){
                node.setHttpport(hmtlAdapterPort==null?null:Integer.parseInt(hmtlAdapterPort));
                node.setJmxport(jmxmpPort==null?null:Integer.parseInt(jmxmpPort));
                node.setIpaddress(host);
                node.setStatus("已启动");
                node.setState(0);

                JpaClient.getInstance().saveObject(-1L, node);
            }

        }else{
            logger.info("node node existed ,try to create it:"+nodeName);
            node = new SysNode();
            // A new node uses its name as its dn, so the monitor table finds it under the name.
            node.setDn(nodeName);
            node.setName(nodeName);
            node.setHttpport(hmtlAdapterPort==null?null:Integer.parseInt(hmtlAdapterPort));
            node.setJmxport(jmxmpPort==null?null:Integer.parseInt(jmxmpPort));
            node.setIpaddress(host);
            node.setStatus("已启动");
            node.setState(0);
            JpaClient.getInstance().saveObject(-1L, node);
        }

        return node;
    }


    /**
     * Lookup errors become null, so callers cannot tell a failed query from a missing EMS.
     */
    private Ems queryEmsByDn(String emsdn){
        try {
            return JpaClient.getInstance().findObjectByDN(Ems.class,emsdn);
        } catch (Exception e) {
            logger.error(e,e);
        }
        return null;
    }
    /**
     * Turns an interface exception or its recovery into an alarm and an EMS status. A
     * case-insensitive "true" recover flag maps to severity 5 and status 0; anything else maps to
     * severity 0 and status 2.
     */
    private void handleExceptionMessage(ESBMessage msg) throws Exception{
        String emsdn = msg.getProperties().getProperty("MESSAGE_PROPERTY_EMS_DN");
        String emsName = msg.getProperties().getProperty("MESSAGE_PROPERTY_EMS_NAME");
        String recover = msg.getProperties().getProperty("MESSAGE_PROPERTY_EXCEPTION_RECOVER");
        String eventName = msg.getProperties().getProperty("MESSAGE_PROPERTY_EMS_EXCEPTION_EVENTNAME");
        Alarminformation alarm = new Alarminformation();
        if (eventName == null){
            // If the EMS name is also null, the fallback name starts with the text "null".
            eventName = emsName+" 异常 ";
        }
        alarm.setEventname(eventName);
        alarm.setEmsDn("NMS");
        alarm.setSourceobjectname(emsdn);
        alarm.setNetime(new Date());
        alarm.setEmstime(new Date());
        String key = msg.getProperties().getProperty("MESSAGE_PROPERTY_EXCEPTION_KEY");
        // Built only from emsdn and the exception key, so a raise and its recovery with the same
        // key share a correlation id.
        alarm.setCorrelationId("NMS"+ SysUtil.DN_SEPERATOR+emsdn+ SysUtil.DN_SEPERATOR+key);
        alarm.setFieldType(100);
        if (recover != null&&recover.toLowerCase().equals("true")){
            alarm.setSeverity(5);
        }else{
            alarm.setSeverity(0);
        }
        Object messageObject = msg.getMessageObject();
        // The alarm is published only when the payload is a Log, whose content becomes the
        // description; the Ems status below is updated either way.
        if(messageObject != null && messageObject instanceof com.taldatia.nms.valueobject.sys.Log){
            alarm.setDescription(((com.taldatia.nms.valueobject.sys.Log)messageObject).getContent());
            ESBHelper.getInstance().getJMSUtil().sendMessage("NmsTopic_AlarmEvent", alarm);
            logger.info("Send Alarminformtion:"+alarm.getCorrelationId()+" : Severity"+alarm.getSeverity());
        }

        Ems ems = queryEmsByDn(emsdn);
        logger.info("ems information :"+ems);
        if (ems != null){
            // Saves only when the status actually changes, so repeated alarms cause no extra
            // writes.
            if (alarm.getSeverity() != 5){
                if(ems.getStatus() == null || ems.getStatus().intValue() != 2){
                    ems.setStatus(2);
                    JpaClient.getInstance().saveObject(-1L,ems);
                }
            }else{
                if(ems.getStatus() == null || ems.getStatus().intValue() != 0){
                    ems.setStatus(0);
                    JpaClient.getInstance().saveObject(-1L,ems);
                }
            }
        }

    }


}
