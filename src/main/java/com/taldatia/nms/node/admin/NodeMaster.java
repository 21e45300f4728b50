/*
 * Receives node and instance messages over JMS and keeps node, instance and heartbeat state in
 * step with them. The constructor registers adapters by process key, then subscribes to the system
 * topics and to each known instance's queue and topic, starts a heartbeat per cached node and
 * broadcasts a startup command. onMessage sends MIMessages through the built-in command handling
 * and then to the adapter for their process key, and sends NodeMessages to node startup and alive
 * handling. Node and instance records are read and saved through MIDataMgmt, so its cache stays
 * current.
 */
package com.taldatia.nms.node.admin;

import com.taldatia.nms.common.SpringContext;
import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.db.components.service.JPASupportFactory;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.db.components.service.JpaServerUtil;
import com.taldatia.nms.interfaces.mgmt.NodeHeartBeatSupport;
import com.taldatia.nms.node.MIException;
import com.taldatia.nms.node.MIMessage;
import com.taldatia.nms.node.MasterMessage;
import com.taldatia.nms.node.MessageUtil;
import com.taldatia.nms.node.NodeMessage;
import com.taldatia.nms.node.annotations.OnCommandMessageExecutor;
import com.taldatia.nms.util.ConcurrentInstanceTemplate;
import com.taldatia.nms.util.Console;
import com.taldatia.nms.valueobject.alarm.Alarminformation;
import com.taldatia.nms.valueobject.sys.SysInstance;
import com.taldatia.nms.valueobject.sys.SysNode;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NodeMaster implements MessageListener {
    private Log logger = LogFactory.getLog(getClass());


    /**
     * Adapters by process key. Values are either MIAdapter implementations or objects annotated
     * with the MIAdapter annotation.
     */
    private Hashtable<String,Object> adaptersHashtable = new Hashtable<String, Object>();
    /**
     * One heartbeat helper per node dn, replaced when that node reports a startup.
     */
    private  Hashtable<String, NodeHeartBeatSupport> nodeHeartBeatSupportHashtable = new Hashtable<String, NodeHeartBeatSupport>();

    /**
     * Entries can be class names, which are created through their no-arg constructor, or adapter
     * objects. An entry that fails to load is logged and skipped. init runs only after every
     * adapter is registered.
     */
    public NodeMaster(List adapters) {

        if(adapters != null){
            for(Object adapter:adapters){
                if (adapter instanceof String){
                    try {
                        Object miAdapter = Class.forName((String)adapter).newInstance();
                        addMIAdapter(miAdapter);
                    } catch (Exception e) {
                        logger.error(e,e);
                    }
                }
                else
                    addMIAdapter(adapter);
            }
        }
        init();
    }

    /**
     * The interface check wins over the annotation check. An object that matches neither is
     * ignored, and a later adapter with the same process key replaces the earlier one.
     */
    private void addMIAdapter(Object adapter) {


        if(adapter instanceof MIAdapter){
            adaptersHashtable.put(((MIAdapter)adapter).getProcessKey(),(MIAdapter)adapter);
            logger.info("add adapter :" + adapter);
        }
        else if(adapter.getClass().getAnnotation(com.taldatia.nms.node.annotations.MIAdapter.class) !=  null){
            com.taldatia.nms.node.annotations.MIAdapter adapterAnnotation = adapter.getClass().getAnnotation(com.taldatia.nms.node.annotations.MIAdapter.class);
            adaptersHashtable.put(adapterAnnotation.processKey(),adapter);
            logger.info("add adapter :" + adapter);
        }
    }

    /**
     * The subscriptions are set up before the startup broadcast, so messages sent in response to
     * it can reach this listener.
     */
    private void init(){
        //消息总入口
        SpringContext.getInstance().getJMSSupport().addTopicSubscriber("Node_System_Topic",this);
        SpringContext.getInstance().getJMSSupport().addTopicSubscriber("Node_Log_Topic",this);

        // The first MIDataMgmt access loads the cache from the database, so only instances that
        // are already stored get subscriptions here; new ones are added in handleInstanceStartup.
        Collection<SysInstance> instances = MIDataMgmt.getInstance().getAllSysInstances();
        if(instances != null){
            for(SysInstance instance : instances){
                listenerToInstanceJMS(instance.getDn());
            }
        }




        initHeartBeat();
        MasterMessage miMessage = new MasterMessage();
        miMessage.setCommand("COMMAND_NODEMASTER_STARTUP");
        try {
            SpringContext.getInstance().getJMSSupport().sendTopicMessage("NodeMaster_Broadcast_Topic",miMessage);
        } catch (Exception e) {
            logger.error(e,e);
        }
    }

    /**
     * Listens on both the instance's "from" queue and its "from" topic, with this object as the
     * listener for each.
     */
    private void listenerToInstanceJMS(String instanceDName){
        SpringContext.getInstance().getJMSSupport().addQueueConsumer(MessageUtil.getFromQueueName(instanceDName),this);
        SpringContext.getInstance().getJMSSupport().addTopicSubscriber(MessageUtil.getFromTopicName(instanceDName),this);
    }



    public void start(){
        Console.info("NodeMaster Started !");
    }




    /**
     * Returns the live table, not a copy.
     */
    public Hashtable<String,Object> getAdapters(){
         return adaptersHashtable;
    }

    /**
     * Each cached node gets a running heartbeat helper straight away, before any alive message
     * from it arrives.
     */
    private void  initHeartBeat(){
        Collection<SysNode> nodes = MIDataMgmt.getInstance().getAllSysNodes();
        if(nodes != null){
            for(SysNode node: nodes){
                NodeHeartBeatSupport support = new NodeHeartBeatSupport(node);
                nodeHeartBeatSupportHashtable.put(node.getDn(),support);
                support.start();
            }
        }
    }


    /**
     * Each handler runs in its own try, so a failure is logged and onMessage carries on. Commands
     * other than the two shown are ignored.
     */
    private   void handleNodeMessage(NodeMessage nodeMessage){
        String command = nodeMessage.getCommand();
        if(command.equals("COMMAND_NODE_STARTUP")){
            try {
                handleNodeStartup(nodeMessage);
            } catch (Exception e) {
                logger.error(e,e);
            }
        }
        if(command.equals("COMMAND_NODE_ALIVE")){
            try {
                handNodeAlive(nodeMessage);
            } catch (Exception e) {
                logger.error(e,e);
            }
        }
    }


    /**
     * Compares the command against each known value in turn; an unknown command does nothing. The
     * log command casts the payload to the Log value object and stores it directly.
     */
    public void handleMIMessage(MIMessage miMessage) {
        logger.info("Recevice Message for Interface " + miMessage.toString() );
        Object messageObject = miMessage.getObject();
        String command = miMessage.getCommand();
        logger.debug("Manager commands :" + command);
        if(command==null) return;
        if(command.equals("MI_COMMAND_EXCEPTION")){
            try {
                handleExceptionMessage(miMessage);
            } catch (Exception e) {
                logger.error(e,e);
            }
        }
        if(command.equals("MI_COMMAND_LOG")){
            try {
                JpaServerUtil.getInstance().saveObject(-1L,(com.taldatia.nms.valueobject.sys.Log)messageObject);
            } catch (Exception e) {
                logger.error(e,e);
            }
        }
        if(command.equals("MI_COMMAND_STARTUP")){
            try {
                handleInstanceStartup(miMessage);
            } catch (Exception e) {
                logger.error(e,e);
            }
        }
        if(command.equals("COMMAND_SHAKEHAND_MI_SYN")){
            try {
                handleInstanceShakehand(miMessage);
            } catch (Exception e) {
                logger.error(e,e);
            }
        }
    }

    /**
     * The ack carries the request's serial id as its correlation id and goes to the instance's
     * "to" topic, so the instance can match it to its request.
     */
    private void handleInstanceShakehand(MIMessage miMessage) {
        MasterMessage ackMessage = new MasterMessage();
        ackMessage.setCommand("COMMAND_SHAKEHAND_MI_ACK");
        ackMessage.setToInstanceDName(miMessage.getInstanceDName());
        ackMessage.setCorrelateSerialId(miMessage.getSerialId());
        try {
            SpringContext.getInstance().getJMSSupport().sendTopicMessage(MessageUtil.getToTopicName(miMessage.getInstanceDName()),ackMessage);
        } catch (Exception e) {
            logger.error(e,e);
        }
    }

    /**
     * An unknown instance is created with status 0 and gets its queue and topic subscriptions. A
     * known one is saved only if its status is not 0 or its node dn is missing or different;
     * otherwise nothing is written.
     */
    private void handleInstanceStartup(MIMessage miMessage) throws Exception {
        String nodedn = miMessage.getNodeDName();
        String instanceDN = miMessage.getInstanceDName();
        SysInstance instance = MIDataMgmt.getInstance().getInstance(instanceDN);
        if (instance == null) {
            instance = new SysInstance();
            instance.setDn(miMessage.getInstanceDName());
            instance.setName(miMessage.getInstanceName());
            instance.setSysNodeDn(nodedn);
            instance.setStatus(0);
            instance.setProcessKey(miMessage.getProcessKey());
            instance.setType(miMessage.getInstanceType());

            MIDataMgmt.getInstance().saveSysInstance(instance);
            // Without this, messages from an instance first seen after startup would not reach
            // this listener until a restart.
            listenerToInstanceJMS(instance.getDn());
        } else if (instance != null && (instance.getStatus()!=0||instance.getSysNodeDn() == null||!instance.getSysNodeDn().equals(nodedn)) ) {
            //已有实例：状态重置为0，并更新所属节点
            instance.setStatus(0);
            instance.setSysNodeDn(nodedn);
            instance.setProcessKey(miMessage.getProcessKey());

            MIDataMgmt.getInstance().saveSysInstance(instance);
        }
    }

    /**
     * Updates the node record first. A beat is recorded only if a heartbeat helper already exists
     * for the node, so a node first created by an alive message gets no beat here.
     */
    private void handNodeAlive(NodeMessage message) throws Exception {
        logger.info("receiveNodeAlive:" + message);
        String nodeName = message.getNodeName();
        int hmtlAdapterPort = message.getJmxHtmlPort();
        int jmxmpPort = message.getJmxmpPort();
        String host = message.getIpAddress();
        SysNode node = updateNodeStatus(nodeName, hmtlAdapterPort, host, jmxmpPort);

        NodeHeartBeatSupport support = nodeHeartBeatSupportHashtable.get(node.getDn());
        if(support != null){
            support.beat(null);
            logger.info("beat:" + nodeName);
        }
    }




    /**
     * Any existing heartbeat for the node is stopped and removed before a new one is created and
     * started, so only one helper per dn stays registered.
     */
    private void handleNodeStartup(NodeMessage message) throws Exception {
        logger.debug("handleNodeStartup:" + message);
        String nodeName = message.getNodeName();
        int hmtlAdapterPort = message.getJmxHtmlPort();
        int jmxmpPort = message.getJmxmpPort();
        String host = message.getIpAddress();
         SysNode node = updateNodeStatus(nodeName, hmtlAdapterPort, host, jmxmpPort);
        NodeHeartBeatSupport support = nodeHeartBeatSupportHashtable.get(node.getDn());
        if(support != null){
            support.stop();
            nodeHeartBeatSupportHashtable.remove(node.getDn());
        }
        support = new NodeHeartBeatSupport(node);
        nodeHeartBeatSupportHashtable.put(node.getDn(), support);
        support.start();
    }

    /**
     * Looks up the node by name and returns either the first match or a newly created record, so
     * the result is never null. Query errors are logged and rethrown; the JPA support is released
     * in every case.
     */
    private SysNode updateNodeStatus(String nodeName, int hmtlAdapterPort, String host, int jmxmpPort) throws Exception {
        SysNode node = null;
        JPASupport jpaSupport = JPASupportFactory.createJPASupport();
        List<SysNode> nodes = null;
        try {
            // Single quotes in the name are doubled so the whole name stays inside the query
            // literal; a null name becomes the text "null".
            nodes = JPAUtil.getInstance().findObjects(jpaSupport,"select c from SysNode c where c.name = '" + String.valueOf(nodeName).replace("'", "''") + "'");
        } catch (Exception e) {
            logger.error(e,e);
            throw e;
        } finally {
            jpaSupport.release();
        }
        // The ports are compared as text. For example, a stored http port of 8082 with the same
        // host and JMX port and state 0 causes no write, while the same values with state 1 are
        // saved again with state 0.
        if(nodes != null && nodes.size() > 0){
            logger.info("node existed:");
            node = nodes.get(0);
            //如果 节点状态没有改变，则不更新数据库
            if(    (node.getHttpport()+"").equals(hmtlAdapterPort+"") &&
                    (node.getIpaddress()) !=null && (node.getIpaddress()).equals(host) &&
                    ( node.getJmxport()) != null && (node.getJmxport()+"").equals(jmxmpPort+"") &&
                    node.getState() != 1){
                //do nothing
            }
            else{
                // Any change in port or host, or a state of 1, marks the node as started with
                // state 0 and saves it through MIDataMgmt so the cache is updated too.
                node.setHttpport(hmtlAdapterPort);
                node.setJmxport(jmxmpPort);
                node.setIpaddress(host);
                node.setStatus("已启动");
                node.setState(0);

                MIDataMgmt.getInstance().saveNode(node);
            }
        }
        else{
            logger.info("node node existed ,try to create it:" + nodeName);
            // The node name is used as its dn as well.
            node = new SysNode();
            node.setDn(nodeName);
            node.setName(nodeName);
            node.setHttpport(hmtlAdapterPort);
            node.setJmxport(jmxmpPort);
            node.setIpaddress(host);
            node.setStatus("已启动");
            node.setState(0);

            MIDataMgmt.getInstance().saveNode(node);

        }
        return node;
    }

    /**
     * Turns an instance exception report into an alarm, publishes it and then updates the
     * instance's status. The payload must be an MIException; another type fails the cast before
     * anything is sent.
     */
    private void handleExceptionMessage(MIMessage msg) throws Exception {
        String emsdn = msg.getInstanceDName();
        String emsName = msg.getInstanceName();

        boolean isRecover = ((MIException)msg.getObject()).isRecover() ;
        String eventName = ((MIException)msg.getObject()).getInfo();

        Alarminformation alarm = new Alarminformation();
        // Without an info text, the event name is made from the instance name.
        if(eventName == null){
            eventName = emsName + " 异常 ";
        }
        alarm.setEventname(eventName);
        alarm.setEmsDn("NMS");
        alarm.setSourceobjectname(emsdn);
        alarm.setNetime(new Date());
        alarm.setEmstime(new Date());

        String key = ((MIException)msg.getObject()).getKey() ;
        // The correlation id joins "NMS", the instance dn and the exception key with the dn
        // separator, so a recovery with the same key carries the same id as the fault it clears.
        alarm.setCorrelationId("NMS" + SysUtil.DN_SEPERATOR + emsdn  + SysUtil.DN_SEPERATOR +  key);
        alarm.setFieldType(100);
        // A recovery gets severity 5 and a fault gets severity 0. The status update below uses
        // this value to choose its branch.
        if(isRecover){
            alarm.setSeverity(5);
        }
        else
            alarm.setSeverity(0);

        SpringContext.getInstance().getJMSSupport().sendTopicMessage("NmsTopic_AlarmEvent",alarm);
        logger.debug("Send Alarminformtion:"+ alarm.getCorrelationId() + " : Severity" + alarm.getSeverity() );


        //逻辑判断，最后更新EMS状态
        SysInstance ems = MIDataMgmt.getInstance().getInstance(emsdn);
        logger.info("ems information :" + ems);
        // The cached instance object is changed in place: status 2 after a fault and 0 after a
        // recovery. It is saved only when its status actually changes or was null.
        if(ems!= null){
            if(alarm.getSeverity() != 5){
                //bad!
                if(ems.getStatus() == null || ems.getStatus() !=  2){
                    ems.setStatus(2);
                    JpaServerUtil.getInstance().saveObject(-1L,ems);
                }
            }
            else{
                //good!
                if(ems.getStatus() == null|| ems.getStatus() !=  0) {
                    ems.setStatus(0);
                    JpaServerUtil.getInstance().saveObject(-1L, ems);
                }
            }

        }
    }
    /**
     * Holds one OnCommandMessageExecutor per process key, created the first time that key is used.
     */
    ConcurrentInstanceTemplate executors = new  ConcurrentInstanceTemplate<OnCommandMessageExecutor>(new ConcurrentInstanceTemplate.InstanceFactory() {
        @Override
        public OnCommandMessageExecutor createObject(Object key) {
            return new OnCommandMessageExecutor();
        }
    });
    /**
     * Only ObjectMessages are handled. If reading the payload fails, the object stays null and
     * neither branch runs.
     */
    @Override
    public void onMessage(Message message) {
        if (message instanceof ObjectMessage) {
            Serializable object = null;
            try {
                object = ((ObjectMessage) message).getObject();
            } catch (JMSException e) {
                logger.error(e,e);
            }
            if(object instanceof  MIMessage){
                MIMessage miMessage = (MIMessage)object;
                handleMIMessage(miMessage);


                //处理 MIAdapter
                Object adapter = findMIAdapter(miMessage.getProcessKey());
                // The built-in handling has already run. An adapter that is both an MIAdapter and
                // annotated goes through both paths, and an exception in the first path skips the
                // second.
                try {
                    if(adapter instanceof  MIAdapter){
                        MIMessage response = ((MIAdapter)adapter).processMIMessage(miMessage);
                        if(response != null){
                            // The reply's correlation id is the request's serial id, and the reply
                            // goes to the sending instance's "to" topic.
                            response.setCorrelateSerialId(miMessage.getSerialId());
                            SpringContext.getInstance().getJMSSupport().sendTopicMessage(MessageUtil.getToTopicName(miMessage.getInstanceDName()),response);
                        }
                    }
                    // Annotated adapters run through the executor shared by their process key, not
                    // through a direct call.
                    if(adapter != null && adapter.getClass().getAnnotation(com.taldatia.nms.node.annotations.MIAdapter.class) != null){
                        OnCommandMessageExecutor executor = (OnCommandMessageExecutor) executors.getOrCreateInstance(miMessage.getProcessKey());
                        executor.execute(adapter,miMessage);
                    }
                } catch (Exception e) {
                    logger.error(e,e);
                }

            }
            else if(object instanceof NodeMessage){
                NodeMessage miMessage = (NodeMessage)object;
                handleNodeMessage(miMessage);
            }
        }
    }

    /**
     * Returns null when no adapter is registered for the key, and then onMessage does nothing
     * further.
     */
    private Object findMIAdapter(String processKey) {
        return adaptersHashtable.get(processKey);
    }
}
