/*
 * Builds a Swing dialog where an operator picks data files, a data kind, a sync mode, an EMS DN
 * and a city, and then starts a GenericDataSyncTask subclass on those files. init lays out the
 * controls and wires their listeners. The run button reads the controls, sets the shared
 * MgtEnv.synType, builds the matching task, copies the EMS DN and city into the task's properties
 * and starts it. The dialog listens to the task, so each "filefinish" event removes that file's
 * path from the list on screen. main sets up the messaging and service environment before showing
 * the dialog.
 */
package com.taldatia.nms.mgt;

import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.db.components.service.JPASupport;
import com.taldatia.nms.db.components.service.JPASupportSpringImpl;
import com.taldatia.nms.db.components.service.JPAUtil;
import com.taldatia.nms.util.ServerEnv;
import com.taldatia.nms.util.jms.JMSUtil;
import com.taldatia.nms.valueobject.domain.RRegion;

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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Implements PropertyChangeListener only to hear from the tasks it starts, and acts on a single
 * property name.
 */
public class MyMigrationTool extends JDialog implements PropertyChangeListener
{
    /**
     * AWT list of absolute paths waiting to be synced. It is the only record of the chosen files:
     * the run button reads it and propertyChange prunes it.
     */
    private List files = new List();
    /**
     * Kept as a field, not a local, so both the check-box listener and the run listener can reach
     * it.
     */
    private JTextField emsdntf = new JTextField();

    public MyMigrationTool()
    {
        init();
    }

