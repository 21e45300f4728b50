/*
 * Swing window that subscribes to chosen JMS topics on a broker URL typed by the user, and lists
 * one line per accepted alarm message. init lays out the panels, maps numeric field type codes to
 * filter checkboxes and builds one shared MessageListener. CONNECT initialises a JMSUtil when the
 * URL changed, collects topics from the selected type boxes into currentTopics and subscribes the
 * listener to each. STOP unsubscribes those topics and empties the set, and CLEAR empties the
 * stored records and the visible list. Each accepted message becomes an ESBRecord, kept both in
 * records and as a text line in the AWT List.
 */
package com.taldatia.nms.alarm;

import com.taldatia.nms.alarm.common.AlarmWrapper;
import com.taldatia.nms.common.message.GeneralMessage;
import com.taldatia.nms.util.SysProperty;
import com.taldatia.nms.util.jms.JMSUtil;
import com.taldatia.nms.valueobject.alarm.Alarminformation;
import com.taldatia.nms.valueobject.alarm.Curralarm;
import com.taldatia.nms.valueobject.alarm.FProductalarm;

import java.awt.BorderLayout;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class AlarmMonitor extends JFrame {

    /**
     * Broker URL field, preset in init from NMS_JMS_BROKER_URL or a localhost default.
     */
    private JTextField url = new JTextField(50);
    private JButton connectBtn = new JButton("CONNECT");
    private JButton stopBtn = new JButton("STOP");
    private JButton clearBtn = new JButton("CLEAR");

    private JCheckBox alarmEventBtn = new JCheckBox("告警事件", true);
    private JCheckBox alarmBtn = new JCheckBox("告警");
    private JCheckBox customerAlarmBtn = new JCheckBox("客户告警");
    private JCheckBox emosSendBtn = new JCheckBox("EMOS SEND");
    private JCheckBox emosReturnBtn = new JCheckBox("EMOS RETURN");

    private JCheckBox msap = new JCheckBox("MSAP", true);
    private JCheckBox sdh = new JCheckBox("SDH", true);
    private JCheckBox ems = new JCheckBox("EMS", true);
    private JCheckBox sla = new JCheckBox("SLA", true);
    private JCheckBox ip = new JCheckBox("IP", true);

    /**
     * Keyed by field type code; an alarm whose code has no entry, or whose checkbox is unchecked,
     * is not listed.
     */
    private HashMap<Integer, JCheckBox> fieldMap = new HashMap<Integer, JCheckBox>();

    /**
     * Topic names subscribed on the last CONNECT; being a set, a name added twice is subscribed
     * only once.
     */
    private HashSet currentTopics = new HashSet();

    /**
     * This is java.awt.List, which is why records below spells out java.util.List.
     */
    private List textArea = new List();

    /**
     * Grows in step with the lines of textArea; both are emptied only by CLEAR.
     */
    private java.util.List<ESBRecord> records = new ArrayList<ESBRecord>();

    /**
     * The same listener object is passed to every subscribe and unsubscribe call, so STOP can
     * remove exactly what CONNECT added.
     */
    private MessageListener listener = null;

    /**
     * Replaced only when the URL text differs from broker.
     */
    JMSUtil util = null;

    /**
     * URL of the last successful init; it stays null until the first CONNECT succeeds.
     */
    String broker = null;

    public AlarmMonitor() {
        init();
    }


    public void init() {
        // Properties must be loaded before NMS_JMS_BROKER_URL is read below.
        SysProperty.load();
        JPanel typePanel = new JPanel();
        typePanel.add(alarmEventBtn);
        typePanel.add(alarmBtn);
        typePanel.add(customerAlarmBtn);
        typePanel.add(emosSendBtn);
        typePanel.add(emosReturnBtn);

        JPanel fieldTypePanel = new JPanel();
        fieldTypePanel.add(msap);
        fieldTypePanel.add(sdh);
        fieldTypePanel.add(sla);
        fieldTypePanel.add(ems);
        fieldTypePanel.add(ip);

        // field type code -> filter checkbox
        fieldMap.put(100, ems);
        fieldMap.put(0, sdh);
        fieldMap.put(10, msap);
        fieldMap.put(9, sla);
        fieldMap.put(2, ip);

        JPanel setPanel = new JPanel(new BorderLayout());
        setPanel.add(typePanel, BorderLayout.SOUTH);
        setPanel.add(fieldTypePanel, BorderLayout.CENTER);
        setPanel.add(url, BorderLayout.NORTH);

        JPanel panel = new JPanel();
        panel.add(setPanel);
        panel.add(connectBtn);
        panel.add(stopBtn);
        panel.add(clearBtn);
        // STOP stays disabled until CONNECT finishes subscribing.
        stopBtn.setEnabled(false);

        String defaulturl = SysProperty.getString("NMS_JMS_BROKER_URL");
        url.setText(defaulturl == null ? "tcp://127.0.0.1:61616" : defaulturl);
        listener = new MessageListener() {
            public void onMessage(Message message) {
                if (message instanceof ObjectMessage) {
                    ObjectMessage objMsg = (ObjectMessage) message;
                    Serializable obj = null;
                    try {
                        // If this throws, obj stays null, no branch below matches and nothing is
                        // recorded.
                        obj = objMsg.getObject();
                    } catch (JMSException e) {
                        e.printStackTrace();
                    }
                    ESBRecord record = null;
                    if (obj instanceof Alarminformation) {
                        // Example: fieldType 10 looks up the MSAP box, and the alarm is listed as
                        // correlationId:severity only if MSAP is checked; an unmapped code such as
                        // 5 is never listed.
                        if (fieldMap.get(((Alarminformation) obj).getFieldType()) != null && fieldMap.get(((Alarminformation) obj).getFieldType()).isSelected()) {
                            record = new ESBRecord(new Date(), "ALARMINFORMATION", ((Alarminformation) obj).getCorrelationId() + ":" + ((Alarminformation) obj).getSeverity());
                        }
                    } else if (obj instanceof Curralarm) {
                        if (fieldMap.get(((Curralarm) obj).getFieldtype()) != null && fieldMap.get(((Curralarm) obj).getFieldtype()).isSelected()) {
                            record = new ESBRecord(new Date(), "Curralarm", ((Curralarm) obj).getIdentifier() + ":" + ((Curralarm) obj).getSeverity());
                        }
                    } else if (obj instanceof GeneralMessage && ((GeneralMessage) obj).getMsgObj() instanceof FProductalarm) {
                        // This branch is tested before the plain GeneralMessage branch, so product
                        // alarms are caught here and listed with no field type filtering.
                        FProductalarm productAlarm = (FProductalarm) ((GeneralMessage) obj).getMsgObj();
                        record = new ESBRecord(new Date(), "FProductalarm", productAlarm.getCustomername() + ":" + productAlarm.getMaxseverity());
                    } else if (obj instanceof GeneralMessage) {
                        String opType = null;
                        // Operation codes map as 1 to ADD, 3 to UPDATE and 2 to DELETE; any other
                        // code leaves opType null, which prints as "null".
                        int op = ((GeneralMessage) obj).getOperationType();
                        if (op == 1) {
                            opType = "ADD";
                        }
                        if (op == 3) {
                            opType = "UPDATE";
                        }
                        if (op == 2) {
                            opType = "DELETE";
                        }
                        Curralarm alarm = (Curralarm) ((GeneralMessage) obj).getMsgObj();
                        if (fieldMap.get(alarm.getFieldtype()) != null && fieldMap.get(alarm.getFieldtype()).isSelected()) {
                            record = new ESBRecord(new Date(), "Curralarm", alarm.getIdentifier() + ":" + opType);
                        }
                    } else if (obj instanceof HashMap) {
                        // HashMap and AlarmWrapper payloads are listed unfiltered, using their
                        // toString output.
                        record = new ESBRecord(new Date(), "HashMap", obj + "");
                    } else if (obj instanceof AlarmWrapper) {
                        record = new ESBRecord(new Date(), "AlarmWrapper", obj + "");
                    }
                    // A record goes into both stores together, so the list lines and records keep
                    // the same order.
                    if (record != null) {
                        records.add(record);
                        textArea.add(record.toString());
                    }
                }
            }
        };

        connectBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // A new JMSUtil is built only when the URL changed since the last successful init;
                // reconnecting to the same URL reuses util. On failure broker is left as it was
                // and the method returns with the buttons unchanged.
                if (!url.getText().equals(broker)) {
                    util = new JMSUtil();

                    try {
                        util.init(url.getText());
                        broker = (url.getText());
                    } catch (JMSException e1) {
                        e1.printStackTrace();
                        JOptionPane.showMessageDialog(AlarmMonitor.this, "初始化JMS失败:" + e1.getMessage());
                        return;
                    }
                }

                // Topics only accumulate here; currentTopics is emptied by STOP, not by CONNECT.
                if (alarmEventBtn.isSelected()) {
                    currentTopics.add("NmsTopic_AlarmEvent");
                }

                if (alarmBtn.isSelected()) {
                    currentTopics.add("NmsAlarm_Topic");
                }

                if (customerAlarmBtn.isSelected()) {
                    currentTopics.add("NmsProductAlarm_Topic");
                }

                if (emosSendBtn.isSelected()) {
                    currentTopics.add("NmsTopic_EMOS_NEW");
                }
                // Both EMOS boxes add the same topic name, so the set keeps a single subscription
                // for it.
                if (emosReturnBtn.isSelected()) {
                    currentTopics.add("NmsTopic_EMOS_NEW");
                }

                // Every topic in the set is subscribed, including any left from before if STOP was
                // not pressed.
                for (Object topic : currentTopics) {
                    util.addSubscriber(topic.toString(), listener);
                }
                connectBtn.setEnabled(false);
                stopBtn.setEnabled(true);

            }
        });

        stopBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Skips unsubscribing when no JMSUtil has been created yet.
                if (util != null) {
                    for (Object topic : currentTopics) {
                        util.removeSubscriber(topic.toString(), listener);
                    }
                }
                // Clearing lets the next CONNECT rebuild the topic set from the current
                // checkboxes.
                currentTopics.clear();
                stopBtn.setEnabled(false);
                connectBtn.setEnabled(true);
            }
        });

        clearBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Both stores are cleared together, keeping them in step.
                records.clear();
                textArea.removeAll();
            }
        });
        JScrollPane pane = new JScrollPane(textArea);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel, BorderLayout.NORTH);
        getContentPane().add(pane, BorderLayout.CENTER);

        pack();
        // The fixed size set after pack replaces the packed size.
        setSize(900, 600);
        setLocation(200, 100);
        setTitle("Alarm Monitor 1.0");
    }

    /**
     * One listed message: the local time it was received, a label for the payload kind, and a
     * short summary text.
     */
    class ESBRecord {
        private Date time;
        private String command;
        private String message;

        ESBRecord(Date time, String command, String message) {
            this.time = time;
            this.command = command;
            this.message = message;
        }

        public Date getTime() {
            return time;
        }

        public void setTime(Date time) {
            this.time = time;
        }

        public String getCommand() {
            return command;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            // Produces, for example, "<date>, command='Curralarm', message='ID:ADD'".
            return time + ", command='" + command + '\'' +
                    ", message='" + message + '\'';
        }
    }

    public static void main(String[] args) {
        new AlarmMonitor().setVisible(true);
    }
}
