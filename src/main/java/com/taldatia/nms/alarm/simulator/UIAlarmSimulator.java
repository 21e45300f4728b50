/*
 * Swing dialog that lists chosen alarm files and replays them through SendAlarmTask, plus a
 * headless save mode that subscribes to the alarm topic and collects what arrives. main picks the
 * mode from the first argument and defaults to send. In send mode the choose button fills the file
 * list. Both action buttons share one listener that reads the interval and count fields and starts
 * a task over every listed file.
 */
package com.taldatia.nms.alarm.simulator;

import com.taldatia.nms.util.ObjectUtil;
import com.taldatia.nms.util.SysProperty;
import com.taldatia.nms.util.jms.JMSUtil;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class UIAlarmSimulator extends JDialog {
	public UIAlarmSimulator() {
		init();
		this.pack();
	}

	private JTextField interval = new JTextField();
	private JTextField count = new JTextField();
	private JTextField filename = new JTextField();
	private JButton run = new JButton();
	/**
	 * This is an AWT List, not java.util.List, which is why the listener spells out
	 * java.util.List.
	 */
	private List files = new List();
	
	private void init() {
		getContentPane().setLayout(new FlowLayout());
		JScrollPane jsp = new JScrollPane();
		jsp.setPreferredSize(new Dimension(400, 400));
		jsp.getViewport().add(files);
		final JButton choose = new JButton("选择文件");
		JComboBox list = new JComboBox();
		list.setPreferredSize(new Dimension(150, 30));
		interval.setText("1");
		// Default file cap, passed to SendAlarmTask.setCount.
		count.setText("100000");
		interval.setPreferredSize(new Dimension(150, 30));
		choose.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Cleared first, so cancelling the chooser leaves the list empty.
				files.removeAll();
				JFileChooser jfc = new JFileChooser();
				jfc.setMultiSelectionEnabled(true);
				jfc.showDialog(UIAlarmSimulator.this, "确定");
				File [] sf =  jfc.getSelectedFiles();
                String fileNames = "";
				if (sf!=null)
				for (File f :sf) {
					files.add(f.getAbsolutePath());
					fileNames += (f.getAbsolutePath() + "\n");
				}
			}
		});

		JButton runbutton = new JButton("发送！");
		JButton sendbutton = new JButton("单个发送");

		JPanel line = new JPanel();
		line.setLayout(new FlowLayout());
		JPanel left = new JPanel();
		left.setLayout(new FlowLayout(FlowLayout.LEADING));
		left.add(list);

		left.add(interval);
		left.add(count);
		line.add(left);
		line.add(jsp);
		left.setPreferredSize(new Dimension(200, 350));
		JPanel btnPanel = new JPanel(new FlowLayout());
		btnPanel.add(choose);
		btnPanel.add(runbutton);
		btnPanel.add(sendbutton);
		btnPanel.setPreferredSize(new Dimension(200, 350));
		line.add(btnPanel);

		// The listener never reads the action command, so both buttons start the same batch.
		ActionListener listener = getListener();
		runbutton.setActionCommand("run");
		runbutton.addActionListener(listener);
		sendbutton.setActionCommand("send");
		sendbutton.addActionListener(listener);

		getContentPane().add(line);
	}


	public ActionListener getListener() {
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Non-numeric interval or count text throws NumberFormatException here, before the
				// empty-list check.
				long itv = Long.parseLong(interval.getText());
				int ct = Integer.parseInt(count.getText());
				String[] fileNames = files.getItems();
				if (fileNames==null || fileNames.length==0){
					JOptionPane.showMessageDialog(UIAlarmSimulator.this,"MD,拜托先选文件！！！！");
					return;
				}
				java.util.List<File> fileList = new ArrayList<File>();
				for(String fname : fileNames){
					fileList.add(new File(fname));
				}
				// The task gets every listed file; setCount then limits how many it processes.
				SendAlarmTask task = new SendAlarmTask(fileList,UIAlarmSimulator.this);
				task.setInterval(itv);
				task.setCount(ct);
				if (task!=null)
				task.start();
			}
		};
	}


	public static void main(String[] args) throws JMSException {
		String para = "send";
		if (args!=null && args.length>0)
			para = args[0];
		// Any argument other than save or send does nothing.
		if (para.equals("save"))
			save();
		if (para.equals("send"))
			send();
	}

	private static void send() {
		new UIAlarmSimulator().setVisible(true);
	}

	private static void save() throws JMSException {
		JMSUtil util = new JMSUtil();
		util.init(SysProperty.getString("jmsbroker", "tcp://10.181.130.2:61616"));
		util.addSubscriber("NmsTopic_AlarmEvent", new AlarmListener());
	}


	/**
	 * Collects alarms received from the topic into an in-memory vector that is emptied when the
	 * day of the year changes.
	 */
	static class AlarmListener implements MessageListener {
		private Vector cache = new Vector();
		private int day ;
		public AlarmListener() {
			day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
			// Passes the live cache vector, which is the same object onMessage later fills and
			// clears.
			ObjectUtil.saveObject("alarms",cache,30);
		}

		@Override
		public void onMessage(Message message) {
			// Only the day-of-year number is compared, so the first message after that number
			// changes clears the cache before its alarm is added.
			int daynow = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
			if (daynow!=day){
				day = daynow;
				cache.clear();
			}
			// Non-object messages are ignored; if getObject fails, the error is logged and nothing
			// is cached.
			if (message instanceof ObjectMessage){
				Alarminformation alarm = null;
				try {
					alarm = (Alarminformation) ((ObjectMessage) message).getObject();
					System.out.println(new Date() + " Receive alarm:"+alarm.getEmsDn());
				} catch (JMSException e) {
					e.printStackTrace();
					return;
				}
				cache.add(alarm);
			}
		}
	}
}
