/*
 * Dialog for choosing a file and starting an import from it. The choose button fills the text
 * field with the selected path, and the start button hands whatever text the field holds to a new
 * ProgressMonitor and ProgressMonitorTask, so each click starts its own background run.
 */
package com.taldatia.nms.util.swing;

import com.taldatia.nms.util.ServerEnv;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ProgressMonitor;

public class MigrationTool extends JDialog {
    public MigrationTool()
    {
        init();
    }

    private void init() {
        getContentPane().setLayout(new FlowLayout());
        final JTextField file = new JTextField(20);
        JButton choose = new JButton("选择文件");
        choose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
               JFileChooser jfc = new JFileChooser();
                int rv = jfc.showDialog(MigrationTool.this,"确定");
                // A cancelled or closed chooser yields no file, which clears the field.
                File sf = rv == JFileChooser.APPROVE_OPTION ? jfc.getSelectedFile() : null;
                if ( sf != null ) {
                    file.setText(sf.getAbsolutePath());
                } else file.setText("");
            }
        });

        JPanel line = new JPanel();
        line.setLayout(new FlowLayout());
        line.add(file);
        line.add(choose);

        JButton runbutton = new JButton("开始同步");
        line.add(runbutton);
        runbutton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A fresh monitor and task are made per click, since a task starts its thread only
                // once.
                ProgressMonitor monitor = new ProgressMonitor(MigrationTool.this, "", "", 0, 100);
                monitor.setProgress(0);
                ProgressMonitorTask task = new ProgressMonitorTask(monitor, file.getText());
                task.start();
            }
        });

        getContentPane().add(line);
    }

    public static void main(String[] args) throws Exception {
        // The service environment is set up before the dialog can start any sync.
        ServerEnv.initServiceEnv();
        MigrationTool ui = new MigrationTool();
        ui.pack();
        ui.setVisible(true);
    }
}
