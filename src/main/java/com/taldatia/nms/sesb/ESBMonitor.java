/*
 * Shows a Swing window that subscribes to the NmsTopic_ESB topic of a broker given by URL and
 * lists each received ESB message with its time, command, payload and properties. CONNECT
 * reinitialises the shared ESBHelper singleton with the typed URL and adds one JMS listener. STOP
 * removes that listener, and CLEAR empties both the record list and the on-screen list. Received
 * messages are kept in records, which the JMS delivery thread and the button handlers share, so
 * every access is synchronized on the list.
 */
package com.taldatia.nms.sesb;

import com.taldatia.nms.sesb.common.ESBMessage;
import com.taldatia.nms.util.SysProperty;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ESBMonitor extends JFrame {
    private JTextField url = new JTextField(20);
    private JButton connectBtn = new JButton("CONNECT");
    private JButton stopBtn = new JButton("STOP");
    private JButton clearBtn = new JButton("CLEAR");
    private JTextField topicTF = new JTextField(20);
    private JButton topicBtn = new JButton("APPLY");
    private JComboBox type = new JComboBox();
    private JLabel count = new JLabel("   总计45条");
    /**
     * An AWT List serves as the display; each entry is one ESBRecord.toString().
     */
    private java.awt.List textArea = new List();
    private java.util.List<ESBRecord> records = new ArrayList<ESBRecord>();
    private MessageListener listener = null;

    public ESBMonitor() {
        init();
    }

    public void init() {
        textArea.setSize(new Dimension(1800, 1800));
        SysProperty.load();
        JPanel panel = new JPanel();
        type.addItem("TOPIC");
        type.addItem("QUEUE");
        panel.add(url);
        panel.add(connectBtn);
        panel.add(stopBtn);
        panel.add(clearBtn);
        panel.add(type);
        panel.add(topicTF);
        panel.add(topicBtn);
        panel.add(count);
        topicTF.setText("NMS.ALARM");
        stopBtn.setEnabled(false);
        url.setText("tcp://127.0.0.1:61616");

        // Runs on the JMS delivery thread: non-object messages are ignored, and a payload that
        // cannot be read is printed and dropped.
        listener = new MessageListener() {
            public void onMessage(Message message) {
                if (message instanceof ObjectMessage) {
                    ESBMessage esbMessage = null;
                    try {
                        esbMessage = (ESBMessage) ((ObjectMessage) message).getObject();
                    } catch (JMSException e1) {
                        e1.printStackTrace();
                        return;
                    }

                    // The message text joins the payload and its properties; payload x with
                    // properties {a=1} gives x properties={a=1}.
                    ESBRecord record = new ESBRecord(new Date(), esbMessage.getCommand(), esbMessage.getMessageObject() + " properties=" + esbMessage.getProperties());
                    synchronized (records) {
                        records.add(record);
                    }
                    textArea.add(record.toString());
                }
            }
        };
        connectBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // init replaces the singleton's JMSUtil, so every other ESBHelper user in this
                // process now talks to this URL too.
                ESBHelper.getInstance().init(url.getText());
                synchronized (records) {
                    records.clear();
                }
                ESBHelper.getInstance().getJMSUtil().addSubscriber("NmsTopic_ESB", listener);
                // Toggling the buttons keeps the same listener from being added twice.
                connectBtn.setEnabled(false);
                stopBtn.setEnabled(true);
            }
        });
        stopBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only this listener is removed; the connection set up by CONNECT stays.
                ESBHelper.getInstance().getJMSUtil().removeSubscriber("NmsTopic_ESB", listener);
                connectBtn.setEnabled(true);
                stopBtn.setEnabled(false);
            }
        });
        clearBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                synchronized (records) {
                    records.clear();
                }
                textArea.removeAll();
            }
        });
        JScrollPane pane = new JScrollPane(textArea);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel, BorderLayout.NORTH);
        getContentPane().add(pane, BorderLayout.CENTER);
        pack();
        setSize(900, 600);
        setLocation(200, 100);
        setTitle("ESB Monitor 1.0");
    }

    /**
     * One received message as shown in the list; times are formatted with a SimpleDateFormat held
     * by each record.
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

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        /**
         * The RECEIVE value is the current time in milliseconds modulo 4, so it is 0 to 3 and can
         * differ between calls.
         */
        public String toString() {
            return sdf.format(time) +
                    ", command='" + command + '\'' +
                    ", message='" + message + "                 " +
                    "From:203.0.113.23:34123  RECEIVE:" + System.currentTimeMillis() % 4;
        }
    }

    /**
     * Opens a dialog with fixed sample text alongside the monitor window; the dialog needs no
     * broker.
     */
    public static void main(String args[]) {

        JDialog dialog = new JDialog();
        JTextArea area = new JTextArea();
        area.setText("消息发送方  203.0.113.23:62344\n" +
                "消息已接收（2）  203.0.113.24, 203.0.113.24\n" +
                "TOPIC: NMS.ALARM\n" +
                "Date : 2012-3-12 22:12:11\n" +
                "Command: Command1\n" +
                "Object:ElementInfo{elementId=213332' +\n" +
                "                , cardNumber=3 +\n" +
                "                , cardTable=3 +\n" +
                "                , portNumber=12\n" +
                "                , portTable=12\n" +
                "                '}'");
        dialog.getContentPane().add(area);
        dialog.setVisible(true);

        new ESBMonitor().setVisible(true);
    }

}
