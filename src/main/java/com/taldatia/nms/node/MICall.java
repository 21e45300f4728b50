/*
 * Client side of a remote interface call to a managed instance. A call goes out as a MasterMessage
 * carrying the method name, a call id and an optional parameter to the instance's queue, and its
 * listener is kept in a static table under that id. One static JMS listener, shared by all MICall
 * objects, is subscribed once per instance name. When a call-return message arrives, that listener
 * looks up the callback by call id, hands it the result and removes the entry.
 */
package com.taldatia.nms.node;

import com.taldatia.nms.common.SpringContext;
import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.util.jms.JMSSupportSpringImpl;

import java.io.Serializable;
import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.apache.activemq.ActiveMQConnectionFactory;

public class MICall {

    private String miDName ;
    private String method;
    private Serializable parameter;

    public MICall(String miDName, String method, Serializable parameter) {
        this.miDName = miDName;
        this.method = method;
        this.parameter = parameter;

       // Guarded by the class lock so concurrent constructors create the shared listener once and
       // subscribe it at most once per instance name; a repeat name skips the subscription because
       // the set add returns false.
       synchronized (MICall.class){
           if(messageListener == null) init();
           if(subscribedDNames.add(miDName)) addMessageListener(messageListener);
       }
    }

    private static MessageListener messageListener = null;
    private static java.util.Set<String> subscribedDNames = new java.util.HashSet<String>();

    /**
     * Pending callbacks keyed by call id; entries are added before sending and removed when the
     * reply arrives or the send fails.
     */
    private static Hashtable<String ,InterfaceCallListener> callListenerHashtable = new Hashtable<String, InterfaceCallListener>();

    private void init(){
        messageListener = new MessageListener() {
            public void onMessage(Message msg) {
                if (msg instanceof ObjectMessage){
                    try {
                        if (!(((ObjectMessage) msg).getObject()instanceof CommandMessage))
                            return ;
                        CommandMessage miMessage = (CommandMessage)((ObjectMessage) msg).getObject();
                        // Only call-return commands are handled; other command messages and
                        // non-CommandMessage payloads are ignored.
                        if (miMessage.getCommand().equals(Constants.COMMAND_MI_CALL_RETURN)){
                            String _callId = (String) miMessage.getAttribute(Constants.MESSAGE_PROPERTY_CALL_ID);
                            InterfaceCallListener callListener = callListenerHashtable.get(_callId);
                            try{
                                callListener.onCallResult(miMessage.getObject());
                            }catch (Throwable e){
                                e.printStackTrace();
                            }finally {
                                // Removal runs even when the callback throws, so a failing
                                // callback does not leave its entry behind.
                                callListenerHashtable.remove(_callId);
                            }
                        }

                    } catch (JMSException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    protected void addMessageListener(MessageListener listener){
        SpringContext.getInstance().getJMSSupport().addTopicSubscriber(MessageUtil.getFromTopicName(miDName), listener);
    }

    public static MICall createCall(String emsDn,String method,Serializable parameter){
        MICall call = new MICall(emsDn,method,parameter);
        return call;
    }

    public void call(InterfaceCallListener listener ){
        MasterMessage callMessage = new MasterMessage();
        // A fresh id per call lets replies from concurrent calls reach the right listener.
        String callId = SysUtil.nextDN();
        callMessage.setAttribute(Constants.MESSAGE_PROPERTY_CALL_METHOD,method);
        callMessage.setAttribute(Constants.MESSAGE_PROPERTY_CALL_ID,callId);
        callMessage.setToInstanceDName(miDName);
        callMessage.setCommand(Constants.COMMAND_MI_CALL);
        if (parameter!= null){
            callMessage.setObject(parameter);
        }
        // Registered before sending so a reply that arrives quickly still finds its listener.
        callListenerHashtable.put(callId,listener);
        try{
            sendMessage(callMessage);
        }catch (Exception ex){
            // On send failure the entry is dropped and the error is rethrown unchecked, so no
            // callback fires for this call.
            callListenerHashtable.remove(callId);
            throw new RuntimeException(ex);
        }
    }

    public static interface InterfaceCallListener{
        public void onCallResult(Serializable result);
    }

    private void sendMessage(MasterMessage callMessage) throws  Exception{
        SpringContext.getInstance().getJMSSupport().produceQueueMessage(MessageUtil.getToQueueName(callMessage.getToInstanceDName()), callMessage);
    }

    /**
     * Manual demo: sets up a JMS connection, sends one call with a string parameter and prints the
     * result, sleeping ten seconds so the asynchronous reply can arrive before main returns.
     */
    public static void main2(String[] args) throws InterruptedException, JMSException {
        JMSSupportSpringImpl util = new JMSSupportSpringImpl(new ActiveMQConnectionFactory("failover:(tcp://203.0.113.10:61616?wireFormat.maxInactivityDuration=-1)"));
        SpringContext.getInstance().setJMSSupport(util);

        MICall call = MICall.createCall("SAMPLE-EMS", "AlarmSync", "Alice");
        call.call(new MICall.InterfaceCallListener() {
            @Override
            public void onCallResult(Serializable result) {
                System.out.println(result);
            }
        });
        Thread.sleep(10000);

    }

}
