/*
 * A Swing window that watches the alarm database on a background thread and emails a list of
 * addresses when alarms look stale. Each check queries the newest alarm overall, the newest alarm
 * from the EMS 'ZHIZHEN-TM-TRANS', and the newest current alarm for that EMS. The age limits are
 * 30 minutes, 30 minutes and 6 hours. handleLog appends routine status to the top text area, and
 * handleException appends to the centre area and sends mail to the semicolon-separated addresses
 * in the text field.
 */
package com.taldatia.nms.util.mail;

import com.taldatia.nms.db.components.client.JpaClient;
import com.taldatia.nms.valueobject.alarm.Alarminformation;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class NMSSystemMonitor extends JFrame {

    private JTextArea logArea = new JTextArea(15,15);
    private JTextArea mailArea = new JTextArea(15,15);
    private JTextField mails = new JTextField(50);
    private JButton startBtn = new JButton("开始");
    private JButton processBtn = new JButton("我处理了");
    public NMSSystemMonitor(){
        initUI();
        initAction();
    }

    private void initAction() {
        // Monitoring starts in the constructor, so the start button stays disabled.
        startBtn.setEnabled(false);
        Runnable r = new Runnable() {
            public void run() {
                handleException("NMS邮件监控客户端启动！");
                // Loops with no exit and ignores interrupts. It checks, then sleeps 1000*60*20 ms,
                // which is 20 minutes.
                while (true){
                    check();
                    try {
                        Thread.sleep(1000 * 60 * 20);
                    } catch (InterruptedException e1) {
                    }
                }
            }
        };

        new Thread(r).start();

        // Mails a notice that someone is handling the problem.
        processBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                handleException("已有人处理");
            }
        });
    }

    /**
     * Only moves forward, so an older query result never replaces a newer time seen in an earlier
     * check.
     */
    private Date latestSDHAlarmTime = null;
    private void check() {
        List<Alarminformation> alarminformationList = null;
        try{
            // Only get(0) is used, on the assumption that the highest id is the newest alarm. An
            // empty result makes get(0) throw, and that is reported through the catch below.
            alarminformationList = JpaClient.getInstance().findObjects("select c from Alarminformation c order by c.id desc", null,null,0,10);
            Alarminformation information = alarminformationList.get(0);
            // The limit is 1000*60*30 = 1,800,000 ms; for example, a newest alarm 31 minutes old
            // triggers a mail.
            if (information.getCreateDate().getTime() < System.currentTimeMillis() - 1000*60*30){
                handleException("严重! 服务器已半小时没有收到[任何]告警！,最近一条告警时间为"+sdf.format(information.getCreateDate() ));
            }
            handleLog("最近一条告警时间为" + sdf.format(information.getCreateDate() ));

            alarminformationList = JpaClient.getInstance().findObjects("select c from Alarminformation c where c.emsDn = 'ZHIZHEN-TM-TRANS' order by c.id desc", null,null,0,10);
            information = alarminformationList.get(0);
            if (information.getCreateDate().getTime() < System.currentTimeMillis() - 1000*60*30){
                handleException("严重! 服务器已半小时没有收到[至真传输]告警！,最近一条告警时间为"+sdf.format(information.getCreateDate() ));
            }
            handleLog("最近一条传输告警时间为" + sdf.format(information.getCreateDate() ));



            // The Curralarm field is emsdn, in lower case, and the query returns Date values
            // directly.
            List  alarms = JpaClient.getInstance().findObjects("select c.createDate from Curralarm c where c.emsdn = 'ZHIZHEN-TM-TRANS' order by c.id desc" ,null,null,0,10);
            Date alarmTime = (Date)alarms.get(0);
            if (latestSDHAlarmTime == null){
                latestSDHAlarmTime = alarmTime;
            }else{
                if (latestSDHAlarmTime.before(alarmTime))
                    latestSDHAlarmTime = alarmTime;
            }
            // The limit is 1000*60*60*6 = 21,600,000 ms, which is 6 hours and still fits in an
            // int.
            if (latestSDHAlarmTime.getTime() < System.currentTimeMillis() - 1000*60*60* 6){
                handleException("严重! 服务器已六小时没有收到关联业务的[至真传输]告警！,最近一条关联业务告警时间为"+sdf.format(latestSDHAlarmTime ));
            }
            handleLog("最近一条关联业务传输告警时间为" + sdf.format(latestSDHAlarmTime));

        }catch(Exception e){

            // Any exception, including an empty query result, is reported and mailed as a server
            // connection failure.
            logArea.append("Exception : ");
            handleException("严重！ 服务器连接失败！");
        }
    }

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private void handleException(String info){
        mailArea.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " --- " + "发送邮件:"+info+"\n");
        // Text with no ';' gives one entry, so a single address needs no separator.
        String[] adds = mails.getText().split(";");
        // The same text is used as the mail subject and body.
        MailUtil.sendDirectMail(info,info,adds);
    }

    private void handleLog(String info) {
        logArea.append(sdf.format(new Date())+ " --- "+info + "\n");
    }

    private void initUI() {
        JScrollPane jScrollPane1 = new JScrollPane(logArea);
        JScrollPane jScrollPane2 = new JScrollPane(mailArea);
        mails.setText("monitor.one@mail.example;monitor.two@corp.example;monitor.three@corp.example;monitor.four@corp.example");

        JPanel panel =new JPanel();
        panel.add(new JLabel("邮件地址:"));
        panel.add(mails);
        panel.add(startBtn);
        panel.add(processBtn);
        // Log area at the top, mail history in the centre, and address field and buttons at the
        // bottom.
        getContentPane().add(jScrollPane1,BorderLayout.NORTH);
        getContentPane().add(panel,BorderLayout.SOUTH);
        getContentPane().add(jScrollPane2,BorderLayout.CENTER);
        pack();
    }


    public static void main(String[] args){
        NMSSystemMonitor systemMonitor = new NMSSystemMonitor();
        systemMonitor.setVisible(true);
    }
}
