/*
 * Runs a Swing control panel for a set of service components held by the ComponentManager
 * singleton, starting, stopping, restarting and refreshing them as a group. The constructor
 * registers four components. init then builds the UI and begins a background refresh, so callers
 * must run the constructor, then init, then show the window, as main does. Each component gets a
 * log tab fed by its observer. Each component's status listener re-enables or disables the
 * Start-all and Stop-all buttons. Startup follows the list order from getAllComponents, while stop
 * and restart go through it in reverse, handling one component at a time.
 */
package com.taldatia.nms.ext.ui;

import com.taldatia.nms.ext.ui.components.AbstractComponent;
import com.taldatia.nms.ext.ui.components.ActiveMQComponent;
import com.taldatia.nms.ext.ui.components.AdminServerComponent;
import com.taldatia.nms.ext.ui.components.ComponentManager;
import com.taldatia.nms.ext.ui.components.ComponentObserver;
import com.taldatia.nms.ext.ui.components.MysqlComponent;
import com.taldatia.nms.ext.ui.components.TomcatComponent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class UISystemController2 extends JFrame implements ActionListener {

    /**
     * Read from the nms.bin.dir system property with a built-in default, and handed to every
     * component in initUI.
     */
    String baseDir = System.getProperty("nms.bin.dir", "E:\\work3\\PONTSSV1.0.2RELEASE\\PONTSSV1.0.2RELEASE\\project\\bin");

    private SystemInfoPanel systemInfoPanel = null;



    /**
     * Maps each component name to its status object, filled in initUI.
     */
    private Hashtable<String, ComponentStatus> componentStatusHashtable = new Hashtable<String, ComponentStatus>();

    /**
     * Keeps log views in insertion order, matching tab order; a second component with the same
     * name would replace the map entry, though both tabs remain.
     */
    private LinkedHashMap<String, STextView> txtViewMap = new LinkedHashMap<String, STextView>();


    /**
     * A copy made in initUI; it is null until init runs, so refreshAll, startAll and stopAll
     * require init first.
     */
    protected ArrayList<AbstractComponent> allComponents;

    JTabbedPane logPane = new JTabbedPane();


    public UISystemController2() {

        ComponentManager.getInstance().registerComponent(new MysqlComponent());
        ComponentManager.getInstance().registerComponent(new ActiveMQComponent());
        ComponentManager.getInstance().registerComponent(new AdminServerComponent());
        ComponentManager.getInstance().registerComponent(new TomcatComponent());


    }

    /**
     * The refresh runs on its own thread so the window can be shown without waiting for the
     * components' checks.
     */
    public void init(){
        initUI();
        Runnable runnable = new Runnable() {
            public void run() {
                refreshAll();

            }
        };
        new Thread(runnable).start();

        this.setLocation(350, 100);
    }

    private void initUI() {
        systemInfoPanel = new SystemInfoPanel();
        systemInfoPanel.getBtnStart().setActionCommand("StartALL" );
        systemInfoPanel.getBtnStart().addActionListener(this);
        systemInfoPanel.getBtnStop().setActionCommand("StopALL" );
        systemInfoPanel.getBtnStop().addActionListener(this);
        systemInfoPanel.getBtnRefresh().setActionCommand("Refresh" );
        systemInfoPanel.getBtnRefresh().addActionListener(this);
            systemInfoPanel.getBtnRestart().setActionCommand("Restart");
            systemInfoPanel.getBtnRestart().addActionListener(this);


        systemInfoPanel.setPreferredSize(new Dimension(500, 500));

        // Stop-all starts disabled and is enabled only by startAll, restartAll or a status change
        // that leaves every component started.
        systemInfoPanel.getBtnStop().setEnabled(false);



        logPane.addTab("系统信息", systemInfoPanel);

        // A copy, so later registrations with the manager do not change this controller's list or
        // its tabs.
        allComponents = new ArrayList<AbstractComponent>( ComponentManager.getInstance().getAllComponents());

        if (allComponents != null) {
            for (int i = 0; i < allComponents.size(); i++) {
                final AbstractComponent component = allComponents.get(i);

                // The base directory must be set before any startup request reaches the component.
                component.setBaseDir(baseDir);

                final STextView tvMQ = new STextView();
                tvMQ.getTextWindow().setFont(new Font("DialogInput", Font.PLAIN, 12));
                tvMQ.setPreferredSize(new Dimension(500, 500));
                tvMQ.logMessage(component.getName());
                txtViewMap.put(component.getName(),tvMQ);
                logPane.addTab(component.getName(), tvMQ);
                // Only ERROR and OUTPUT events reach the log view; other event names are ignored.
                // The append is posted to the Swing event thread.
                component.setComponentObserver( new ComponentObserver(){
                    @Override
                    public void notifyComponentEvent(final ComponentEvent event) {
                        if(event.getEventName().equals("ERROR")
                                ||event.getEventName().equals("OUTPUT")){
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    tvMQ.logMessage(event.getEventValue());
                                }
                            });
                        }
                    }
                });

                final ComponentStatus componentStatus = component.getComponentStatus();
                // Any change to the status property re-evaluates both group buttons, so they
                // follow the components even when changed from a component's own panel.
                componentStatus.addPropertyChangeListener(new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {
                        if(evt.getPropertyName().equals("status")){
                            checkStartAllButton();
                            checkStopAllButton();
                        }
                    }
                });
                componentStatusHashtable.put(allComponents.get(i).getName(),componentStatus);

                SystemInfoPanel.ComponentInfoUI componentInfo = new SystemInfoPanel.ComponentInfoUI(component);

                systemInfoPanel.addComponent(componentInfo);

            }
        }


        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(logPane, BorderLayout.CENTER);
        pack();

    }


    /**
     * Start and Stop run on new threads; Refresh and Restart are called directly, but both hand
     * their work to their own threads, so the handler returns promptly.
     */
    public void actionPerformed(ActionEvent e) {
        String action = e.getActionCommand();
        if (action.equals("StartALL")) {
            Runnable runnable = new Runnable() {
                public void run() {
                    startAll();
              }
            };
            new Thread(runnable).start();
        } else if (action.equals("StopALL")) {
            Runnable runnable = new Runnable() {
                public void run() {
                     stopAll();
                  }
            };
            new Thread(runnable).start();
        }else if (action.equals("Refresh")) {

            refreshAll();

        }else if (action.equals("Restart")) {

            restartAll();

        }
    }



    ReentrantLock lock = new ReentrantLock();
    Condition condition = lock.newCondition();
    /**
     * One thread per component lets the checks run in parallel; the method returns without waiting
     * for any of them.
     */
    private void refreshAll() {


        for (final AbstractComponent component : allComponents) {

            Runnable runnable = new Runnable() {
                public void run() {
                    component.checkingIsStopped();
                }
            };
            new Thread(runnable).start();

        }
    }

    /**
     * Reverses a copy so allComponents keeps its startup order; each component must finish
     * shutting down before the next one is asked.
     */
    private void stopAll() {

        // components are shut down in reverse order of startup
        ArrayList<AbstractComponent> revers = new ArrayList<AbstractComponent>(allComponents);
        Collections.reverse(revers);
        Runnable runnable = new Runnable() {
            public void run() {


                systemInfoPanel.getLbStatus().setText("关闭中...请稍后");
                for (AbstractComponent component : revers) {
                        component.requestShutdown();
                        component.waitForShutdown();
                }

                systemInfoPanel.getLbStatus().setText("系统已关闭");

               }
        };
        new Thread(runnable).start();
    }


    /**
     * Shuts components down in reverse order, pauses, then starts them in forward order, waiting
     * on each in turn. Restart is disabled for the whole run and re-enabled with Stop on the event
     * thread at the end.
     */
    public void restartAll() {
        ArrayList<AbstractComponent> revers = new ArrayList<AbstractComponent>(allComponents);
        Collections.reverse(revers);
        Runnable runnable = new Runnable() {
            public void run() {
                systemInfoPanel.getBtnRestart().setEnabled(false);

                systemInfoPanel.getLbStatus().setText("关闭中...请稍后");
                for (AbstractComponent component : revers) {
                    component.requestShutdown();
                    component.waitForShutdown();
                }

                // Start stays disabled during the pause and restart, though a status change can
                // re-enable it through checkStartAllButton.
                systemInfoPanel.getBtnStart().setEnabled(false);

                systemInfoPanel.getLbStatus().setText("已关闭...系统稍后将重启");

                try {
                    // A fixed 5000 ms pause between shutdown and startup; an interruption is
                    // printed and the restart goes on.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                systemInfoPanel.getLbStatus().setText("启动中...请稍后");
                for (AbstractComponent component : allComponents) {
                    component.requestStartup();
                    component.waitForStartup();
                }
                systemInfoPanel.getLbStatus().setText("系统启动完毕");
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        systemInfoPanel.getBtnStop().setEnabled(true);
                        systemInfoPanel.getBtnRestart().setEnabled(true);
                    }
                });
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Blocks the calling thread until every component reports started, which is why
     * actionPerformed calls it on a new thread.
     */
    public void startAll() {


            systemInfoPanel.getLbStatus().setText("启动中...请稍后");



        Runnable runnable = new Runnable() {
            public void run() {
                systemInfoPanel.getBtnStart().setEnabled(false);
            }
        };
        SwingUtilities.invokeLater(runnable);

        // waitForStartup returns before the next requestStartup, so each component starts only
        // after the one before it is up.
        for (AbstractComponent component: allComponents) {
            component.requestStartup();
            component.waitForStartup();
        }

            systemInfoPanel.getLbStatus().setText("系统启动完毕");

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                systemInfoPanel.getBtnStop().setEnabled(true);
            }
        });

    }


    /**
     * 检查是否所有的组件都已经Stop了.
     */
    private void checkStartAllButton() {
        // With an empty component list, isAllComponentsStopped returns true and Start stays
        // enabled.
        if(isAllComponentsStopped()){
            systemInfoPanel.getBtnStart().setEnabled(true);
        }else{
            systemInfoPanel.getBtnStart().setEnabled(false);
        }
    }


    /**
     * 检查是否所有的组件都已经Start了.
     */
    private void checkStopAllButton() {
        // Stop is enabled only when every status equals 0.
        if(isAllComponentsStarted()){
            systemInfoPanel.getBtnStop().setEnabled(true);
        }else{
            systemInfoPanel.getBtnStop().setEnabled(false);

        }
    }



    /**
     * 检查是否所有的组件都已经启动了.
     */
    private boolean isAllComponentsStarted() {
        for(AbstractComponent component: allComponents){
            if(component.getComponentStatus().getStatus() != 0)
                return false;
        }
        return true;
    }

    /**
     * 检查是否所有的组件都已经Stop了.
     */
    private boolean isAllComponentsStopped() {
        for(AbstractComponent component:allComponents){
            if(component.getComponentStatus().getStatus() != 1)
                return false;
        }
        return true;
    }


    /**
     * Components are registered in the constructor, and init builds the tabs from them, so this
     * order is required.
     */
    public static void main(String[] args) {
        UISystemController2 uiSystemController2 = new UISystemController2();
        uiSystemController2.init();
        uiSystemController2.setVisible(true);
    }


}
