/*
 * A Swing dialog for picking files, choosing a sync mode and starting a logical-connection import
 * task. The chooser button fills the AWT list `files`. The run button stores the chosen mode in
 * the static MgtEnv.synType and turns the listed paths into File objects. It then builds a
 * ProcessLogicalConnectionTask, registers this dialog as its property-change listener and starts
 * it. As the task fires "filefinish" events, propertyChange removes each reported path, so the
 * list shows the files not yet reported finished.
 */
package com.taldatia.nms.mgt.smartodn;

import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.mgt.GenericDataSyncTask;
import com.taldatia.nms.mgt.MgtEnv;
import com.taldatia.nms.util.ServerEnv;
import com.taldatia.nms.util.jms.JMSUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * SmartODN 专用导入工具
 */
public class SmartODNMigrationTool extends JDialog implements PropertyChangeListener{
    /**
     * Holds the absolute paths of the chosen files. The chooser handler, the run handler and
     * propertyChange all share it, and it is the only record of what to sync.
     */
    private List files = new List();
    public SmartODNMigrationTool(){
        init();
    }
    public void init(){
        getContentPane().setLayout(new FlowLayout());
        JScrollPane jsp = new JScrollPane();
        jsp.setPreferredSize(new Dimension(400,400));
        jsp.getViewport().add(files);
        JButton choose = new JButton("选择文件");
        JComboBox list = new JComboBox();
        list.addItem("同步局向光纤");
        list.setPreferredSize(new Dimension(150,30));
        JComboBox typelist = new JComboBox();
        typelist.addItem("极速插入模式");
        typelist.addItem("比对模式");
        typelist.setPreferredSize(new Dimension(150,30));
        choose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Each choice replaces the earlier selection instead of adding to it.
                files.removeAll();
                JFileChooser jfc = new JFileChooser();
                jfc.setMultiSelectionEnabled(true);
                // Selecting the absolute path of the empty relative path makes the chooser open in
                // the current working directory.
                jfc.setSelectedFile(new File(new File("").getAbsolutePath()));
                jfc.showDialog(SmartODNMigrationTool.this,"确定");
                File[] sf = jfc.getSelectedFiles();
                String fileNames = "";
                // The guard skips the loop when getSelectedFiles returns null, leaving the list
                // empty.
                if(sf!=null){
                    for(File f:sf){
                        files.add(f.getAbsolutePath());
                        fileNames+=f.getAbsolutePath()+"\n";
                    }
                }
            }
        });
        JButton runbutton = new JButton("开始同步");
        JPanel  line = new JPanel();
        line.setLayout(new FlowLayout());
        //左
        JPanel left = new JPanel();
        left.setLayout(new FlowLayout(FlowLayout.TRAILING));
        left.add(list);   //同步类型
        left.add(typelist); //模式选择
        Container options = new Container();
        left.add(options);// 其他选项
        options.setLayout(new FlowLayout(FlowLayout.LEFT));
        line.add(left);
        line.add(options);
        left.setPreferredSize(new Dimension(200,350));
        options.setPreferredSize(new Dimension(200,350));
        line.add(jsp);

        JPanel btnPanel = new JPanel(new FlowLayout());
        btnPanel.add(choose);
        btnPanel.add(runbutton);
        btnPanel.setPreferredSize(new Dimension(200,350));
        line.add(btnPanel);
        runbutton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // The mode goes into a static field rather than being passed to the task, so it
                // must be set before the task is created. "比对模式" maps to update-or-insert, and any
                // other entry maps to insert-only.
                String synctype = typelist.getSelectedItem().toString();
                if(synctype.equals("比对模式")){
                    MgtEnv.synType = DataParser.SYNC_TYPE_UPDATE_OR_INSERT;
                }else{
                    MgtEnv.synType = DataParser.SYNC_TYPE_ONLY_INSERT;
                }

                String type = list.getSelectedItem().toString();
                String[] fileNames = files.getItems();
                // The handler stops here with a message when no paths are listed, so no task is
                // built for an empty file list.
                if(fileNames == null ||fileNames.length==0){
                    JOptionPane.showMessageDialog(SmartODNMigrationTool.this,"MD,拜托先选文件！！！！");
                    return;
                }
                java.util.List fileList = new ArrayList();
                for(String fname:fileNames){
                    fileList.add(new File(fname));
                }
                GenericDataSyncTask task = null;
                // Only this one entry of `list` maps to a task. Any other value leaves task null,
                // and nothing starts.
                if(type.equals("同步局向光纤")){
                    // Every listed path is passed, and this dialog is given as the task's component.
                    task = new ProcessLogicalConnectionTask(fileList,SmartODNMigrationTool.this);
                }

                if(task!=null){
                    // The listener is added before start, so events fired from the moment the task
                    // begins reach propertyChange.
                    task.addPropertyChangeListener(SmartODNMigrationTool.this);
                    task.start();
                }

            }
        });
        getContentPane().add(line);
    }




    public static void main(String[] args) throws Exception {
        // Points JMS at a broker on the local host, port 61616, before the service environment is
        // initialised.
        JMSUtil.NMS_JMS_BROKER_URL = "tcp://127.0.0.1:61616";
        ServerEnv.initServiceEnv();
        SmartODNMigrationTool ui = new SmartODNMigrationTool();
        // pack sizes the dialog from the preferred sizes set in init.
        ui.pack();
        ui.setVisible(true);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The new value must be a File. java.awt.List.remove(String) throws
        // IllegalArgumentException if that path is no longer listed, so it is removed only while
        // still listed.
        if(evt.getPropertyName().equals("filefinish")){
            File  file = (File) evt.getNewValue();
            if (java.util.Arrays.asList(files.getItems()).contains(file.getAbsolutePath()))
                files.remove(file.getAbsolutePath());
        }
    }
}