    private void init()
    {
        getContentPane().setLayout(new FlowLayout());
        JScrollPane jsp = new JScrollPane();
        jsp.setPreferredSize(new Dimension(400,400));
        // The AWT list sits inside a 400 by 400 scroll pane.
        jsp.getViewport().add(files);
        JButton choose = new JButton("选择文件");
        // The run button compares the selected text against these exact strings, so renaming an
        // item here needs the same change in its branch below.
        JComboBox list = new JComboBox();
        list.addItem("同步传输网元");
        list.addItem("同步传输板卡");
        list.addItem("同步传输端口");
        list.addItem("同步传输电路");
        list.addItem("同步传输电路路由");
        list.addItem("同步传输拓扑");
        list.addItem("同步子网信息");
        list.addItem("同步子网网元信息");
        list.addItem("同步PBOSS小区客户");
        list.addItem("同步PBOSS小区业务");
        list.addItem("同步正有MSAP网元");
        list.addItem("同步正有MSAP槽");
        list.addItem("同步正有MSAP板卡");
        list.addItem("同步正有MSAP端口");
        list.addItem("同步RAISECOM网元");
        list.addItem("同步RAISECOM板卡");
        list.addItem("同步RAISECOM端口");
        list.addItem("同步华环MSAP网元");
        list.addItem("同步华环MSAP槽");
        list.addItem("同步华环MSAP板卡");
        list.addItem("同步华环MSAP端口");
        list.addItem("同步高科MSAP网元");
        list.addItem("同步高科MSAP槽");
        list.addItem("同步高科MSAP板卡");
        list.addItem("同步高科MSAP端口");
        list.addItem("同步OLT设备信息");
        list.addItem("同步ONU设备信息");
        list.addItem("同步POS设备信息");
        list.setPreferredSize(new Dimension(150,30));
        // Only "比对模式" maps to update-or-insert. Every other choice, including the default first
        // item, means insert-only.
        JComboBox typelist = new JComboBox();
        typelist.addItem("极速插入模式");
        typelist.addItem("比对模式");
        typelist.setPreferredSize(new Dimension(150,30));
        choose.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Each pick replaces the whole list rather than adding to it.
                files.removeAll();
                JFileChooser jfc = new JFileChooser();
                jfc.setMultiSelectionEnabled(true);
                // Resolving an empty path to an absolute one gives the working directory, which
                // the chooser starts on.
                jfc.setSelectedFile(new File(new File("").getAbsolutePath()));
                // The dialog's return code is ignored. Whatever the chooser reports as selected
                // after it closes is listed, and a null array lists nothing.
                jfc.showDialog(MyMigrationTool.this, "确定");
                File[] sf = jfc.getSelectedFiles();
                String fileNames = "";
                if(sf != null){
                    for(File f :sf ){
                        files.add(f.getAbsolutePath());
                        fileNames +=f.getAbsolutePath()+"\n";
                    }
                }
            }
        });
        JButton runbutton = new JButton("开始同步");
        JPanel line = new JPanel();
        line.setLayout(new FlowLayout());
        JPanel left = new JPanel();
        left.setLayout(new FlowLayout(FlowLayout.TRAILING));
        left.add(list);
        left.add(typelist);
        emsdntf.setPreferredSize(new Dimension(200,30));
        // The check box beside this field switches editing off and keeps the field out of the
        // task; unless it is ticked or the field cleared, this placeholder is sent as the EMS DN.
        emsdntf.setText("INPUT_EMS_DN");
        // Holds the two skip boxes, the EMS DN field and the city combo, laid out left-aligned.
        Container options = new Container();
        JComboBox citylist = new JComboBox();
        // Type-2 regions are loaded once, while the dialog is built. Later changes to the region
        // table are not seen until a new dialog is built.
        JPASupport support = new JPASupportSpringImpl();
        try
        {
            java.util.List temp = JPAUtil.getInstance().findObjects(support,"select c from RRegion c where c.type = 2");
            for (int i = 0; i < temp.size(); i++)
            {
                RRegion region = (RRegion) temp.get(i);
                citylist.addItem(region.getName());
            }
            // When the query returns no rows, a placeholder item is added. Unless its skip box is
            // ticked, that placeholder text is sent as the city name.
            if(citylist == null || citylist.getItemCount() == 0)
            {
                citylist.addItem("区域信息为空");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace(System.out);
        }
        final JCheckBox ckesmdn = new JCheckBox("不填写");
        ckesmdn.setPreferredSize(new Dimension(200,30));
        final JCheckBox chcityname = new JCheckBox("不填写");
        chcityname.setPreferredSize(new Dimension(200,30));
        citylist.setPreferredSize(new Dimension(150,30));
        options.add(ckesmdn);options.add(emsdntf);
        options.add(chcityname);options.add(citylist);
        left.add(options);
        ckesmdn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Disabling only greys out the field. The run button checks the box itself to
                // decide whether to send the value.
                emsdntf.setEnabled(!ckesmdn.isSelected());
            }
        });
        chcityname.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Same pattern for the city combo: the run button still decides by the box's
                // state.
                citylist.setEnabled(!chcityname.isSelected());
            }
        });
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
        runbutton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // MgtEnv.synType is a static field, set before the task is built and started, so
                // the task runs with the mode chosen at the moment of the click.
                String synctype = typelist.getSelectedItem().toString();
                if(synctype.equals("比对模式"))
                {
                    MgtEnv.synType = DataParser.SYNC_TYPE_UPDATE_OR_INSERT;
                }
                else
                {
                    MgtEnv.synType = DataParser.SYNC_TYPE_ONLY_INSERT;
                }
                String type = list.getSelectedItem().toString();
                String cityname = citylist.getSelectedItem() == null ? null : citylist.getSelectedItem().toString();
                // With no listed paths, a message asks for files first and nothing starts.
                String [] fileNames = files.getItems();
                if (fileNames == null || fileNames.length == 0)
                {
                    JOptionPane.showMessageDialog(MyMigrationTool.this, "MD,拜托先选文件！！！！");
                    return;
                }
                // Every listed path becomes a File for the tasks that take a list.
                java.util.List fileList = new ArrayList< File >();
                for(String fname : fileNames)
                {
                    fileList.add(new File(fname));
                }
                // Exactly one branch matches, since each combo item has its own distinct label.
                // Branches built with new File(fileNames[0].trim()) use only the first listed
                // path; the others get every file. For example, with three chosen files all three
                // reach ProcessSDHPortTask, but only the first reaches ProcessGaokeMETask.
                GenericDataSyncTask task = null;
                if(type.equals("同步传输网元")){
                    task = new ProcessSDHMETask(new File(fileNames[0].trim()),MyMigrationTool.this);
                }
                if(type.equals("同步传输板卡")){
                    task = new ProcessSDHCardTask(new File(fileNames[0].trim()),MyMigrationTool.this);
                }
                if(type.equals("同步传输端口")){
                    task = new ProcessSDHPortTask(fileList,MyMigrationTool.this);
                }
                if(type.equals("同步传输电路")){
                    task = new ProcessSDHCircuitTask(fileList,MyMigrationTool.this);
                }
                if(type.equals("同步传输电路路由")){
                    task = new ProcessSDHRouteTask(fileList,MyMigrationTool.this);
                }
                if(type.equals("同步传输拓扑")){
                    task = new ProcessSDHTopologicallinkTask(fileList,MyMigrationTool.this);
                }
                if(type.equals("同步子网信息")){
                    task = new ProcessSDHMegroupTask(fileList,MyMigrationTool.this);
                }
                if(type.equals("同步子网网元信息")){
                    task = new ProcessSDHMegroupAssignTask(fileList,MyMigrationTool.this);
                }
                if(type.equals("同步正有MSAP网元")){
                    task = new ProcessZhengyouMSAPMETask(new File(fileNames[0].trim()),MyMigrationTool.this);
                }
                if(type.equals("同步PBOSS小区客户")){
                    task = new ProcessPBOSSPonCustomerTask(new File(fileNames[0].trim()),MyMigrationTool.this);
                }
                if(type.equals("同步PBOSS小区业务")){
                    task = new ProcessPBOSSPonProductTask(new File(fileNames[0].trim()),MyMigrationTool.this);
                }
                if(type.equals("同步正有MSAP槽")){
                    task = new ProcessZhengyouSlotTask(new File(fileNames[0].trim()),MyMigrationTool.this);
                }
                if(type.equals("同步正有MSAP板卡")){
                    task = new ProcessZhengyouCardTask(new File(fileNames[0].trim()),MyMigrationTool.this);
                }
                if(type.equals("同步正有MSAP端口")){
                    task = new ProcessZhengyouPortTask(new File(fileNames[0].trim()),MyMigrationTool.this);
                }
                if(type.equals("同步RAISECOM网元")){
                    task = new ProcessRaisecomMETask(new File(fileNames[0].trim()),MyMigrationTool.this);
                }
                if(type.equals("同步RAISECOM板卡")){
                    task = new ProcessRaisecomCardTask(new File(fileNames[0].trim()),MyMigrationTool.this);
                }
                if(type.equals("同步RAISECOM端口")){
                    task = new ProcessRaisecomPortTask(new File(fileNames[0].trim()),MyMigrationTool.this);
                }
                if(type.equals("同步华环MSAP网元")){
                    task = new ProcessHuaHuanMETask(new File(fileNames[0].trim()),MyMigrationTool.this);
                }
                if(type.equals("同步华环MSAP槽")){
                    task = new ProcessHuaHuanSlotTask(new File(fileNames[0].trim()),MyMigrationTool.this);
                }
                if(type.equals("同步华环MSAP板卡")){
                    task = new ProcessHuaHuanCardTask(new File(fileNames[0].trim()),MyMigrationTool.this);
                }
                if(type.equals("同步华环MSAP端口")){
                    task = new ProcessHuaHuanPortTask(new File(fileNames[0].trim()),MyMigrationTool.this);
                }
                if(type.equals("同步高科MSAP网元")){
                    task = new ProcessGaokeMETask(new File(fileNames[0].trim()),MyMigrationTool.this);
                }
                if(type.equals("同步高科MSAP槽")){
                    task = new ProcessGaokeSlotTask(new File(fileNames[0].trim()),MyMigrationTool.this);
                }
                if(type.equals("同步高科MSAP板卡")){
                    task = new ProcessGaokeCardTask(new File(fileNames[0].trim()),MyMigrationTool.this);
                }
                if(type.equals("同步高科MSAP端口")){
                    task = new ProcessGaokePortTask(new File(fileNames[0].trim()),MyMigrationTool.this);
                }
                if(type.equals("同步OLT设备信息")){
                    task = new ProcessOLTPortTask(fileList,MyMigrationTool.this);
                }
                if(type.equals("同步ONU设备信息")){
                    task = new ProcessONUPortTask(fileList,MyMigrationTool.this);
                }
                if(type.equals("同步POS设备信息")){
                    task = new ProcessPOSPortTask(fileList,MyMigrationTool.this);
                }
                if (task != null) {
                    // Blank values, and values whose "不填写" box is ticked, are not stored, so the
                    // task's properties simply lack that key. The EMS DN is stored untrimmed even
                    // though the blank test trims it.
                    if(!ckesmdn.isSelected() && emsdntf.getText() != null && !emsdntf.getText().trim().isEmpty()){
                        // The Gaoke parsers read this key back in getEmsDn and call toString on
                        // it, so when the key is absent they throw NullPointerException as soon as
                        // they need the EMS DN.
                        task.getProperties().setProperty(MgtEnv.PROPERTIES_KEY_EMSDN,emsdntf.getText());
                        System.out.println("emsdn = " + emsdntf.getText());
                    }
                    if(!chcityname.isSelected() && cityname != null && !cityname.trim().isEmpty()){
                        task.getProperties().setProperty(MgtEnv.PROPERTIES_KEY_CITYNAME,cityname);
                        System.out.println("cityname = " + cityname);
                    }
                    // The listener is added before start, so events fired while the task runs
                    // reach propertyChange.
                    task.addPropertyChangeListener(MyMigrationTool.this);
                    task.start();

                }

            }
        });
        getContentPane().add(line);
    }

    public static void main(String[] args)throws Exception{
        // Both static settings happen before the dialog is constructed, and the constructor
        // already queries regions through JPAUtil.
        JMSUtil.NMS_JMS_BROKER_URL = "tcp://127.0.0.1:61616";
        ServerEnv.initServiceEnv();
        MyMigrationTool ui = new MyMigrationTool();
        // pack sizes the dialog from the preferred sizes set in init.
        ui.pack();
        ui.setVisible(true);
    }

    /**
     * Receives every property change from the tasks this dialog listens to. Only "filefinish" is
     * handled, and its new value is the finished File.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        if(evt.getPropertyName().equals("filefinish"))
        {
            File file = (File)evt.getNewValue();
            try
            {
                // Removal is by absolute path, matching the strings the chooser added. For
                // example, a finished /data/a.csv drops the entry "/data/a.csv".
                // java.awt.List.remove(String) throws IllegalArgumentException when the item is
                // absent.
                files.remove(file.getAbsolutePath());
            }
            catch (IllegalArgumentException e)
            {
                // The path is no longer listed; nothing to drop.
            }
        }
    }
}
