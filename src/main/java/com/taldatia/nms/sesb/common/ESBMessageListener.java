/*
 * Receives JMS messages, turns each into an ESBMessage, and gives the ones whose command this
 * listener subscribes to to the subclass's handleESBMessage on a new thread. onMessage unpacks
 * ObjectMessages that carry an ESBMessage, and it rebuilds BlobMessages as ESBBlobMessage from
 * their properties; any other type is only logged. Subscriptions come from the single command or
 * the commands list, so they must be set before messages arrive. A static set shared by all
 * listeners records each message while it is being dispatched.
 */
package com.taldatia.nms.sesb.common;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.apache.activemq.BlobMessage;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public   abstract  class ESBMessageListener implements MessageListener {

    private boolean active = true;
    public boolean isActive() {
        return active;
    }

    public void passive(){
        active = false;
    }


    public String getCommand() {
        return command;
    }

    @Deprecated
    public ESBMessageListener(){

    }

    public ESBMessageListener(String command){
        setCommand(command);
    }

    /**
     * Registers each array entry through addCommand and leaves the single command null; a null
     * array registers nothing.
     */
    public ESBMessageListener(String[] commands){
        if (commands != null){
            for (String c : commands)
                addCommand(c);
        }
    }

    public void setCommand(String command) {
        this.command = command;
    }

    private String command = null;

    /**
     * 只有当添加多个监听命令是才需要使用不然只使用command
     * @param _cmd
     */
    public void addCommand(String _cmd){
        commands.add(_cmd);
    }

    public List<String> getCommands() {
        return commands;
    }

    public void setCommands(List<String> commands) {
        this.commands = commands;
    }

    /**
     * Holds the multi-command subscriptions. setCommands may replace it with null, and
     * processESBMessage checks for that.
     */
    private List<String> commands = new ArrayList<String>();

    private Log logger = LogFactory.getLog(getClass());

    @Override
    public void onMessage(Message message) {


        try{

            // Only an ObjectMessage whose payload is an ESBMessage is dispatched. If the payload
            // cannot be read, the error is logged and the message is dropped.
            if (message instanceof ObjectMessage){
                ObjectMessage om = (ObjectMessage)message;
                Object obj = null;
                try {
                    obj = om.getObject();
                } catch (JMSException e) {
                    logger.error(e, e);
                    return;
                }
                if (obj instanceof ESBMessage){
                    processESBMessage((ESBMessage)obj);
                }else{
                    logger.debug("Receive message object instanceof "+obj.getClass().getName());
                }
            }else if (message instanceof BlobMessage){
                try {
                    // The command and file name are read from the properties that ESBBlobMessage's
                    // constructor set on the sending side.
                    String command = ((BlobMessage) message).getStringProperty(ESBBlobMessage.PROPERTY_KEY_BLOB_COMMAND);
                    String fileName = ((BlobMessage) message).getStringProperty(ESBBlobMessage.PROPERTY_KEY_BLOB_FILENAME);
                    ESBBlobMessage esbBlobMessage = new ESBBlobMessage(command,fileName);
                    esbBlobMessage.setBlobMessage((BlobMessage)message);
                    // Every non-null property is copied as a string, so the handler also sees the
                    // sender's other properties. The command and file name keys are rewritten with
                    // the same values.
                    Enumeration names = ((BlobMessage) message).getPropertyNames();
                    while (names.hasMoreElements()){
                        Object key = names.nextElement();
                        Object value = ((BlobMessage) message).getObjectProperty(key.toString());
                        if (key != null && value != null)
                            esbBlobMessage.setProperty(key.toString(),value.toString());
                    }
                    processESBMessage(esbBlobMessage);
                } catch (JMSException e) {
                    logger.error(e, e);
                }
            }else{
                logger.error("Unknown message type :"+message);
            }
        }catch (Throwable e){
            logger.error(e,e);
        }

    }

    /**
     * The set is static, so every listener instance adds to it. Each entry is this listener's
     * toString, then "--", then the message's toString.
     */
    public static HashSet esbSet = new HashSet();

    private void processESBMessage(ESBMessage obj) {
        logger.info(this+" start process esbmessage : "+obj.toString());
        esbSet.add(this.toString() + "--"+obj);
        String cmd = obj.getCommand();
        // A null message command never matches. For example, a listener built with {"A","B"} has
        // command null and commands [A, B]; a message with command "B" is dispatched, and one with
        // "C" is only logged at debug level.
        if (cmd != null && ((command != null && command.equals(cmd)) || (commands != null && commands.contains(cmd)))) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    long t1 = System.currentTimeMillis();
                    handleESBMessage(obj);
                    long t2 = System.currentTimeMillis() - t1;
                    // Handling that takes more than 5000 ms, say 6200 ms, is logged as an error
                    // that reports 6200ms.
                    if (t2 >5000)
                        logger.error(" esb message spend too much time : "+t2 +"ms");
                }
            };
            // Each matching message gets its own thread, so handlers can run at the same time and
            // this method returns without waiting for them.
            new Thread(runnable).start();

        }else{
            logger.debug("Recive message command="+cmd +" and local command = "+ command);
        }
        // The entry is removed right after the thread starts, so it covers only the dispatch, not
        // the handler's run.
        esbSet.remove(this.toString()+ "--" + obj);
        logger.info(this+" end process esbmessage : "+obj.toString());
    }

    public abstract void handleESBMessage(ESBMessage em);
}
