/*
 * Swing dialog for importing vendor spreadsheets. The user picks files, an import kind, a sync
 * mode and an EMS DN. The run button then builds the matching GenericDataSyncTask for those files
 * and starts it. The chosen mode is written to the static MgtEnv.synType rather than handed to the
 * task, so it holds for anything that reads that field afterwards. The dialog registers itself as
 * each task's property-change listener and drops a path from its list on every filefinish event,
 * so the list shows only files still pending.
 */
package com.taldatia.nms.mgt.export;

import com.taldatia.nms.datasync.DataParser;
import com.taldatia.nms.mgt.GenericDataSyncTask;
import com.taldatia.nms.mgt.MgtEnv;
import com.taldatia.nms.mgt.kuanda.ProcessKuanDaMeTask;
import com.taldatia.nms.mgt.kuanda.ProcessKuanDaPortTask;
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
import javax.swing.JTextField;

/**
 * The file list is a java.awt.List shared by the chooser listener, the run listener and
 * propertyChange, which is why java.util.List is written out in full further down.
 */
public class AlarmImportTool extends JDialog implements PropertyChangeListener {
    private static final long serialVersionUID = 8898154704958693759L;
    private List files = new List();
    /**
     * Free-text EMS DN; the run listener copies it into the task properties under
     * MgtEnv.PROPERTIES_KEY_EMSDN when it is not blank.
     */
    private JTextField emsdntf = new JTextField();

    public AlarmImportTool() {
        init();
    }

