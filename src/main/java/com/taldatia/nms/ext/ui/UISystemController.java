/*
 * Shows a Swing window that starts and stops a fixed set of named services by running batch
 * scripts from one base directory. The Start and Stop buttons reach actionPerformed, which calls
 * startAll or stopAll; these call startComponent or stopComponent once per service name. Each of
 * those runs a script through executeCommand and, for some services, probes a local TCP port with
 * testPort and writes the outcome to the system tab. Tab 0 is the system view and one log tab
 * follows per name given to the constructor, and getTextView depends on that tab order.
 */
package com.taldatia.nms.ext.ui;

import com.taldatia.nms.ext.CMDBean;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.Socket;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class UISystemController extends JFrame implements ActionListener {

    /**
     * Taken from the nms.bin.dir system property, falling back to a built-in default; every script
     * runs with this as its working directory.
     */
    String baseDir = System.getProperty("nms.bin.dir", "E:\\work3\\PONTSSV1.0.2RELEASE\\PONTSSV1.0.2RELEASE\\project\\bin");

    private JButton btnStart = null;
    private JButton btnStop = null;

    private STextView tvLeft = null;

    /**
     * Supplied by main from the command-line arguments; their order fixes the tab index of each
     * component's log view.
     */
    private String[] componentNames = null;

    JTabbedPane logPane = new JTabbedPane();


    public UISystemController(String[] componentNames) {
        this.componentNames = componentNames;
        initUI();
    }

    private void initUI() {
        // The action command strings here must match the ones compared in actionPerformed, or the
        // buttons do nothing.
        btnStart = createButton("启动", "StartALL", null, this, 80, 30);
        btnStop = createButton("停止", "StopALL", null, this, 80, 30);

        JPanel btnPanel = new JPanel();
        btnPanel.add(btnStart);
        btnPanel.add(btnStop);

        tvLeft = new STextView();
        tvLeft.getTextWindow().setFont(new Font("DialogInput", Font.PLAIN, 12));
        tvLeft.setPreferredSize(new Dimension(500, 500));
        logPane.addTab("系统信息", tvLeft);

        // With no names, only the system tab exists and getTextView always returns null.
        if(componentNames!=null){
            for(int i=0;i<componentNames.length ;i++){
                STextView tvMQ = new STextView();
                tvMQ.getTextWindow().setFont(new Font("DialogInput", Font.PLAIN, 12));
                tvMQ.setPreferredSize(new Dimension(500, 500));
                // Each component tab starts with its own name as its first line.
                tvMQ.logMessage(componentNames[i]);
                logPane.addTab(componentNames[i], tvMQ);
            }
        }


        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(btnPanel, BorderLayout.NORTH);
        getContentPane().add(logPane, BorderLayout.CENTER);
        pack();

    }

    /**
     * Maps a name to its tab by position: with names {"Mysql","Tomcat"}, "Tomcat" is index 1 and
     * so tab 2; an unknown name gives null.
     */
    private STextView getTextView(String componentName){
        // tab 0 is the system info view, component tabs follow it
        if(componentNames==null)
            return null;
        for(int i=0;i<componentNames.length ;i++){
            if(componentNames[i].equals(componentName))
                return (STextView)logPane.getComponentAt(i+1);
        }
        return null;
    }
    

    /**
     * Any command other than the two button commands is ignored.
     */
    public void actionPerformed(ActionEvent e) {
        String action = e.getActionCommand();
        if (action.equals("StartALL")) {
            startAll();
        } else if (action.equals("StopALL")) {
            stopAll();
        }
    }

    /**
     * Runs on the event thread, and each call finishes its script before the next name is handled.
     */
    private void stopAll() {
        stopComponent("Tomcat");
        stopComponent("AdminServer");
        stopComponent("Mysql");
        stopComponent("ActiveMQ");
    }


    /**
     * Moves the work to a new thread so the button handler returns at once; within it the three
     * services start one after another in the order shown.
     */
    public void startAll() {

        Runnable r = new Runnable() {
            public void run() {
                startComponent("ActiveMQ");
                startComponent("Mysql");
                startComponent("AdminServer");
            }
        };
        new Thread(r).start();

    }

    /**
     * The name checks are independent, an unknown name runs nothing, and the method returns true
     * whatever happens.
     */
    public boolean startComponent(String componentName) {
        if (componentName.equals("ActiveMQ")) {
            String command = "cmd.exe /c startActiveMQ_2.bat";
            executeCommand(baseDir, command, "Started SelectChannelConnector", getTextView(componentName), "[ActiveMQ]已启动");
            // Only a successful ActiveMQ probe is logged; a failed one leaves no message, unlike
            // Tomcat.
            if (testPort(61616, 10, 2000L)) logInfo(tvLeft, "[ActiveMQ]已启动");
        }

        if (componentName.equals("Tomcat")) {
            String command = "cmd.exe /c startTomcatInstance_5_2.bat";
            executeCommand(baseDir, command, null, getTextView(componentName), "[Tomcat]已启动");
            if (testPort(8080, 10, 2000L)) logInfo(tvLeft, "[Tomcat]已启动");
            else logInfo(tvLeft, "[Tomcat]启动失败");
        }

        if (componentName.equals("Mysql")) {
            String command = "cmd.exe /c startMySQL_1.bat";
            executeCommand(baseDir, command, null, getTextView(componentName), "[Mysql]已启动");
            if (testPort(3306, 10, 2000L)) logInfo(tvLeft, "[Mysql]已启动");
        }

        if (componentName.equals("AdminServer")) {
            String command = "cmd.exe /c startMainServer_3.bat";
            // AdminServer has no port probe, so nothing is written to the system tab for it.
            executeCommand(baseDir, command, "Admin Server has started completely!", getTextView(componentName), "[AdminServer]已启动");
        }

        return true;
    }


    /**
     * Connects to the loopback address until one attempt succeeds. With 10 tries and a 2000 ms
     * delay there are at most 10 attempts and 9 sleeps, about 18 seconds plus connect time, before
     * it returns false.
     */
    private boolean testPort(int portNumber, int retryTimes, long delayMilis) {
        int retryCount = 0;
        while (true) {
            boolean started = false;
            try {
                Socket socket = new Socket("127.0.0.1", portNumber);
                socket.close();
                started = true;
                return started;
            } catch (IOException e) {

            }
            // The count is checked before sleeping, so there is no delay after the last failed
            // attempt.
            retryCount++;
            if (retryCount == retryTimes)
                return false;
            try {
                Thread.sleep(delayMilis);
            } catch (InterruptedException e) {
            }
        }
    }

    public void stopComponent(String componentName) {
        if (componentName.equals("ActiveMQ")) {
            String command = "cmd.exe /c stopActiveMQ_2.bat";
            executeCommand(baseDir, command, "Stopping broker", getTextView(componentName), "[ActiveMQ]已停止");
        }

        if (componentName.equals("Tomcat")) {
            String command = "cmd.exe /c stopTomcatInstance_5.bat";
            executeCommand(baseDir, command, null, getTextView(componentName), "[Tomcat]已停止");
        }

        if (componentName.equals("Mysql")) {
            String command = "cmd.exe /c stopMySQL_1.bat";
            executeCommand(baseDir, command, null, getTextView(componentName), "[Mysql]已停止");
        }

        if (componentName.equals("AdminServer")) {
            // AdminServer is stopped through SystemControllerUtil rather than through a script.
            SystemControllerUtil.stopAllServer();
        }
    }


    /**
     * Builds a CMDBean from the directory, the command as translated by
     * SystemControllerUtil.getCommand, and the success prompt. run() is called directly, so the
     * command executes on the caller's thread and this returns only after execute ends; an
     * IOException is printed and swallowed.
     */
    private void executeCommand(final String baseDir, final String command, final String successPrompt, final STextView logView, final String echoMessage) {
        Runnable r = new Runnable() {
            public void run() {
                CMDBean cmdBean = new CMDBean();
                cmdBean.setBaseDir(baseDir);
                cmdBean.setCommand(SystemControllerUtil.getCommand(command));
                cmdBean.setSuccessPrompt(successPrompt);
                try {
                    cmdBean.execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        r.run();
    }


    /**
     * Posts the update to the Swing event thread; a null view drops the message, and the text is
     * trimmed first.
     */
    private void logInfo(final STextView msgView, final String message) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (msgView != null)
                    msgView.logMessage(message.trim());
            }
        });
    }

    /**
     * Sets the action command, the listener and the preferred size on a captioned button.
     */
    private JButton createButton(String caption, String action, String iconLocation, ActionListener l,
                                 int prefWidth, int prefHeight) {
        JButton btn = new JButton(caption);
        btn.setActionCommand(action);
        btn.addActionListener(l);
        btn.setPreferredSize(new Dimension(prefWidth, prefHeight));
        return btn;
    }


    /**
     * The arguments become the component names and thus the log tabs.
     */
    public static void main(String[] args) {
        new UISystemController(args).setVisible(true);
    }

}
