/*
 * Swing window that starts, stops, restarts and checks the NodeManager and admin server processes
 * through ServerControlUtil, showing their output in two text views and their state in a status
 * line and the window title. The constructor works out the bin and log directories from system
 * properties, opens two runtime logs and asks ServerControlUtil whether the server is already up
 * before building the UI; it auto-starts only if the server is down and autoStart is set. Start
 * and stop run on background threads that poll ServerControlUtil every two seconds with a
 * java.util.Timer until both processes report the target state. The poll then sets the shared
 * volatile isStarted flag and hands UI updates back to the event thread through
 * SwingUtilities.invokeLater. Starting has two phases: the start thread launches the NodeManager,
 * then blocks on its own monitor until notifyThread wakes it, and only then launches the admin
 * server.
 */
package com.taldatia.nms.ext.ui;

import gxlu.afx.framework.admin.client.MainFrame;
import gxlu.afx.publics.swingx.text.JGxluStringTextField;
import gxlu.afx.publics.swingx.window.JGxluNumberSpinner;
import gxlu.afx.publics.util.Images;
import gxlu.afx.publics.util.RuntimeLog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class UIServerController extends JFrame implements ActionListener
{
    private static final int DEFAULT_NODEMANAGER_TIMEOUT=60;
    private String fileSeparator="\\";
    private String serviceBinDir="";
    private String serviceLogDir="";
    /**
     * Left and right output panes: NodeManager output on the left, admin server output on the
     * right. Both are cleared at the start of every start or stop.
     */
    private STextView nodeManagerMsgView=new STextView();
    private STextView adminServerMsgView=new STextView();
    private RuntimeLog nodeManagerLog=null;
    private RuntimeLog adminServerLog=null;
    private JButton btnStartServer=null;
    private JButton btnStopServer=null;
    private JButton btnRestartServer=null;
    private JButton btnRefreshServer=null;
    private JButton btnServerManagerConsole=null;
    /**
     * Volatile because timer threads write it while the event thread and the restart polling
     * thread read it. It drives the button enabling in _refreshStatus and the wait loop in
     * restartServer.
     */
    private volatile boolean isStarted=false;
    private boolean autoStart=true;
    private int nodeManagerTimeout=DEFAULT_NODEMANAGER_TIMEOUT;
    private JGxluStringTextField tfExecutableAppPath=new JGxluStringTextField("",255);
    private JGxluNumberSpinner spinerTimeout;
    private JButton btnBrowse=new JButton("...");
    private JLabel lblStatusPrefix =null;
    private JLabel lblStatus=null;
    private JLabel lblStatusSuffix=null;
    /**
     * Shared by start and stop. Each run assigns a new Timer here, and the polling task cancels it
     * and sets it to null once the target state is reached.
     */
    private Timer refreshTimer=null;
    private ServerControlUtil serverControlUtil;
    /**
     * Holds the current start thread, which is also the monitor that notifyThread signals. It is
     * reassigned on every startServer call.
     */
    private Thread startServerThread;

    private static final int RUNTIMELOG_RESERVED_DAYS=5;

    // -----------------定义字符常量--------------------

    private static final String APP_TITLE="服务器控制器";
    private static final String START="启动";
    private static final String STOP="停止";
    private static final String OP_STARTSERVER="启动Server";
    private static final String OP_STOPSERVER="停止Server";
    private static final String OP_RESTARTSERVER="重启Server";
    private static final String OP_REFRESHSERVER="刷新";
    private static final String OP_SERVERMGMT="服务管理...";

    private static final String STATUS_STARTING="正在启动...";
    private static final String STATUS_STARTED="已启动";
    private static final String STATUS_STOPING="正在停止...";
    private static final String STATUS_STOPED="已停止";
    private static final String STATUS_UNKNOWN="未知";

    private static final String ACTION_STARTSERVER="STARTSERVER";
    private static final String ACTION_STOPSERVER="STOPSERVER";
    private static final String ACTION_RESTARTSERVER="RESTARTSERVER";
    private static final String ACTION_REFRESHSERVER="REFRESHSERVER";
    private static final String ACTION_SERVERMANAGERCONSOLE="SERVERMANAGERCONSOLE";
    private static final String ACTION_BROWSEPATH="BROWSEPATH";

    protected int buttonWidth=60;
    protected int buttonHeight=20;

    public UIServerController()
    {
        //设置默认值
        this(true,DEFAULT_NODEMANAGER_TIMEOUT);
    }

    public UIServerController(boolean autoStart,int nodeManagerTimeout)
    {
        this.autoStart=autoStart;
        this.nodeManagerTimeout=nodeManagerTimeout;
        // A Properties built with the system properties as defaults, so getProperty falls back to
        // them and returns the platform's file.separator.
        Properties prop=new Properties(System.getProperties());
        if(prop!=null){
            fileSeparator=prop.getProperty("file.separator");
            if(fileSeparator!=null){
            }
        }
        String serviceDir=getServiceDir();
        // bin and log are both children of the directory named by the nms.service.dir system
        // property. Its fallback path is used only when that property is unset.
        serviceBinDir=serviceDir+fileSeparator+"bin";
        serviceLogDir=serviceDir+fileSeparator+"log";
        File serviceLogFile=new File(serviceLogDir);
        if(!serviceLogFile.exists()){
            // mkdir creates only the last directory level, so a missing parent leaves the log
            // directory uncreated.
            serviceLogFile.mkdir();
        }

        tfExecutableAppPath.setText(serviceBinDir);
        serverControlUtil=new ServerControlUtil(this);
        serverControlUtil.init(serviceBinDir);
        // The server state is read before jbInit runs, because jbInit uses isStarted for the
        // initial status and for the auto-start decision.
        isStarted=serverControlUtil.isServerStarted();
        nodeManagerLog=new RuntimeLog(RUNTIMELOG_RESERVED_DAYS);
        nodeManagerLog.Open(serviceLogDir+"/"+"nodemanagerlog");
        nodeManagerLog.On();
        adminServerLog=new RuntimeLog(RUNTIMELOG_RESERVED_DAYS);
        adminServerLog.Open(serviceLogDir+"/"+"adminserverlog");
        adminServerLog.On();
        addWindowListener(new WindowAdapter()
                  {
                      public void windowClosing(WindowEvent e)
                      {
                          System.exit(0);
                      }
                  }
        );
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * The nms.service.dir system property overrides the built-in default directory.
     */
    private String getServiceDir(){
        return System.getProperty("nms.service.dir", "E:\\work3\\PONTSSV1.0.2RELEASE\\PONTSSV1.0.2RELEASE\\project\\bin");
    }

    private void jbInit() throws Exception {

        setTitle(APP_TITLE);
        //设置窗口关闭时动作
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        ImageIcon imageIcon=Images.getImage("images/appserver.png");
        if(imageIcon!=null){
            setIconImage(imageIcon.getImage());
        }

        JPanel btnPanel=createButtonPanel();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(btnPanel,BorderLayout.NORTH);

        JPanel centerPanel=createCenterPanel();
        getContentPane().add(centerPanel,BorderLayout.CENTER);

        // Centering example: on a 1920x1080 screen the 600x400 window is placed at (660, 340).
        this.setAlwaysOnTop(true);
        setSize(600,400);
        Dimension screenDimen = Toolkit.getDefaultToolkit().getScreenSize();
        //将X管理器窗口放置在屏幕中央
        this.setLocation((int)(screenDimen.getWidth()-this.getWidth())/2,
                         (int)(screenDimen.getHeight()-this.getHeight())/2);

        // Auto-start happens only if the server is not already running. This runs inside the
        // constructor, which main invokes on the event thread, so startServer's Swing calls happen
        // there.
        if(!isStarted&&autoStart){
            startServer();
        }
    }

    /**
     * A null iconLocation leaves the button without an icon. Every caller in this class passes
     * null.
     */
    private JButton createButton(String caption,String action,String iconLocation,ActionListener l,int prefWidth,int prefHeight){
        JButton btn;
        btn=new JButton(caption);
        if(iconLocation!=null){
            ImageIcon icon=Images.getImage(iconLocation);
            btn.setIcon(icon);
        }
        btn.setActionCommand(action);
        btn.addActionListener(l);
        btn.setPreferredSize(new Dimension(prefWidth,prefHeight));
        return btn;
    }

    private JPanel createButtonPanel(){

        JPanel contentPanel=new JPanel(new BorderLayout());
        // GridLayout ignores the column count when the row count is nonzero, so the five buttons
        // end up in one row of five equal cells.
        JPanel btnPanel=new JPanel(new GridLayout(1,2,5,5));

        btnStartServer=createButton(OP_STARTSERVER,ACTION_STARTSERVER,null,this,buttonWidth,buttonHeight);
        btnPanel.add(btnStartServer);
        btnStopServer=createButton(OP_STOPSERVER,ACTION_STOPSERVER,null,this,buttonWidth,buttonHeight);
        btnPanel.add(btnStopServer);
        btnRestartServer=createButton(OP_RESTARTSERVER,ACTION_RESTARTSERVER , null, this, buttonWidth, buttonHeight);
        btnPanel.add(btnRestartServer);
        btnRefreshServer=createButton(OP_REFRESHSERVER, ACTION_REFRESHSERVER, null, this, buttonWidth, buttonHeight);
        btnPanel.add(btnRefreshServer);
        btnServerManagerConsole=createButton(OP_SERVERMGMT, ACTION_SERVERMANAGERCONSOLE, null, this, buttonWidth, buttonHeight);
        btnPanel.add(btnServerManagerConsole);
        btnPanel.setPreferredSize(new Dimension(buttonWidth,buttonHeight+5));

        GridBagConstraints constraint=new GridBagConstraints();
        constraint.insets = new Insets(3, 3, 3, 3);
        GridBagLayout gridBag = new GridBagLayout();
        JPanel configPanel=new JPanel(gridBag);

        constraint.fill = GridBagConstraints.BOTH;
        constraint.weighty=0.0;
        constraint.weightx=0.0;
        constraint.gridwidth=1;
        JLabel lblNodeManagerTimeout=new JLabel("NodeManager的延时(秒)：");
        makeWidget(configPanel, lblNodeManagerTimeout, gridBag, constraint);

        // The spinner is hidden below but still read by startServer. It is initialized from
        // nodeManagerTimeout, so the effective timeout is the constructor's value.
        spinerTimeout=new JGxluNumberSpinner(nodeManagerTimeout,1,120,1);
        constraint.weightx=1.0;
        constraint.gridwidth=GridBagConstraints.REMAINDER;
        makeWidget(configPanel, spinerTimeout, gridBag, constraint);

        lblNodeManagerTimeout.setVisible(false);
        spinerTimeout.setVisible(false);

        constraint.weightx=1.0;
        constraint.gridwidth=1;
        JPanel statusPanel=new JPanel(new FlowLayout(FlowLayout.LEADING,0,0));
        lblStatusPrefix=new JLabel();
        lblStatusPrefix.setText("状态： ");
        lblStatus =new JLabel();
        lblStatusSuffix=new JLabel();
        // This must run after the buttons and status labels exist, because _refreshStatus enables
        // and disables all four of those buttons.
        _refreshStatus(null);
        statusPanel.add(lblStatusPrefix);
        statusPanel.add(lblStatus);
        statusPanel.add(lblStatusSuffix);
        makeWidget(configPanel,statusPanel,gridBag,constraint);

        contentPanel.add(configPanel,BorderLayout.NORTH);
        contentPanel.add(btnPanel,BorderLayout.CENTER);
        return contentPanel;
    }

    /**
     * Must run on the event thread; refreshStatus is the wrapper for background callers. With a
     * null date the suffix text is left as it is. Otherwise it shows when the server started or
     * stopped, with the hour not zero-padded (for example 9:05:07). The refresh button is not
     * touched here, so the background threads re-enable it separately.
     */
    private void _refreshStatus(Date dt){
        String status=isStarted?STATUS_STARTED:STATUS_STOPED;
        innerRefreshStatus(status,true);
        if(dt!=null){
            String dtStr=new SimpleDateFormat("yyyy-MM-dd H:mm:ss").format(dt.getTime());
            String str="    "+(isStarted?"启动":"停止")+"于"+dtStr;
            lblStatusSuffix.setText(str);
        }
        // Start is enabled only while the server is stopped. Stop, restart and the management
        // console are enabled only while it is running.
        btnStartServer.setEnabled(!isStarted);
        btnStopServer.setEnabled(isStarted);
        btnRestartServer.setEnabled(isStarted);
        btnServerManagerConsole.setEnabled(isStarted);
    }

    private void innerRefreshStatus(String status,boolean setLabelColor){
        lblStatus.setText(status);
        if(setLabelColor){
            // Green means started and red means stopped. Callers that show the transient starting
            // or stopping text pass false and set the colour to black themselves.
            lblStatus.setForeground(isStarted ? Color.GREEN : Color.RED);
        }
        setTitle(APP_TITLE+" - "+status);
    }

    /**
     * Posts _refreshStatus to the event thread so that timer and worker threads never touch Swing
     * components directly.
     */
    private void refreshStatus(final Date dt){
        SwingUtilities.invokeLater(
            new Runnable(){
                public void run(){
                    _refreshStatus(dt);
                }
            }
        );
    }

    private JPanel createCenterPanel(){
        JPanel contentPanel=new JPanel(new BorderLayout());
        GridBagConstraints constraint=new GridBagConstraints();
        constraint.insets = new Insets(3, 3, 3, 3);
        GridBagLayout gridBag = new GridBagLayout();
        contentPanel.setLayout(gridBag);

        constraint.fill = GridBagConstraints.BOTH;
        constraint.weighty=1.0;
        constraint.weightx=1;
        constraint.gridwidth=1;

        // Both panes use the same monospaced logical font. They share a row with equal weightx, so
        // they split the width evenly.
        Font textViewFont=new Font("DialogInput",Font.PLAIN,12);
        nodeManagerMsgView.getTextWindow().setFont(textViewFont);
        makeWidget(contentPanel, nodeManagerMsgView, gridBag, constraint);

        constraint.weightx=1.0;
        constraint.gridwidth=1;
        adminServerMsgView.getTextWindow().setFont(textViewFont);
        makeWidget(contentPanel, adminServerMsgView, gridBag, constraint);

        return contentPanel;
    }

    /**
     * GridBagLayout keeps its own copy of the constraints, so callers can change the shared
     * GridBagConstraints object between calls.
     */
    private void makeWidget(JPanel panel, Component jc, GridBagLayout gridbag, GridBagConstraints c) {

        gridbag.setConstraints(jc, c);
        panel.add(jc);
    }

    /**
     * Dispatches on the action command that createButton set. An unrecognized command is ignored.
     */
    public void actionPerformed(ActionEvent e){
        String actionCommand=e.getActionCommand();
        if(actionCommand.equals(ACTION_STARTSERVER)){
            startServer();
        }else if(actionCommand.equals(ACTION_STOPSERVER)){
            stopServer();
        }else if(actionCommand.equals(ACTION_RESTARTSERVER)){
            restartServer();
        }else if(actionCommand.equals(ACTION_REFRESHSERVER)){
            refreshServer();
        }else if(actionCommand.equals(ACTION_SERVERMANAGERCONSOLE)){
            invokeSmc();
        }else if(actionCommand.equals(ACTION_BROWSEPATH)){
            browsePath();
        }
    }

    /**
     * Runs on the event thread. It disables the controls and clears both views, then does the slow
     * work on startServerThread so the UI stays responsive.
     */
    private void startServer(){
        btnStartServer.setEnabled(false);
        innerRefreshStatus(STATUS_STARTING,false);
        lblStatusSuffix.setText("");
        btnRefreshServer.setEnabled(false);
        btnServerManagerConsole.setEnabled(false);
        lblStatus.setForeground(Color.BLACK);
        nodeManagerMsgView.clear();
        adminServerMsgView.clear();
        // The spinner's Integer value is widened to long for ServerControlUtil.startNodeManager.
        final long timeoutSeconds=(Integer)spinerTimeout.getValue();
        startServerThread=new Thread()
        {
            public void run()
            {
               serverControlUtil.startNodeManager(nodeManagerMsgView,timeoutSeconds,nodeManagerLog);
               // wait until notifyThread() is called
               synchronized(this){
                    try{
                        this.wait();
                    }catch(InterruptedException ex){
                    }
               }
               // If the NodeManager did not come up, the admin server is not started and isStarted
               // stays false. The else branch then restores the buttons and shows the stopped
               // status.
               if(serverControlUtil.isNodeManagerStarted()){
                   serverControlUtil.startAdminServer(adminServerMsgView,adminServerLog);
                   refreshTimer=new Timer();
                   TimerTask refreshTask=new TimerTask(){
                      public void run(){
                          // The poll succeeds only when both processes report started. Until then
                          // the task does nothing and runs again on the next period.
                          if(serverControlUtil.isNodeManagerStarted()&&serverControlUtil.isAdminServerStarted()){
                            isStarted=true;
                            //从RefreshTimer的任务列表中将自己删除
                            refreshTimer.cancel();
                            refreshTimer=null;
                            SwingUtilities.invokeLater(new Runnable(){
                                public void run(){
                                    btnRefreshServer.setEnabled(true);
                                    btnServerManagerConsole.setEnabled(true);
                                }
                            });
                            refreshStatus(new Date());
                          }
                      }
                   };
                   // The first check runs immediately, then every 2000 ms until both processes are
                   // up.
                   refreshTimer.schedule(refreshTask,(long)0,(long)(2000));
               }else{
                   SwingUtilities.invokeLater(new Runnable(){
                       public void run(){
                           btnRefreshServer.setEnabled(true);
                           btnServerManagerConsole.setEnabled(true);
                       }
                   });
                   // With a null date the suffix keeps the empty text set at the start of
                   // startServer.
                   refreshStatus(null);
               }
            }
        };
        startServerThread.start();
    }

    /**
     * Wakes the start thread from its wait so the admin server phase can proceed. It locks
     * startServerThread, so it relies on startServer having already assigned that thread.
     */
    public void notifyThread(){
        synchronized(startServerThread){
            startServerThread.notify();
        }
    }

    /**
     * Mirrors startServer. The UI is switched to "stopping" on the event thread, and a worker
     * thread asks ServerControlUtil to stop and then polls until both processes report stopped.
     */
    private void stopServer(){
        btnStopServer.setEnabled(false);
        btnRestartServer.setEnabled(false);
        innerRefreshStatus(STATUS_STOPING,false);
        lblStatusSuffix.setText("");
        btnRefreshServer.setEnabled(false);
        btnServerManagerConsole.setEnabled(false);
        lblStatus.setForeground(Color.BLACK);
        nodeManagerMsgView.clear();
        adminServerMsgView.clear();
        new Thread()
        {
            public void run()
            {  
               serverControlUtil.stopServer();
                   refreshTimer=new Timer();
                   TimerTask refreshTask=new TimerTask(){
                      public void run(){
                          // Both processes must be down before isStarted becomes false. The
                          // restart loop waits for exactly that change.
                          if(!serverControlUtil.isNodeManagerStarted()&&!serverControlUtil.isAdminServerStarted()){
                            isStarted=false;
                            //从RefreshTimer的任务列表中将自己删除
                            refreshTimer.cancel();
                            refreshTimer=null;
                            SwingUtilities.invokeLater(new Runnable(){
                                public void run(){
                                    btnRefreshServer.setEnabled(true);
                                    btnServerManagerConsole.setEnabled(true);
                                }
                            });
                            refreshStatus(new Date());
                          }
                      }
                   };
                   // As in startServer, the poll runs at once and then every two seconds.
                   refreshTimer.schedule(refreshTask,(long)0,(long)(2000));
            }
        }.start();
    }

    /**
     * Restart is a stop followed by a start. A separate thread waits for the stop poll to clear
     * isStarted so the event thread is not blocked.
     */
    private void restartServer(){
        stopServer();
        new Thread(){
            public void run(){
                // The do-while always sleeps at least one second, then keeps checking once per
                // second. Because isStarted is volatile, the timer thread's write is seen here.
                do{
                try{
                    Thread.sleep(1000);
                }catch(InterruptedException ex){
                    ex.printStackTrace();
                }
                }while(isStarted);
                // startServer touches Swing components, so it is posted to the event thread
                // instead of being called from this worker.
                SwingUtilities.invokeLater(new Runnable(){
                    public void run(){
                        startServer();
                    }
                });
            }
        }.start();
    }

    private void refreshServer(){
        // A synchronous query on the event thread. It refreshes the status and buttons without
        // changing the date suffix.
        isStarted=serverControlUtil.isServerStarted();
        refreshStatus(null);
    }

    private void invokeSmc(){
        String[] args={"datadomain","s1"};
        // The controller window is hidden and a MainFrame is created with it as owner.
        setVisible(false);
        MainFrame mf=new MainFrame(this,"datadomain","Admin","admin");
    }

    private void browsePath(){
        // The directory chooser opens at the current bin path. On approval the text field is
        // updated and ServerControlUtil is re-initialized with the trimmed path.
        JFileChooser chooser = new JFileChooser(tfExecutableAppPath.getText());
        chooser.setMultiSelectionEnabled(false);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(this) ==
            JFileChooser.APPROVE_OPTION) {
          tfExecutableAppPath.setText(chooser.getSelectedFile().getPath());
          serverControlUtil.init(tfExecutableAppPath.getText().trim());
        }
    }

    /**
     * @param args String[]
     */
    public static void main(final String[] args) {
        boolean autoStart=true;
        int nodeManagerTimeout=DEFAULT_NODEMANAGER_TIMEOUT;
        // The argument "-t N" sets the timeout; for example "-t 30" gives 30, while "-t abc" keeps
        // the default 60. The argument "autoStart" sets autoStart to true, which is also its
        // default.
        if(args.length>0){
        for(int i=0;i<args.length;i++){
            if(args[i].equalsIgnoreCase("autoStart")){
                autoStart=true;
            }else if(args[i].equalsIgnoreCase("-t")&&i+1<args.length){
                try{
                    nodeManagerTimeout=Integer.parseInt(args[i+1]);
                }catch(NumberFormatException nfex){
                    continue;
                }
            }
        }
        }
        // Final copies are needed because the anonymous Runnable below captures them.
        final boolean autoStart1=autoStart;
        final int nodeManagerTimeout1=nodeManagerTimeout;

        // The window is built on the event thread because the constructor creates Swing components
        // and may call startServer.
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                UIServerController uiServerController = new UIServerController(autoStart1,nodeManagerTimeout1);
                uiServerController.setVisible(true);
            }
        });

    }
}
