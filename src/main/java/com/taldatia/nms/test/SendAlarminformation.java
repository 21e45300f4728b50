/*
 * Swing dialog that sends a hand-made alarm or clear event over JMS. The two text fields supply
 * the correlation id and event name, the combo box picks the severity, and the button builds an
 * Alarminformation, publishes it to the alarm event topic and reports the outcome in a message
 * box.
 */
package com.taldatia.nms.test;

import com.taldatia.nms.common.SysUtil;
import com.taldatia.nms.sesb.ESBHelper;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

@Deprecated
public class SendAlarminformation extends JDialog {
    private JButton sendButton = new JButton("SEND!");
    private JTextField correlationIdTF = new JTextField(20);
    private JTextField nameTF = new JTextField(20);
    private JComboBox box = new JComboBox();
    public SendAlarminformation() {
        System.out.println("Warning: Deprecated version,please use  com.taldatia.nms.alarm.SendAlarminformation instead");
        init();
    }

    private void init() {
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(correlationIdTF,BorderLayout.NORTH);
        getContentPane().add(nameTF,BorderLayout.CENTER);

        correlationIdTF.setText("correlationId");
        nameTF.setText("eventname");
        JPanel panel = new JPanel();
        panel.add(box);
        panel.add(sendButton);
        getContentPane().add(panel, BorderLayout.SOUTH);

        box.addItem("告警");
        box.addItem("清除");

        sendButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Alarminformation info = new Alarminformation();
                // Each send takes a fresh value from SysUtil.nextLongId as its DN.
                info.setDn(SysUtil.nextLongId() + "");
                info.setEventname(nameTF.getText());
                info.setCorrelationId(correlationIdTF.getText());
                // The first combo item gives severity 0; the second gives 5.
                if (box.getSelectedItem().equals("告警"))
                info.setSeverity(0);
                else
                    info.setSeverity(5);
                try {
                    // Any exception from sending is caught, shown in the dialog with its message,
                    // and its stack trace printed.
                    ESBHelper.getInstance().getJMSUtil().sendMessage("NmsTopic_AlarmEvent", info);
                    JOptionPane.showMessageDialog(SendAlarminformation.this, "发送成功");
                } catch (Exception e1) {
                    JOptionPane.showMessageDialog(SendAlarminformation.this, "发送失败:" + e1.getMessage());
                    e1.printStackTrace();
                }
            }
        });
    }

    public static void main(String[] args) {
        SendAlarminformation dlg = new SendAlarminformation();
        dlg.pack();
        // setSize after pack replaces the packed size with 600 by 600 pixels.
        dlg.setSize(600,600);
        dlg.setVisible(true);

    }
}
