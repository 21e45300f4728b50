/*
 * Replays serialized alarm files onto the NmsTopic_AlarmEvent JMS topic as a progress-monitored
 * task. doInPrepare checks the files first. run then connects to the broker, reads each file as a
 * vector of alarms and sends them one by one with a pause, reporting progress and firing
 * filefinish after each file. Set interval and count before the task runs, because run reads them
 * directly.
 */
package com.taldatia.nms.alarm.simulator;

import com.taldatia.nms.util.ObjectUtil;
import com.taldatia.nms.util.SysProperty;
import com.taldatia.nms.util.jms.JMSUtil;
import com.taldatia.nms.util.swing.JProcessMonitorTask;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.jms.JMSException;
import javax.swing.JOptionPane;

public class SendAlarmTask  extends JProcessMonitorTask {
	private List<File> files = new ArrayList<File>();
	private int value;
	private Component parent = null;
	/**
	 * Caps how many files run processes: with 3, reaching the fourth file ends the run, and with 0
	 * nothing is sent.
	 */
	private int count = 100;

	public long getInterval() {
		return interval;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	/**
	 * Milliseconds slept before each alarm is sent.
	 */
	private long interval = 1;
	SendAlarmTask(File f,Component parent) {
		super(parent);
		this.files.add(f);
		this.parent = parent;
	}

     SendAlarmTask(List<File> fs,Component parent) {
		super(parent);
		this.files.addAll(fs);
		this.parent = parent;

	}

	/**
	 * One missing file fails the whole batch.
	 */
	public boolean doInPrepare() {
		for(File f : this.files){
			if (!f.exists())
				return false;	
		}
		return true;
	}

	public void run() {
		JMSUtil util = new JMSUtil();
		try {
			util.init(SysProperty.getString("jmsbroker", "tcp://203.0.113.10:61616"));
		} catch (JMSException e) {
			e.printStackTrace();
			// If the broker cannot be reached, progress is marked complete and the method returns
			// without sending.
			this.setProgress(100);
			return;
		}
		int ct = 0;
		for(File f : this.files){
			if ((ct++) == count){ // stop after "count" files

				this.setProgress(100);
				return;
			}
			this.setProgress(1);
			this.setNote("正在处理文件:" + f.getName());
			Vector<Alarminformation> alarms = (Vector<Alarminformation>) ObjectUtil.readObjectByPath(f.getAbsolutePath());
			int size = alarms.size();
			for (int i = 0; i < size; i++) {
				try {
					Thread.sleep(interval);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Alarminformation info = alarms.get(i);
				if (info.getEmsDn().toLowerCase().contains("sampleuser")){
					System.out.println(info.getObjectname() + " ---- " + info.getSeverity());
				}
				util.sendMessage("NmsTopic_AlarmEvent",info);
				// Progress restarts at 1 for each file and then scales by alarm index, e.g. i 50
				// of 200 gives 25; the last alarm forces 100.
				if (i ==  size - 1)
				    this.setProgress(100);
				else this.setProgress(i*100/size);
			}
			System.out.println("size = " + alarms.size());
			this.firePropertyChange(new PropertyChangeEvent(this,"filefinish",f,f));
		}
		if (parent!=null)
		JOptionPane.showMessageDialog(parent,"发送结束！！！");
		System.out.println("发送结束！！！！！！！！！！！！");
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
