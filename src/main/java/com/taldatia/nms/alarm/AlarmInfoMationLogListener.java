/*
 * Subscribes to the NmsTopic_AlarmEvent JMS topic and passes every Alarminformation carried in an
 * ObjectMessage to one AlarmInfoMationLogFactory for writing. initAndStart must run first: it
 * creates a JMSUtil, initialises it with the broker URL from the jmsbroker property or a fixed
 * fallback, and registers the listener. Other message kinds and payloads are ignored, and read or
 * write errors are printed and dropped, so the listener keeps receiving.
 */
package com.taldatia.nms.alarm;

import com.taldatia.nms.util.AlarmInfoMationLogFactory;
import com.taldatia.nms.util.SysProperty;
import com.taldatia.nms.util.jms.JMSUtil;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

public class AlarmInfoMationLogListener {
	/**
	 * A single factory instance serves every message the listener receives.
	 */
	private final AlarmInfoMationLogFactory alarmLogFactory = new AlarmInfoMationLogFactory();
	
	public void initAndStart() throws JMSException {
		JMSUtil jmsUtil = new JMSUtil();
		// The second argument is used when the jmsbroker property is not set.
		jmsUtil.init(SysProperty.getString("jmsbroker", "tcp://10.181.130.2:61616"));
		jmsUtil.addSubscriber("NmsTopic_AlarmEvent", getMsgListener());
	}

	private MessageListener getMsgListener(){
		MessageListener msgListener = new MessageListener(){
			@Override
			public void onMessage(Message message) {
				// Messages that are not ObjectMessage fall through with no action.
				if(message instanceof ObjectMessage){
					ObjectMessage objMsg = (ObjectMessage) message;
					// Each caught exception only prints a stack trace, so one failed message does
					// not stop later ones.
					try {
						if(objMsg.getObject() instanceof Alarminformation){
							Alarminformation alarm = (Alarminformation)objMsg.getObject(); 
							alarmLogFactory.writeAlrmLog(alarm);
						}
					} catch (JMSException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (NullPointerException  e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		};
		return msgListener;
	}
	
	public static void main(String[] args) {
		AlarmInfoMationLogListener aimll = new AlarmInfoMationLogListener();
		try {
			aimll.initAndStart();
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}
}
