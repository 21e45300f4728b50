/*
 * Hosts the node's JMX side and tracks its managed instances. startMBeanServer creates and starts
 * a NodeMBeanServer, registers this object as nmsifc:name=NodeAdmin and subscribes to
 * NodeMaster_Broadcast_Topic. addManagedInstance then hands each instance the shared NodeContext
 * and registers it as nmsifc:name=<DName>. startMBeanServer has to run first, because mBeanServer
 * stays null until then.
 */
package com.taldatia.nms.node;

import com.taldatia.nms.util.log.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.management.ObjectName;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NodeAdmin implements  NodeAdminMBean{

    private static Log logger = LogFactory.getLog(NodeAdmin.class);
    /**
     * getManagedInstances and setInstances return and replace this list by reference, so callers
     * share it.
     */
    private List<ManagedInstance> instances = new ArrayList<ManagedInstance>();
    private NodeMBeanServer mBeanServer = null;
    private NodeContext nodeContext = null;

    public NodeAdmin(NodeContext context) {
        this.nodeContext = context;
    }

    public void startMBeanServer() {
        // Each call makes a new NodeMBeanServer and replaces any earlier one held in mBeanServer.
        mBeanServer = new NodeMBeanServer(nodeContext);
        mBeanServer.start();
        try {
            final ObjectName ifcON = new ObjectName("nmsifc:name=NodeAdmin");
            // A registration failure is only logged; the server keeps running and the broadcast
            // subscription is still attempted.
            mBeanServer.getmBeanServer().registerMBean(this, ifcON);
        } catch (Exception e) {
            logger.error(e,e);
        }

        try {
            nodeContext.getMessageDelegation().addTopicSubscriber("NodeMaster_Broadcast_Topic", new MessageListener(){
                public void onMessage(Message message) {
                    logger.info("Receive NodeMaster BroadCast");
                    if (message instanceof ObjectMessage)
                    {
                        Serializable object = null;
                        try {
                            // If reading the payload fails, object stays null and the instanceof
                            // check below skips the message.
                            object = ((ObjectMessage)message).getObject();
                        } catch (JMSException e) {
                            logger.error(e,e);
                        }
                        if (object instanceof NodeMessage)
                        {
                            final String command = ((NodeMessage)object).getCommand();
                            if (command.equals("COMMAND_NODEMASTER_STARTUP"))
                            {
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.error(getClass(),e,e);
        }
    }

    public List<ManagedInstance> getManagedInstances() {
        return instances;
    }

    public void addManagedInstance(ManagedInstance ifc) throws Exception {
        ifc.setNodeContext(nodeContext);
        // The instance joins the list before registration, so a failed registration, such as for a
        // DName already registered, throws but leaves it listed.
        instances.add(ifc);
        final ObjectName ifcON = new ObjectName("nmsifc:name=" + ifc.getDName());
        mBeanServer.getmBeanServer().registerMBean(ifc, ifcON);
    }

    public void setInstances(List<ManagedInstance> instances) {
        this.instances = instances;
    }

    public static void main(String[] args) {
        new NodeAdmin(null);
    }

    @Override
    public String startup() throws Exception {
        return "Not Implmented";
    }

    @Override
    public String shutdown() throws Exception {
        return "Not Implmented";
    }

    @Override
    public String getInstanceNumber() throws Exception {
        return "Not Implmented";
    }

    @Override
    public String getStatus() throws Exception {
        return "Not Implmented";
    }
}