    private void init() {
       getContentPane().setLayout(new FlowLayout());
        JScrollPane jsp = new JScrollPane();
        jsp.setPreferredSize(new Dimension(300,400));
        jsp.getViewport().add(files);
        final JButton choose = new JButton("选择文件");
        // The entry texts double as keys: the run listener compares the selected item against
        // these exact strings, so an entry whose text matches no branch there leaves the task null
        // and nothing starts.
        final JComboBox list = new JComboBox();
        list.addItem("导入正有告警等级");
        list.addItem("导入瑞士康达告警等级");
        list.addItem("导入高科告警等级");
        list.addItem("导入至真告警等级");
        list.addItem("导入华环告警等级");
        list.addItem("导入宽大网元");
        list.addItem("导入宽大端口");
        list.setPreferredSize(new Dimension(150,30));
        final JComboBox typelist = new JComboBox();
        // Only the second text is compared; it maps to SYNC_TYPE_UPDATE_OR_INSERT, and anything
        // else maps to SYNC_TYPE_ONLY_INSERT.
        typelist.addItem("极速插入模式");
        typelist.addItem("比对模式");
        typelist.setPreferredSize(new Dimension(150,30));
        choose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Cleared before the chooser opens, so a new pick replaces the old one and
                // cancelling leaves the list empty.
                files.removeAll();
                JFileChooser jfc = new JFileChooser();
                jfc.setMultiSelectionEnabled(true);
                // new File("") resolves to the working directory, so the chooser starts there.
                jfc.setSelectedFile(new File(new File("").getAbsolutePath()));
                jfc.showDialog(AlarmImportTool.this, "确定");
                File[] sf= jfc.getSelectedFiles();
                String fileNames = "";
                if (sf != null) {
                    for (File f :sf) {
                        files.add(f.getAbsolutePath());
                        fileNames+=f.getAbsolutePath()+"\n";
                    }
                }
            }
        });

        final JButton runbutton = new JButton("开始导入");
        JPanel line = new JPanel();
        line.setLayout(new FlowLayout());
        JPanel left = new JPanel();
        left.setLayout(new FlowLayout(FlowLayout.TRAILING));
        left.add(list);
        left.add(typelist);
        emsdntf.setPreferredSize(new Dimension(150,30));
        // This default is not blank, so it is sent as the EMS DN unless the user clears or
        // replaces it.
        emsdntf.setText("INPUT_EMS_DN");
        Container options = new Container();
        left.add(emsdntf);
        left.add(options);
        options.setLayout(new FlowLayout(FlowLayout.LEFT));
        line.add(left);
        line.add(options);
        left.setPreferredSize(new Dimension(200,350));
        options.setPreferredSize(new Dimension(200, 350));
        line.add(jsp);
        JPanel btnPanel = new JPanel(new FlowLayout());
        btnPanel.add(choose);
        btnPanel.add(runbutton);
        btnPanel.setPreferredSize(new Dimension(200,350));
        line.add(btnPanel);
        runbutton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The mode goes into the static MgtEnv.synType before any task exists; it is
                // global state, not a setting of the task created below.
                String synctype = typelist.getSelectedItem().toString();
                if (synctype.equals("比对模式")){
                    MgtEnv. synType = DataParser.SYNC_TYPE_UPDATE_OR_INSERT;
                }
                else{
                    MgtEnv. synType = DataParser.SYNC_TYPE_ONLY_INSERT;
                }
                String type = list.getSelectedItem().toString();
                final String fileNames[] = files.getItems();
                // With no files listed, a message is shown and no task is created.
                if (fileNames == null || fileNames.length == 0) {
                    JOptionPane.showMessageDialog(AlarmImportTool.this, "MD,拜托先选文件！！！！");
                    return;
                }
                java.util.List<File> fileList = new ArrayList<File>();
                for (String fname : fileNames) {
                    fileList.add(new File(fname));
                }
                GenericDataSyncTask task =null;
                // The branches are independent ifs on exact text. The first, third, fourth and
                // fifth entries all build a ZhengyouAlarmProcess and are parsed with its column
                // names, while the second builds a RaisecomAlarmProcess.
                if (type.equals("导入瑞士康达告警等级")){
                    task = new RaisecomAlarmProcess(fileList,AlarmImportTool.this);
                }
                if (type.equals("导入正有告警等级")){
                    task = new ZhengyouAlarmProcess(fileList,AlarmImportTool.this);
                }

                if (type.equals("导入高科告警等级")){
                    task = new ZhengyouAlarmProcess(fileList,AlarmImportTool.this);
                }
                if (type.equals("导入至真告警等级")){
                    task = new ZhengyouAlarmProcess(fileList,AlarmImportTool.this);
                }
                if (type.equals("导入华环告警等级")){
                    task = new ZhengyouAlarmProcess(fileList,AlarmImportTool.this);
                }
                if (type.equals("导入宽大网元")){
                    task = new ProcessKuanDaMeTask(fileList,AlarmImportTool.this);
                }
                if (type.equals("导入宽大端口")){
                    task = new ProcessKuanDaPortTask(fileList,AlarmImportTool.this);
                }
                if (task!=null){
                    // Whitespace-only text is skipped, but a value that is kept is stored
                    // untrimmed.
                    if (emsdntf.getText()!=null && !emsdntf.getText().trim().isEmpty()){
                        task.getProperties().setProperty(MgtEnv.PROPERTIES_KEY_EMSDN,emsdntf.getText());
                        System.out.println("emsdn = "+emsdntf.getText());
                    }
                    // The listener is attached before start() so that events fired once the task
                    // runs reach this dialog.
                    task.addPropertyChangeListener(AlarmImportTool.this);
                    task.start();
                }
            }
        });


        getContentPane().add(line);
    }





    public static void main(String[] args) throws Exception {
        // Points the JMS broker URL at a local broker before the server environment is initialised
        // and the dialog is shown.
        JMSUtil.NMS_JMS_BROKER_URL = "tcp://127.0.0.1:61616";
        ServerEnv.initServiceEnv();
        AlarmImportTool ui = new AlarmImportTool();
        ui.pack();
        ui.setVisible(true);
    }

    /**
     * Only the filefinish property is handled; every other event from the tasks is ignored.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // a finished file is dropped from the list
        if (evt.getPropertyName().equals("filefinish")){
            // The event's new value must be a File. java.awt.List.remove(String) throws
            // IllegalArgumentException when the path is not in the list, for example after a new
            // selection has cleared it, so the path is removed only while it is still listed.
            File file = (File) evt.getNewValue();
            if (java.util.Arrays.asList(files.getItems()).contains(file.getAbsolutePath())) {
                files.remove(file.getAbsolutePath());
            }
        }
    }
}
