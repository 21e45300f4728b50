/*
 * Swing form that builds one Alarminformation from text fields and two combo boxes, then publishes
 * it to the NmsTopic_AlarmEvent topic on the broker in the URL field. Each SEND click creates a
 * new alarm with a fresh dn from SysUtil.nextLongId, maps the field type choice to a numeric code
 * and the second combo to a severity. The click handler keeps its own JMSUtil and broker, reusing
 * the connection while the URL text is unchanged. The fields start with sample values so a test
 * alarm can be sent without typing.
 */
package com.taldatia.nms.alarm;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.util.SysProperty;
import com.taldatia.nms.util.jms.JMSUtil;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.jms.JMSException;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SendAlarminformation extends JFrame {
	/**
	 * Items SDH, MSAP and EMS become field type codes 0, 10 and 100, the same codes AlarmMonitor's
	 * filter uses.
	 */
	private JComboBox cbFieldType = new JComboBox();
	private JButton sendButton = new JButton("SEND!");
	private JTextField correlationIdTF = new JTextField(20);
	private JTextField nameTF = new JTextField(20);
	private JTextField tfDesc = new JTextField(20);
	private JTextField tfemsdn = new JTextField(20);
	private JTextField tfmenativeemsname = new JTextField(20);
	private JTextField tfsourceobjectname = new JTextField(20);
	private JTextField tfcircuit = new JTextField(20);
	/**
	 * "告警" selects severity 0; the other item, "清除", selects severity 5.
	 */
	private JComboBox box = new JComboBox();
	private JTextField url = new JTextField(50);
	public SendAlarminformation(){
		init();
	}
	
	private void init(){
		
		
		getContentPane().setLayout(new BorderLayout());
		// Three rows by four columns hold the six label and field pairs.
		GridLayout layout = new GridLayout(3,4,10,10);
		JPanel tfPanel = new JPanel(layout);
		
		tfPanel.add(new JLabel("correlationId:"));
		tfPanel.add(correlationIdTF);
		tfPanel.add(new JLabel("emsdn:"));
		tfPanel.add(tfemsdn);
		tfPanel.add(new JLabel("menatvieemsname:"));
		tfPanel.add(tfmenativeemsname);
		tfPanel.add(new JLabel("souceobjectname:"));
		tfPanel.add(tfsourceobjectname);
		tfPanel.add(new JLabel("eventname:"));
		tfPanel.add(nameTF);
		tfPanel.add(new JLabel("circuitcode:"));
		tfPanel.add(tfcircuit);

		getContentPane().add(tfPanel,BorderLayout.NORTH);
		
		getContentPane().add(tfDesc,BorderLayout.CENTER);
		correlationIdTF.setText("ZHIZHEN-TM-TRANS<>1322040686609960000");
		tfemsdn.setText("ZHIZHEN-TM-TRANS");
		tfmenativeemsname.setText("UUID:74f2a0f0-2568-11e1-b151-0018fe2f124b");
		tfsourceobjectname.setText("2835-南昌铁路局通信楼3层;槽位:2");
		nameTF.setText("BD_STATUS");
		tfDesc.setText("BD_STATUStest");
		
		// The literal is used when NMS_JMS_BROKER_URL is not set; main loads properties before
		// this constructor runs.
		url.setText(SysProperty.getString("NMS_JMS_BROKER_URL", "tcp://203.0.113.27:61616"));
		JPanel panel = new JPanel();
		panel.add(url);
		panel.add(cbFieldType);
		panel.add(box);
		panel.add(sendButton);
		
		getContentPane().add(panel,BorderLayout.SOUTH);

		box.addItem("告警");
		box.addItem("清除");
		
		cbFieldType.addItem("SDH");
		cbFieldType.addItem("MSAP");
		cbFieldType.addItem("EMS");
		
		sendButton.addActionListener(new ActionListener() {
			// These live in the anonymous listener, so they persist from one click to the next.
			JMSUtil util = null;
			String broker = null;
			public void actionPerformed(ActionEvent e) {
				Alarminformation info = new Alarminformation();
				// Each click gets a new dn, so repeated sends are separate alarms.
				info.setDn(SysUtil.nextLongId() + "");
				info.setEventname(nameTF.getText());
				
				if(cbFieldType.getSelectedItem().equals("SDH"))
					info.setFieldType(0);
				else if(cbFieldType.getSelectedItem().equals("MSAP"))
					info.setFieldType(10);
				else if(cbFieldType.getSelectedItem().equals("EMS"))
					info.setFieldType(100);
				info.setCorrelationId(correlationIdTF.getText());
				info.setEmsDn(tfemsdn.getText().trim());
				info.setMenativeemsname(tfmenativeemsname.getText().trim());
				info.setObjecttype(4);
				info.setSourceobjectname(tfsourceobjectname.getText().trim());
				info.setDescription(tfDesc.getText().trim());
				
	            if(box.getSelectedItem().equals("告警")){
	            	info.setSeverity(0);
	            }else{
		            info.setSeverity(5);
	            }
				
				info.setTag3("南昌市西湖区南昌铁路局通信楼-南昌市红谷滩区红谷滩枢纽楼1S0001NM");
				// On init failure broker is reset to null, so the next click retries init even
				// with the same URL.
				if (!url.getText().equals(broker)){
                    util = new JMSUtil();

                    try {
                        util.init(url.getText());
                        broker = (url.getText());

                    } catch (JMSException e1) {
						e1.printStackTrace();
						JOptionPane.showMessageDialog(SendAlarminformation.this, "初始化JMS失败:"+e1.getMessage());  
						broker = null;
						return;
					}
                }
				try{
					info.setCorrelationId(correlationIdTF.getText());
					info.setEventname(info.getEventname());
					// The tag3 value set earlier is replaced here by the circuit code field text,
					// so this is what gets sent.
					info.setTag3(tfcircuit.getText());
					// Echoes key fields to the console for checking what was sent.
					System.out.println("tag3:"+info.getTag3());
					System.out.println("emsdn:"+info.getEmsDn());
					System.out.println("severity:"+info.getSeverity());
					System.out.println("Menativeemsname:"+info.getMenativeemsname());
					// The success dialog appears only after sendMessage returns; any exception is
					// shown in a dialog instead.
					util.sendMessage("NmsTopic_AlarmEvent",info);
					JOptionPane.showMessageDialog(SendAlarminformation.this, "发送成功");  
				}catch(Exception e1){
					JOptionPane.showMessageDialog(SendAlarminformation.this, "发送失败:"+e1.getMessage()); 
					e1.printStackTrace();
				}
				
			}
		});
	}
	
	public static void main(String[] args) {
		// Properties are loaded first because init reads NMS_JMS_BROKER_URL.
		SysProperty.load();
        SendAlarminformation dlg = new SendAlarminformation(); 
        dlg.pack();
        // The fixed size set after pack replaces the packed size.
        dlg.setSize(800,600);
        dlg.setLocation(200,100);
        dlg.setVisible(true);
	}
}
